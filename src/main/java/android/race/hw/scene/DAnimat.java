/*
 * Holds one animation's decoded frames, shared through ResManager's cache.
 */
package android.race.hw.scene;

import android.graphics.Bitmap;

/**
 * The frames of one .role animation, in play order (made by ResManager.getDAnimat).
 */
public class DAnimat {
	Bitmap[] frames;
}
