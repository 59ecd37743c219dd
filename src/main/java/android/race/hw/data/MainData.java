package android.race.hw.data;

public class MainData {
	public static String[] dianjiangtai1;

	public static String[] dianjiangtai12;

	public static String[] dianjiangtai_cc;

	public static String[] dianjiangtai_title;

	public static int[] guankafeng;

	public static String[] jiashuo;

	public static String[] map;

	public static String[] map_miaoshu;

	public static String[] map_name;

	public static int[] mapLock;

	public static String[] pause;

	public static String[][] shouguan_shuoMIng;

	public static String[] t_321;

	public static String[] teshu;

	public static String[] teshu2;
}
