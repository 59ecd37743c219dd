/*
 * Pages through car images three at a time. next and prev keep the first visible index within
 * 0..MAX_COUNT-3. paint draws each visible image w px apart, with a new badge 140 px to its right
 * and a chosen marker 140 px to its left, both read from the matching CarState in car.
 */
package android.race.hw.tools;

import android.graphics.Bitmap;
import android.race.hw.car.CarState;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class DrawView {

	public static final int VIEW_COUNT = 3;
	/**
	 * Static, so every instance shares it; it must be set before next is called.
	 */
	public static int MAX_COUNT;

	private int index;

	public void next() {

		index = (++index > MAX_COUNT - VIEW_COUNT) ? MAX_COUNT - VIEW_COUNT
				: index;
	}

	public void prev() {

		index = (--index < 0) ? 0 : index;
	}

	public void paint(Graphics g, Vector car, Bitmap image[],
			Bitmap[] images_new, int x, int y, int w) {

		int len = index + VIEW_COUNT;
		for (int i = index; i < len; i++) {
			
			g.getCanvas().drawBitmap(image[i], x, (i - index) * w + y, null);

			CarState carState = (CarState) car.elementAt(i);
			if (carState.isNew) {

				g.getCanvas().drawBitmap(images_new[0], x + 140, (i - index) * w + y-5, null);
			}
			if (carState.isChose()) {

				g.getCanvas().drawBitmap(images_new[1], x - 140,
								(i - index) * w + y + 3,null);

			}

		}
	}
}
