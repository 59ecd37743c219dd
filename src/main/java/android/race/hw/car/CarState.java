/*
 * Turns the shared save values into one hero's fields and derives its stats on each call from the
 * CarData.car_shuxing base plus the 强化, 修炼 and weapon bonuses. update reloads every field, and the
 * change methods alter only these fields until the next update.
 */
package android.race.hw.car;

import android.race.hw.data.CarData;
import android.race.hw.main.MainCanvas;

import java.util.Random;

/**
 * One hero's state, read from MainCanvas.CAR_NUM (ownership of ids 1..14 at id-1; ids 0, 15 and
 * 16 are always owned), CAR_VALUE[id] (0 气力, 1 used once, 2 强化, 3 修炼) and WEAPONRY_NUM[id].
 * The change methods mirror on this object what SaveData changes in the arrays.
 */
public class CarState {
	//恢复气力增加的量（补满100）
	public int addQili;
	//本次修炼增加的量，canXiuLian时随机
	public int addXiuLian;
	//0 已拥有 1 可购买 2 未解锁
	public int buyAndUnlockState;
	public int id;
	public int isChose;
	public boolean isMain;
	public boolean isNew;
	public int qili;
	public int qinghua;
	public int wuqi;
	public int xiulian;

	CarState(int id) {
		this.id = id;
		update();
	}

	void update() {
		// noQiLi is tested first so that id 0 never reads CAR_NUM[-1]; ids 0, 15 and 16 are always
		// owned.
		buyAndUnlockState = noQiLi() ? 0 : MainCanvas.CAR_NUM[id - 1];
		int[] v = MainCanvas.CAR_VALUE[id];
		qili = v[0];
		qinghua = v[2];
		xiulian = v[3];
		isNew = buyAndUnlockState == 0 && v[1] == 0;
		// Ids past the weapon table, 15 and 16, get no weapon bonus, and only a won weapon (2)
		// counts.
		wuqi = id < MainCanvas.WEAPONRY_NUM.length && MainCanvas.WEAPONRY_NUM[id] == 2 ? 1 : 0;
		addQili = 100 - qili;
	}

	//0、15、16号武将不消耗气力
	private boolean noQiLi() {
		return id == 0 || id == 15 || id == 16;
	}

	public void addQili() {
		qili += addQili;
	}

	public boolean canChuZhan() {
		return noQiLi() || qili >= 20;
	}

	public boolean canQiangHua() {
		return qinghua < 5;
	}

	public boolean canQiLi() {
		return !noQiLi() && qili < 100;
	}

	public boolean canXiuLian() {
		// Must run before xiuLian. It rolls 1 to 5 and caps the gain so the total stays at 100 at
		// most: at 98, a roll of 4 adds 2.
		addXiuLian = Math.min(100 - xiulian, 1 + new Random().nextInt(5));
		return xiulian < 100;
	}

	public int getATK() {
		int b = CarData.car_shuxing[id][0];
		// Base 100, 强化 3, 修炼 20 and a weapon give 100 + 30 + 20 + 50 = 200.
		return b + getQingHuaAddAtk(qinghua) + getXiuLianAddAtk(xiulian) + wuqi * b / 2;
	}

	public int getHP() {
		int b = CarData.car_shuxing[id][1];
		return b + getQingHuaAddHP(qinghua) + getXiuLianAddHp(xiulian) + wuqi * b / 2;
	}

	public int getSpeed() {
		// Base 200 with 强化 5 gives 200 + 40 = 240.
		return CarData.car_shuxing[id][2] + getQiangHuaAddSpeed(qinghua);
	}

	public boolean getMain() {
		return isMain;
	}

	public String getName() {
		return CarData.player_use_name[id];
	}

	public int getPrice() {
		return 1;
	}

	//每强化1次，攻击、生命基础值的10%，速度4%
	public int getQiangHuaAddSpeed(int n) {
		return CarData.car_shuxing[id][2] * 4 * n / 100;
	}

	public int getQingHuaAddAtk(int n) {
		return CarData.car_shuxing[id][0] * 10 * n / 100;
	}

	public int getQingHuaAddHP(int n) {
		return CarData.car_shuxing[id][1] * 10 * n / 100;
	}

	public int getShopId() {
		return id - 1;
	}

	public int getWuQi() {
		return wuqi;
	}

	//每点修炼值攻击+1，生命+10
	public int getXiuLianAddAtk(int n) {
		return n;
	}

	public int getXiuLianAddHp(int n) {
		return n * 10;
	}

	public boolean isChose() {
		return isChose == 1;
	}

	public void jianQili() {
		// Twenty per battle, the same amount canChuZhan asks for.
		qili -= 20;
	}

	public void qiangHua() {
		qinghua++;
	}

	public void setChose() {
		isChose = 1 - isChose;
	}

	//主将同时算作已选
	public void setMain() {
		isMain = !isMain;
		// Clearing the main hero also clears its chosen mark.
		isChose = isMain ? 1 : 0;
	}

	public void xiuLian() {
		xiulian += addXiuLian;
	}
}
