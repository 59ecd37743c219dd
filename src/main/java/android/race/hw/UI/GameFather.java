/*
 * Holds the mode and screen constants and the state shared across screens. The static mapstate,
 * vector and game_mode outlive any single screen object, so a choice made on one screen reaches
 * the next.
 */
package android.race.hw.UI;

import java.util.Vector;

public abstract class GameFather {
	
	public static final int GAME_SPEED=0;//竞速
	public static final int GAME_WAR=1;	//战役
	
	public static final int GAME_SCREEN_01 = 0;
	public static final int GAME_SCREEN_02 = 1;
	public static final int GAME_SCREEN_03 = 2;
	public static final int GAME_SCREEN_04 = 3;
	public static final int GAME_SCREEN_05 = 4;
	public static final int GAME_SCREEN_06 = 5;//游戏中！
	
	public static int mapstate;
	
	public static Vector vector;
	
	public static int game_mode = -1;
	
	public int game_index = -1;
	
	public boolean process_lock = false;
}
