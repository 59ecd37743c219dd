package android.race.hw.game;

import javax.microedition.lcdui.Graphics;

public class TreeFactory {
	public TreeFactory(MainGame a0, int a1) {
	}

	public void logic(GameTrack a0) {}

	public void paint(Graphics a0) {}
}
