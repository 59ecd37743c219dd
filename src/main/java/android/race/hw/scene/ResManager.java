package android.race.hw.scene;

import java.io.InputStream;

public class ResManager {
	public static DAnimat getDAnimat(String a0, int a1) {
		return null;
	}

	public static InputStream openFileStream(String a0) {
		return null;
	}
}
