package android.race.hw.car;

public class Equip {
	public Equip() {
	}

	public void get_Equip(int a0) {}

	public boolean isHaveEquip(int a0) {
		return false;
	}

	public boolean isLockEquip(int a0) {
		return false;
	}

	public void unLock_Equip(int a0) {}

	public void update() {}
}
