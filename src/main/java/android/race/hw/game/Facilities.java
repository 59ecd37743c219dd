package android.race.hw.game;

import android.race.hw.car.Cars;
import javax.microedition.lcdui.Graphics;

public class Facilities {
	public Facilities(int[][] a0) {
	}

	public void addDiLei(int a0, int a1) {}

	public void logic(GameTrack a0, Cars a1) {}

	public void paint(Graphics a0) {}
}
