/*
 * Holds a screen position, x and y, for one picture; the constructor keeps nothing from the
 * bitmap.
 */
package android.race.hw.car;

import android.graphics.Bitmap;

/**
 * Where Props draws one of its pictures; Props sets the place after making it.
 */
public class AEERect {
	public int x;
	public int y;

	public AEERect(Bitmap img) {
	}
}
