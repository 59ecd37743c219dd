package android.race.hw.data;

public class TreeData {
	public static String[] title_name_feng;

	public static String[] title_name_level;

	public static int[][] trackColor;
}
