/*
 * Keeps one CarState per hero and answers which heroes the select screen lists. Unlocks write
 * MainCanvas.CAR_NUM and then call update, which rereads every state from the shared arrays.
 */
package android.race.hw.car;

import android.race.hw.data.CarData;
import android.race.hw.main.MainCanvas;
import java.util.Vector;

/**
 * The 17 heroes' states, indexed by id. The objects stay the same across update(), so lists and
 * screens that hold them see every change.
 */
public class CarShopAndSelect {
	public CarState[] carState;

	public CarShopAndSelect(MainCanvas mc) {
		// Indexed by hero id, 0 to 16.
		carState = new CarState[17];
		for (int i = 0; i < carState.length; i++) {
			carState[i] = new CarState(i);
		}
	}

	//选将界面：已拥有的在前，可购买的在后
	public Vector getAllCanShow() {
		// Owned heroes come first because the list starts from getAllOldCar; heroes in state 1 are
		// appended after them.
		Vector v = getAllOldCar();
		for (int i = 0; i < carState.length; i++) {
			if (carState[i].buyAndUnlockState == 1) {
				v.addElement(carState[i]);
			}
		}
		return v;
	}

	//已拥有的武将
	public Vector getAllOldCar() {
		Vector v = new Vector();
		for (int i = 0; i < carState.length; i++) {
			if (carState[i].buyAndUnlockState == 0) {
				v.addElement(carState[i]);
			}
		}
		return v;
	}

	//通关后开放购买的武将
	public void mission_end_unlock(int map) {
		unLock(CarData.mission_end_unLock[map]);
	}

	//关卡开启时开放购买的武将
	public void mission_start_unLock(int map) {
		unLock(CarData.mission_start_unLock_1[map]);
	}

	/**
	 * Puts every locked hero whose name the offer names up for sale (CAR_NUM 2 -> 1); the next
	 * save carries it.
	 */
	private void unLock(String names) {
		// Hero i is stored at CAR_NUM[i - 1], since id 0 has no entry.
		for (int i = 1; i <= MainCanvas.CAR_NUM.length; i++) {
			// The match is a substring search of the offer's names, and only locked heroes (2)
			// change, so an owned hero is never set back to buyable.
			if (names != null && names.length() > 0 && names.indexOf(CarData.player_use_name[i]) >= 0
					&& MainCanvas.CAR_NUM[i - 1] == 2) {
				MainCanvas.CAR_NUM[i - 1] = 1;
			}
		}
		update();
	}

	public void setAllChoseFalse() {
		for (int i = 0; i < carState.length; i++) {
			carState[i].isChose = 0;
			carState[i].isMain = false;
		}
	}

	//出战过一次后不再显示"新"
	public void setNotNew(int id) {
		MainCanvas.CAR_VALUE[id][1] = 1;
		carState[id].isNew = false;
	}

	public void update() {
		for (int i = 0; i < carState.length; i++) {
			carState[i].update();
		}
	}
}
