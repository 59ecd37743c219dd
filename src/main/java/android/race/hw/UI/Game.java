/*
 * Drives the pre-race flow as a state machine over game_index, moving through ChoseMode, ChoseMap,
 * Story, MapJieShao, HeroChose and finally MainGame (GAME_SCREEN_06). process_init frees the
 * screen being left and then builds the new one, passing it the static mapstate, game_mode and
 * vector set by earlier screens. draw, logic, keyDown and keyUp forward to whichever screen object
 * is current.
 */
package android.race.hw.UI;

import android.race.hw.game.MainGame;
import android.race.hw.main.MainCanvas;
import android.race.hw.tools.KuangUI;

import javax.microedition.lcdui.Graphics;

public class Game extends GameFather{
	
	public KuangUI kuangUI;
	
	public ChoseMode mode;
	public ChoseMap map;
	public Story story;
	public MapJieShao jieshao;
	public HeroChose hero;
	public MainGame game;
	
	public MainCanvas mc;
	
	public Game(MainCanvas mc){
		this.mc =mc;
		kuangUI = new KuangUI();
		process_init(GAME_SCREEN_01);
	}
	
	public void process_init(int index){
		// While process_lock is true, every dispatcher skips its work, so none of them reaches a
		// screen that has been freed and not yet rebuilt. On the first call game_index is -1, so
		// nothing is freed; calling with the current index frees that screen and builds a fresh
		// one.
		process_lock = true;
		switch(game_index){
		case GAME_SCREEN_01:
			if(mode!=null){
				mode.free();
				mode = null;
			}
			break;
		case GAME_SCREEN_02:
			if(map!=null){
				map.free();
				map = null;
			}
			break;
		case GAME_SCREEN_03:
			if(story!=null){
				story.free();
				story = null;
			}
			break;
		case GAME_SCREEN_04:
			if(jieshao!=null){
				jieshao.free();
				jieshao = null;
			}
			break;
		case GAME_SCREEN_05:
			if(hero!=null){
				hero.free();
				hero = null;
			}
			break;
		case GAME_SCREEN_06:
			if(game!=null){
				game.free();
				game = null;
			}
			break;
		}
		// game_index changes only after the old screen is freed, because the first switch chooses
		// what to release by the old index.
		game_index = index;
		switch(index){
		case GAME_SCREEN_01:
			makeKuang();
			mode = new ChoseMode(mc,this);
			break;
		case GAME_SCREEN_02:
			makeKuang();
			map = new ChoseMap(mc,this);
			break;
		case GAME_SCREEN_03:
			makeKuang();
			story = new Story(mc,this, mapstate);
			break;
		case GAME_SCREEN_04:
			// Screens 04 and 06 skip makeKuang.
			jieshao = new MapJieShao(this, mapstate);
			break;
		case GAME_SCREEN_05:
			makeKuang();
			hero = new HeroChose(this);
			break;
		case GAME_SCREEN_06:
			game = new MainGame(mc, mapstate, game_mode,vector);
			break;
		}
		process_lock = false;
	}
	
	public void makeKuang(){
	}
	
	public void draw(Graphics g){
		// Screens 01 to 05 draw the shared kuangUI first and their own content over it; MainGame
		// paints the whole frame on its own.
		if(!process_lock){
			switch(game_index){
			case GAME_SCREEN_01:
				kuangUI.draw(g);
				mode.draw(g);
				break;
			case GAME_SCREEN_02:
				kuangUI.draw(g);
				map.draw(g);
				break;
			case GAME_SCREEN_03:
				kuangUI.draw(g);
				story.draw(g);
				break;
			case GAME_SCREEN_04:
				kuangUI.draw(g);
				jieshao.draw(g);
				break;
			case GAME_SCREEN_05:
				kuangUI.draw(g);
				hero.draw(g);
				break;
			case GAME_SCREEN_06:
				game.paint(g);
				break;
			}
		}
	}
	public void logic(){
		if(!process_lock){
			switch(game_index){
			// The mode and map screens have no per-frame logic, so only screens 03 to 06 are
			// ticked.
			case GAME_SCREEN_01:
				break;
			case GAME_SCREEN_02:
				break;
			case GAME_SCREEN_03:
				story.logic();
				break;
			case GAME_SCREEN_04:
				jieshao.logic();
				break;
			case GAME_SCREEN_05:
				hero.logic();
				break;
			case GAME_SCREEN_06:
				game.logic();
				break;
			}
		}
	}
	
	public void keyDown(int keyCode){
		if(!process_lock){
			switch(game_index){
			case GAME_SCREEN_01:
				mode.keyDown(keyCode);
				break;
			case GAME_SCREEN_02:
				map.keyDown(keyCode);
				break;
			case GAME_SCREEN_03:
				story.keyDown(keyCode);
				break;
			case GAME_SCREEN_04:
				jieshao.keyDown(keyCode);
				break;
			case GAME_SCREEN_05:
				hero.keyDown(keyCode);
				break;
			case GAME_SCREEN_06:
				game.onKeyDown(keyCode);
				break;
			}
		}
	}
	/**
	 * Key releases go only to MainGame.
	 */
	public void keyUp(int keyCode)
	{
		if (!process_lock)
		{
			switch (game_index)
			{
			case GAME_SCREEN_06:
				game.onKeyUP(keyCode);
				break;
			}
		}
	}

	/**
	 * Releases kuangUI and any screen still held; in normal use only the current screen is
	 * non-null, because process_init frees the others.
	 */
	public void free(){
		if(kuangUI != null){
			kuangUI.free();
			kuangUI = null;
		}
		if(mode != null){
			mode.free();
			mode = null;
		}
		if(map != null){
			map.free();
			map = null;
		}
		if(story != null){
			story.free();
			story = null;
		}
		if(jieshao != null){
			jieshao.free();
			jieshao = null;
		}
		if(hero != null){
			hero.free();
			hero = null;
		}
		if(game != null){
			game.free();
			game = null;
		}
	}
}
