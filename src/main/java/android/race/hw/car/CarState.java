package android.race.hw.car;

public class CarState {
	public int addQili;

	public int addXiuLian;

	public int buyAndUnlockState;

	public int id;

	public int isChose;

	public boolean isMain;

	public boolean isNew;

	public int qili;

	public int qinghua;

	public int wuqi;

	public int xiulian;

	public void addQili() {}

	public boolean canChuZhan() {
		return false;
	}

	public boolean canQiangHua() {
		return false;
	}

	public boolean canQiLi() {
		return false;
	}

	public boolean canXiuLian() {
		return false;
	}

	public int getATK() {
		return 0;
	}

	public int getHP() {
		return 0;
	}

	public boolean getMain() {
		return false;
	}

	public String getName() {
		return null;
	}

	public int getPrice() {
		return 0;
	}

	public int getQiangHuaAddSpeed(int a0) {
		return 0;
	}

	public int getQingHuaAddAtk(int a0) {
		return 0;
	}

	public int getQingHuaAddHP(int a0) {
		return 0;
	}

	public int getShopId() {
		return 0;
	}

	public int getSpeed() {
		return 0;
	}

	public int getWuQi() {
		return 0;
	}

	public int getXiuLianAddAtk(int a0) {
		return 0;
	}

	public int getXiuLianAddHp(int a0) {
		return 0;
	}

	public boolean isChose() {
		return false;
	}

	public void jianQili() {}

	public void qiangHua() {}

	public void setChose() {}

	public void setMain() {}

	public void xiuLian() {}
}
