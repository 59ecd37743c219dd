/*
 * Supplies the texts and picture paths the weapon screens show: how each weapon is won, its icon,
 * its name picture and the name shown when it is gained. All four arrays share one order, hero id
 * 0 to 14.
 */
package android.race.hw.data;

/**
 * The 15 weapons, one per hero id 0..14.
 */
public class EquipData {
	//获得方式
	public static String[] equip_get_String = {
		"使用刘备在战役模式中获胜，有机会获得。", "使用关羽在战役模式中获胜，有机会获得。", "使用张飞在战役模式中获胜，有机会获得。",
		"使用赵云在战役模式中获胜，有机会获得。", "使用马超在战役模式中获胜，有机会获得。", "使用黄忠在战役模式中获胜，有机会获得。",
		"使用诸葛亮在战役模式中获胜，有机会获得。", "使用孙尚香在战役模式中获胜，有机会获得。", "使用张角在战役模式中获胜，有机会获得。",
		"使用吕布在战役模式中获胜，有机会获得。", "使用曹操在战役模式中获胜，有机会获得。", "使用孙权在战役模式中获胜，有机会获得。",
		"使用孟获在战役模式中获胜，有机会获得。", "使用司马懿在战役模式中获胜，有机会获得。", "使用貂蝉在战役模式中获胜，有机会获得。" };

	/**
	 * Weapon icons; w0 belongs to hero 0.
	 */
	public static String[] equip_icon = {
		"/wuqi/w0.png", "/wuqi/w1.png", "/wuqi/w2.png", "/wuqi/w3.png", "/wuqi/w4.png",
		"/wuqi/w5.png", "/wuqi/w6.png", "/wuqi/w7.png", "/wuqi/w8.png", "/wuqi/w9.png",
		"/wuqi/w10.png", "/wuqi/w11.png", "/wuqi/w12.png", "/wuqi/w13.png", "/wuqi/w14.png" };

	//武器名称图片
	public static String[] equip_name_img = {
		"/wuqi/m0.png", "/wuqi/m1.png", "/wuqi/m2.png", "/wuqi/m3.png", "/wuqi/m4.png",
		"/wuqi/m5.png", "/wuqi/m6.png", "/wuqi/m7.png", "/wuqi/m8.png", "/wuqi/m9.png",
		"/wuqi/m10.png", "/wuqi/m11.png", "/wuqi/m12.png", "/wuqi/m13.png", "/wuqi/m14.png" };

	//获得武器时显示的名称
	public static String[] equip_string2 = {
		"双股剑", "青龙偃月刀", "丈八蛇矛", "龙胆枪", "虎头枪",
		"宝雕弓", "羽扇", "乾坤圈", "太平要术", "方天画戟",
		"倚天剑", "古锭刀", "蛮王刀", "七星杖", "七彩流苏" };
}
