/*
 * Keeps a copy of each weapon's state; update reloads it from MainCanvas.WEAPONRY_NUM, and the
 * setters change only this copy.
 */
package android.race.hw.car;

import android.race.hw.main.MainCanvas;

/**
 * The 15 weapons (one per hero id 0..14), as MainCanvas.WEAPONRY_NUM holds them: 0 locked, 1 hint
 * unlocked with 神兵图谱, 2 won in a race.
 */
public class Equip {
	private int[] state = new int[15];

	public Equip() {
	}

	public void get_Equip(int id) {
		state[id] = 2;
	}

	public boolean isHaveEquip(int id) {
		// Ids past 14 have no weapon, so they are never held.
		return id < state.length && state[id] == 2;
	}

	public boolean isLockEquip(int id) {
		return state[id] == 0;
	}

	public void unLock_Equip(int id) {
		state[id] = 1;
	}

	public void update() {
		state = MainCanvas.WEAPONRY_NUM.clone();
	}
}
