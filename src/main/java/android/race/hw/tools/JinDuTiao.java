/*
 * A loading bar that fills over repeated draw calls. setStart resets it when it is idle, and each
 * draw then widens the filled part until it reaches w, when end marks it over. isOver reports that
 * idle state.
 */
package android.race.hw.tools;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;

public class JinDuTiao {

	public Bitmap jindu;

	public Bitmap jinduBack;
	public final int w = 595;
	public final int h = 66;

	public int loop;
	public boolean over;
	public boolean start;

	public JinDuTiao() {

		jindu = Tools.readImage("j1");
		jinduBack = Tools.readImage("j4");
		// Starting as over lets the first setStart call take effect.
		over = true;
	}

	public void free() {

		if (jinduBack != null) {
			jinduBack.recycle();
			jinduBack = null;
		}
		if (jindu != null) {
			jindu.recycle();
			jindu = null;
		}
	}

	public void draw(Graphics g, int cx, int cy) {

		g.drawImage(jinduBack, cx - 170, cy - 50);
		if (start) {

			if (!over) {

				// Grows 4 px per draw up to w, the bar width, which takes 149 frames. end() runs
				// on reaching it.
				loop = (loop += 4) >= w ? w : loop;
				if (loop == w) {

					end();
				}

			}

			Tools.drawRegion(g, jindu, 0, 0, loop, 47, 0, cx
					- 170, cy - 50, 0);
			Tools.drawRegion(g, jindu, 0, 0, loop, 47, 1, cx
					- 170, cy, 0);

		}

		// These draws run even when the bar is not started, so after end it keeps showing the full
		// width w.
		Tools.drawRegion(g, jindu, 0, 0, loop, 66, 0, cx
				- 170, cy - 50, 0);

		Tools.drawRegion(g, jindu, 0, 0, loop, 66, 1,
				cx - 170, cy + 16, 0);

	}

	public boolean isOver() {
		return !start && over;
	}

	public void setStart() {

		// A call is ignored while a fill is still running.
		if (over) {

			start = true;
			over = false;
			loop = 0;

		}
	}

	public void end() {
		if (!over && start) {

			start = false;
			over = true;

		}
	}
}
