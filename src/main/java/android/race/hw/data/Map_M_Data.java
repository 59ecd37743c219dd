package android.race.hw.data;

public class Map_M_Data {
	public Map_M_Data() {
	}

	public int[][] getLevelMap_m(int a0) {
		return null;
	}

	public int[][] getLevelMap_Pro(int a0) {
		return null;
	}

	public int[] getLevelMap_t(int a0) {
		return null;
	}
}
