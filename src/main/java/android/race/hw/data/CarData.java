package android.race.hw.data;

public class CarData {
	public static int[][][] BIAOQING;

	public static String[] biaoqingtu;

	public static String[] car_icon_img;

	public static String[] car_touxiang_name;

	public static String[][] car_touxiang_story;

	public static String[][][] DIAG;

	public static int[][] level_enemy;

	public static String[] mission_end_unLock;

	public static String[] mission_start_unLock_1;

	public static String[] playe_use_name;

	public static String[][][] SAY;

	public static int[][][] SKILL_DATA;

	public static String[][] skill_miaoShu;

	public static String[][] Skill_name_img;

	public static String[] str1;

	public static String[] str2;

	public static int[][][] TOUXIANG;
}
