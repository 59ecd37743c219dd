package android.race.hw.scene;

import javax.microedition.lcdui.Graphics;

public class DCharacter {
	public DCharacter(DAnimat a0) {
	}

	public boolean change1;

	public boolean change2;

	public void drawAnimation(Graphics a0) {}

	public void free() {}

	public void logicAnimation(int a0, int a1) {}

	public void setDire(byte a0) {}
}
