package android.race.hw.game;

import android.race.hw.car.Cars;
import javax.microedition.lcdui.Graphics;

public class GameTrack {
	public GameTrack(MainGame a0, int a1) {
	}

	public int cu;

	public int temp2;

	public int ve;

	public void changeTrack(long a0, int a1) {}

	public void free() {}

	public void logic(Cars a0) {}

	public void paint(Graphics a0) {}

	public void setMapLength(int a0) {}
}
