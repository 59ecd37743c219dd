/*
 * Builds a map's track tables from compact run lists. Each run repeats one curve and one hill for
 * several segments. getLevelMap_t counts the segments to size the tables, and getLevelMap_m
 * expands the runs into per-segment pairs of the same length, so both tables index segments alike.
 */
package android.race.hw.data;

/**
 * The eight race maps. A map is a loop of 100-unit segments: getLevelMap_m gives each segment's
 * {curve, hill}, getLevelMap_t gives the rivals' strength in [0] and then each segment's scenery,
 * so the track is (map_t.length - 1) * 100 long, and getLevelMap_Pro lists what lies on the road.
 */
public class Map_M_Data {
	// [map][run] = {segments, curve, hill}; the hills of a map add up to 0 so the loop closes
	public static final int[][][] RUN = {
		{ { 8, 0, 0 }, { 10, 3, 0 }, { 6, 0, 0 }, { 10, -3, 0 }, { 6, 0, 2 }, { 6, 0, -2 }, { 8, 2, 0 }, { 6, 0, 0 } },
		{ { 6, 0, 0 }, { 8, -4, 0 }, { 6, 0, 3 }, { 6, 0, -3 }, { 10, 4, 0 }, { 8, 0, 0 }, { 8, -2, 0 }, { 8, 0, 0 } },
		{ { 6, 0, 0 }, { 12, 5, 0 }, { 6, 0, 0 }, { 12, -5, 0 }, { 8, 0, 2 }, { 8, 0, -2 }, { 8, 0, 0 } },
		{ { 8, 0, 0 }, { 6, 4, 2 }, { 6, 4, -2 }, { 8, 0, 0 }, { 12, -4, 0 }, { 8, 3, 0 }, { 12, 0, 0 } },
		{ { 6, 0, 0 }, { 10, -5, 0 }, { 4, 0, 0 }, { 10, 5, 0 }, { 6, 0, 3 }, { 6, 0, -3 }, { 10, -2, 0 }, { 8, 0, 0 } },
		{ { 8, 0, 0 }, { 8, 5, -2 }, { 8, -5, 2 }, { 8, 0, 0 }, { 10, 3, 0 }, { 10, -3, 0 }, { 8, 0, 0 } },
		{ { 6, 0, 0 }, { 6, 6, 0 }, { 6, -6, 0 }, { 6, 0, 0 }, { 8, 4, 3 }, { 8, -4, -3 }, { 8, 0, 0 }, { 12, 2, 0 } },
		{ { 6, 0, 0 }, { 8, -6, 0 }, { 8, 6, 0 }, { 6, 0, 2 }, { 6, 0, -2 }, { 10, 5, 0 }, { 10, -5, 0 }, { 6, 0, 0 } } };

	// rivals' strength in percent of their heroes' stats
	public static final int[] POWER = { 75, 80, 85, 90, 95, 100, 105, 110 };

	// scenery kinds repeated along each map (0 none, 1 tree, 2 rock, 3 flag)
	public static final int[][] SCENE = { { 1, 0, 1, 0 }, { 1, 2, 0 }, { 2, 0, 2, 1, 0 }, { 1, 1, 0 },
		{ 3, 0, 1, 0 }, { 2, 0, 0 }, { 3, 0, 2, 0 }, { 3, 1, 0 } };

	// [map][i] = {segment, x, kind}: 1 item box, 2 coin, 3 chest, 4 ramp, 5 barrier
	public static final int[][][] PRO = {
		{ { 6, -200, 1 }, { 6, 200, 1 }, { 12, 0, 2 }, { 14, 0, 2 }, { 22, -250, 3 }, { 30, 0, 1 }, { 36, 0, 4 }, { 44, 250, 2 }, { 50, -150, 1 }, { 50, 150, 1 } },
		{ { 5, 0, 1 }, { 10, -250, 2 }, { 16, 250, 3 }, { 24, -200, 1 }, { 24, 200, 1 }, { 34, 0, 5 }, { 40, 0, 4 }, { 48, 200, 2 }, { 54, 0, 1 } },
		{ { 4, -250, 1 }, { 4, 250, 1 }, { 14, 300, 2 }, { 20, 0, 5 }, { 26, -200, 3 }, { 32, 0, 1 }, { 40, 250, 5 }, { 46, 0, 4 }, { 52, -250, 2 } },
		{ { 5, 0, 1 }, { 12, -300, 5 }, { 12, 300, 2 }, { 20, 0, 4 }, { 28, -200, 1 }, { 28, 200, 1 }, { 38, 0, 3 }, { 46, 250, 5 }, { 52, 0, 2 } },
		{ { 5, -200, 1 }, { 5, 200, 1 }, { 14, 0, 5 }, { 22, -250, 2 }, { 30, 250, 3 }, { 36, 0, 4 }, { 42, -200, 5 }, { 50, 0, 1 }, { 56, 200, 2 } },
		{ { 4, 0, 1 }, { 10, 250, 5 }, { 18, -250, 2 }, { 24, 0, 1 }, { 32, 200, 3 }, { 38, -250, 5 }, { 44, 0, 4 }, { 50, -200, 1 }, { 50, 200, 1 } },
		{ { 5, -200, 1 }, { 5, 200, 1 }, { 12, 0, 5 }, { 18, 250, 2 }, { 26, -250, 5 }, { 34, 0, 3 }, { 42, 0, 4 }, { 48, 250, 5 }, { 54, 0, 1 } },
		{ { 4, 0, 1 }, { 10, -250, 5 }, { 10, 250, 5 }, { 18, 0, 2 }, { 26, -200, 1 }, { 26, 200, 1 }, { 36, 0, 3 }, { 44, 0, 5 }, { 50, 250, 4 }, { 56, -250, 2 } } };

	public Map_M_Data() {
	}

	public int[][] getLevelMap_m(int level) {
		// Sized like map_t, one more than the number of segments, so map 0's 60 segments give 61
		// entries.
		int[][] m = new int[getLevelMap_t(level).length][];
		int n = 0;
		for (int i = 0; i < RUN[level].length; i++)
			for (int j = 0; j < RUN[level][i][0]; j++)
				m[n++] = new int[] { RUN[level][i][1], RUN[level][i][2] };
		// The extra last entry shares the first segment's pair, so the entry after the last
		// segment repeats the start of the loop.
		m[n] = m[0];
		return m;
	}

	public int[] getLevelMap_t(int level) {
		int n = 0;
		for (int i = 0; i < RUN[level].length; i++)
			n += RUN[level][i][0];
		// [0] holds the rivals' strength, so segments run from 1 to n.
		int[] t = new int[n + 1];
		// Map 0 gives 75, so its rivals start at three quarters of their heroes' stats.
		t[0] = POWER[level];
		for (int i = 1; i <= n; i++)
			t[i] = SCENE[level][i % SCENE[level].length];
		return t;
	}

	public int[][] getLevelMap_Pro(int level) {
		// The table itself is returned, so changing it changes it for every later race.
		return PRO[level];
	}
}
