package android.race.hw.car;

import android.race.hw.main.MainCanvas;
import java.util.Vector;

public class CarShopAndSelect {
	public CarShopAndSelect(MainCanvas a0) {
	}

	public CarState[] carState;

	public Vector getAllCanShow() {
		return null;
	}

	public Vector getAllOldCar() {
		return null;
	}

	public void mission_end_unlock(int a0) {}

	public void mission_start_unLock(int a0) {}

	public void setAllChoseFalse() {}

	public void setNotNew(int a0) {}

	public void update() {}
}
