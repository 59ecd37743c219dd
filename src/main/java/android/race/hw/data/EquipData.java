package android.race.hw.data;

public class EquipData {
	public static String[] equip_get_String;

	public static String[] equip_icon;

	public static String[] equip_name_img;

	public static String[] equip_string2;
}
