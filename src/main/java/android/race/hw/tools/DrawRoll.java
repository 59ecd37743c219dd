/*
 * Scrolls a window of view_count rows over max_count entries and draws the visible rows as text
 * with Tools.drawString. next and prev move the first visible index one step, kept within
 * 0..max_count-view_count. Each paint overload draws rows index..index+view_count-1, w px apart,
 * starting at y.
 */
package android.race.hw.tools;

import android.race.hw.car.CarShopAndSelect;

import javax.microedition.lcdui.Graphics;

public class DrawRoll {

	public int view_count;

	public int max_count;

	private int index;

	public DrawRoll(int view_count, int max_count) {

		this.view_count = view_count;
		this.max_count = max_count;
	}

	public void next() {

		// With view_count 3 and max_count 5, index stops at 2.
		index = (++index > max_count - view_count) ? max_count - view_count : index;
	}

	public void prev() {

		index = (--index < 0) ? 0 : index;
	}

	public void paint(Graphics g, CarShopAndSelect car, int[] carID, String[] str, int x, int y, int w, int color,
			int size, boolean stroke, int strokeColor) {

		for (int i = index, len = index + view_count; i < len; i++) {

			// Rows after index 10 map to carID[i-11], and their color comes from that car's
			// buyAndUnlockState: 2 gives red, 0 gives green, anything else yellow. Rows up to 10
			// keep the passed color.
			if (i > 10) {
				if (car.carState[carID[i - 11]].buyAndUnlockState == 2) {
					color = 0xff0000;
				} else if (car.carState[carID[i - 11]].buyAndUnlockState == 0) {
					color = 0x00ff00;

				} else {
					color = 0xffff00;
				}

			}
			Tools.drawString(g, str[i], x, y + (i - index) * w, color, size, stroke, strokeColor);

		}

	}

	public void paint(Graphics g, int[] str, int x, int y, int w, int color, int size, boolean stroke, int strokeColor) {

		for (int i = index, len = index + view_count; i < len; i++) {

			Tools.drawString(g, str[i] + "", x, y + (i - index) * w, color, size, stroke, strokeColor);

		}

	}

	public void paint(Graphics g, float[] str, int x, int y, int w, int color, int size, boolean stroke, int strokeColor) {

		for (int i = index, len = index + view_count; i < len; i++) {

			Tools.drawString(g, str[i] + "", x, y + (i - index) * w, color, size, stroke, strokeColor);

		}

	}
}
