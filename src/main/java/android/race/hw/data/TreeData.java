/*
 * Gives each map its colours and backdrop pictures, all indexed by map number 0 to 7.
 */
package android.race.hw.data;

/**
 * Per map: the sky and ground colours and the far and near backdrops (1280 wide, standing on
 * the horizon at y 401).
 */
public class TreeData {
	// [level] = {sky, ground}
	public static int[][] trackColor = { { 0x8fd3ff, 0x4f9a3a }, { 0xb8d8f0, 0x7c9a3a }, { 0xffc98a, 0x5a8a3a },
		{ 0x9fb8d8, 0x3f7a4a }, { 0xd8e8b0, 0x8a8a3a }, { 0xc8d0d8, 0x5f7f5f }, { 0xffb0a0, 0x7a6a4a },
		{ 0x6a78c8, 0x3a5a2a } };

	/**
	 * Backdrop paths per map, paired by index with back_feng_name.
	 */
	public static String[] back_name = { "/back/b0.png", "/back/b1.png", "/back/b2.png", "/back/b3.png",
		"/back/b4.png", "/back/b5.png", "/back/b6.png", "/back/b7.png" };

	public static String[] back_feng_name = { "/back/f0.png", "/back/f1.png", "/back/f2.png", "/back/f3.png",
		"/back/f4.png", "/back/f5.png", "/back/f6.png", "/back/f7.png" };
}
