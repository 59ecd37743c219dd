package android.race.hw.car;

import android.graphics.Bitmap;

public class AEERect {
	public AEERect(Bitmap a0) {
	}

	public int x;

	public int y;
}
