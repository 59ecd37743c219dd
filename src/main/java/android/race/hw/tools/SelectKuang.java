/*
 * Draws a selection frame around a w by h box by placing the corner bitmap at each corner with a
 * different transform. Every fourth draw toggles changeX between 0 and 1, so the corners pulse 1
 * px inward and back.
 */
package android.race.hw.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.scene.ResManager;

import javax.microedition.lcdui.Graphics;

public class SelectKuang {

	public Bitmap kuang;

	public int changeX;
	public int changeY;

	public int loop;

	public SelectKuang() {

		kuang = BitmapFactory
				.decodeStream(ResManager.openFileStream("/xz3.png"));
	}

	public void free() {

		if (kuang != null) {

			kuang.recycle();
			kuang = null;
		}
	}

	public void draw(Graphics g, int x, int y, int w, int h) {

		loop++;
		if (loop >= 4) {
			loop = 0;
			changeX ^= 1;
		}
		// Corners start 8 px outside the box, and the changeX shift moves each one toward the box
		// center.
		Tools.drawRegion(g, kuang, 0, 0, kuang.getWidth(), kuang.getHeight(),
				0, x - 8 + changeX, y - 8 + changeX,
				0);

		Tools.drawRegion(g, kuang, 0, 0, kuang.getWidth(), kuang.getHeight(),
				2, x + w - 31 + 8 - changeX, y - 8
						+ changeX, 0);

		Tools.drawRegion(g, kuang, 0, 0, kuang.getWidth(), kuang.getHeight(),
				3, x + w - 31 + 8 - changeX, y + h
						- 31 + 8 - changeX, 0);

		Tools.drawRegion(g, kuang, 0, 0, kuang.getWidth(), kuang.getHeight(),
				6, x - 8 + changeX, y + h - 31 + 8
						- changeX, 0);
	}

	public void drawCenter(Graphics g, int x, int y, int w, int h) {


	}
}
