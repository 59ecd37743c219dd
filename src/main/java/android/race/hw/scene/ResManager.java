/*
 * Turns resource paths into Android asset streams, and loads and caches .role animations.
 * getDAnimat reads the list file through openFileStream, decodes each frame the same way and
 * stores the result under the name, so later calls return the same DAnimat.
 */
package android.race.hw.scene;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.main.RaceActivity;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class ResManager {
	// Loaded animations by path; their frames are shared and never recycled.
	static Hashtable<String, DAnimat> animats = new Hashtable<String, DAnimat>();

	/**
	 * Loads a .role animation: a UTF-8 text asset with one frame image path per non-empty line
	 * (e.g. "role/anniu0.png"). index is always 0: a file holds one animation.
	 */
	public static DAnimat getDAnimat(String name, int index) {
		// The cache is checked first, so a name is read from the assets only once. A read that
		// failed is cached too; from then on that name gives only the frames decoded before the
		// error, possibly none.
		DAnimat a = animats.get(name);
		if (a != null)
			return a;
		Vector<Bitmap> v = new Vector<Bitmap>();
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(openFileStream(name), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				// Each listed path gets a leading slash, which openFileStream removes again; a
				// frame that fails to decode is kept as null.
				if (line.length() > 0)
					v.addElement(BitmapFactory.decodeStream(openFileStream("/" + line)));
			}
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		a = new DAnimat();
		a.frames = new Bitmap[v.size()];
		v.copyInto(a.frames);
		animats.put(name, a);
		return a;
	}

	/**
	 * Opens the asset for a J2ME-style resource path ("/ui/an8.png" opens assets/ui/an8.png).
	 * A missing asset prints the error and gives null.
	 */
	public static InputStream openFileStream(String name) {
		try {
			return RaceActivity.DEFAULT_ACTIVITY.getAssets().open(name.startsWith("/") ? name.substring(1) : name);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
