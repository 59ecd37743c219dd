package android.race.hw.save;

/**玩家存档类
 * MapState    地图通关状态
 * warScore    战斗力
 * speedScore  速度分数
 * **/
public class Save {
	/**
	 * The three arrays have no initializer and stay null until assigned.
	 */
	public int MapState[];
	public int warScore[];
	public int speedScore[];
}
