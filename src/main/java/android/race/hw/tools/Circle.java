/*
 * A background sprite that drifts 12 px right and 5 px up on each logic call and reports when it
 * has left the 1280-px-wide screen.
 */
package android.race.hw.tools;

import android.race.hw.main.MainCanvas;

import javax.microedition.lcdui.Graphics;

public class Circle {

	public int state;
	public int x;
	public int y;

	public Circle(int state, int x, int y) {

		this.state = state;
		this.x = x;
		this.y = y;
		init();
	}

	public void init() {
	}

	public void free() {

	}

	public void draw(Graphics g) {
		g.getCanvas().drawBitmap(MainCanvas.img_circle, x, y, null);

	}

	public void logic() {

		x = x + 12;

		y = y - 5;

	}

	public boolean outOfScreen() {
		// It counts as off screen once x passes the right edge or its whole image is above the
		// top.
		return x > 1280 || y + MainCanvas.img_circle.getHeight() < 0;
	}

}
