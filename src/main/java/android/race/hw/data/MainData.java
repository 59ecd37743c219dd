/*
 * Holds the picture paths and texts for the menus and map screens: the 点将台 icons, each map's icon,
 * name, description and level score, the pause menu, the start countdown and the skill icons.
 * Arrays of one kind share an index, by map or by function.
 */
package android.race.hw.data;

public class MainData {
	// 点将台: the four function icons and, below them, their name plates
	public static String[] dianjiangtai1 = { "/dianjiang/qi.png", "/dianjiang/zhan.png", "/dianjiang/wu.png",
		"/dianjiang/sheng.png" };

	/**
	 * Name plates, in the same order as dianjiangtai1.
	 */
	public static String[] dianjiangtai12 = { "/dianjiang/qi12.png", "/dianjiang/zhan12.png",
		"/dianjiang/wu12.png", "/dianjiang/sheng12.png" };

	/**
	 * Help texts: the four functions, then the chest and the skill.
	 */
	public static String[] dianjiangtai_cc = { "使用行军丹为武将恢复气力，气力不足的武将无法出战。",
		"使用强化宝石强化武将，提升攻击、生命和速度，最多强化5级。", "使用易筋丹和20金币修炼武将，成功后修炼值增加，攻击和生命提升。",
		"使用神兵图谱解开武器封印，查看获得武器的方法。", "通关后获得宝箱，使用金钥匙开启。",
		"游戏中按方向键上切换技能，按确定键使用，需要消耗能量水晶。" };

	/**
	 * Titles in the same order as dianjiangtai_cc.
	 */
	public static String[] dianjiangtai_title = { "气力恢复", "武将强化", "武将修炼", "神兵图谱", "开启宝箱", "特殊技能" };

	// level score per map
	public static int[] guankafeng = { 1000, 1200, 1400, 1600, 1800, 2000, 2200, 2500 };

	// [map]: the map to win for the next map to open
	public static String[] jiashuo = { "黄巾之乱", "虎牢关", "赤壁", "夷陵", "七擒孟获", "五丈原", "下邳" };

	/**
	 * Map icons, indexed by map like guankafeng.
	 */
	public static String[] map = { "/map/icon0.png", "/map/icon1.png", "/map/icon2.png", "/map/icon3.png",
		"/map/icon4.png", "/map/icon5.png", "/map/icon6.png", "/map/icon7.png" };

	/**
	 * One description per map, in map order.
	 */
	public static String[] map_miaoshu = { "黄巾军四起，刘备三兄弟起兵平乱。", "吕布镇守虎牢关，诸侯联军前来讨伐。",
		"曹操大军南下，孙刘联军火烧赤壁。", "刘备起兵伐吴，与孙权大战夷陵。", "孟获屡次作乱，蜀军南征收服南中。",
		"蜀军北伐，与司马懿对峙五丈原。", "吕布据守下邳，刘备率军攻城。", "群雄为争夺貂蝉而大打出手。" };

	/**
	 * Map name pictures, in map order.
	 */
	public static String[] map_name = { "/map/name0.png", "/map/name1.png", "/map/name2.png", "/map/name3.png",
		"/map/name4.png", "/map/name5.png", "/map/name6.png", "/map/name7.png" };

	/**
	 * Map 0 starts at 0 and every other map at 1.
	 */
	public static int[] mapLock = { 0, 1, 1, 1, 1, 1, 1, 1 };

	// pause menu: continue, shop, help, settings, quit
	public static String[] pause = { "/menu/zt0.png", "/menu/zt1.png", "/menu/zt2.png", "/menu/zt3.png", "/menu/zt4.png" };

	// [map]: { the boss, how to pass }
	public static String[][] shouguan_shuoMIng = { { "黄巾首领张角，擅长妖术。", "击败张角，率先冲线。" },
		{ "无双猛将吕布，攻击极高。", "集中火力，先打吕布。" }, { "魏王曹操，兵多将广。", "多用道具，避开火攻。" },
		{ "吴王孙权，速度很快。", "抢占内道，全速追击。" }, { "南蛮王孟获，生命极高。", "连续攻击，不给喘息。" },
		{ "魏都督司马懿，善用计谋。", "小心陷阱，稳中求胜。" }, { "吕布据城死守，攻守兼备。", "三人配合，轮番进攻。" },
		{ "貂蝉身法灵巧，难以命中。", "紧跟其后，伺机出手。" } };

	/**
	 * Shown in order: 3, 2, 1, then go.
	 */
	public static String[] t_321 = { "/number/t3.png", "/number/t2.png", "/number/t1.png", "/number/go.png" };

	// skill icons, battle: boost, heal, bomb; speed (teshu2): boost, shield, bomb
	public static String[] teshu = { "/icon/ts0.png", "/icon/ts1.png", "/icon/ts2.png" };

	/**
	 * Differs from teshu only in the middle icon.
	 */
	public static String[] teshu2 = { "/icon/ts0.png", "/icon/ts3.png", "/icon/ts2.png" };
}
