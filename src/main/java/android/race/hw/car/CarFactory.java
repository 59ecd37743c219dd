package android.race.hw.car;

import android.race.hw.game.Facilities;
import android.race.hw.game.GameTrack;
import android.race.hw.main.MainCanvas;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class CarFactory {
	public CarFactory(MainCanvas a0, GameTrack a1, int a2, int[] a3) {
	}

	public CarFactory(MainCanvas a0, GameTrack a1, int a2, int a3) {
	}

	public boolean bHuangzhong;

	public static boolean bZhaoyun;

	public Cars[] cars;

	public Cars playerCar;

	public void endTrack(int a0, long a1) {}

	public void free() {}

	public Cars get_nearBy(Cars a0) {
		return null;
	}

	public Vector getEnemyCars() {
		return null;
	}

	public Vector getFriendlyCars() {
		return null;
	}

	public Vector getFriendlyCars_butMe(Cars a0) {
		return null;
	}

	public Vector getNotTeamCars(Cars a0) {
		return null;
	}

	public Cars getNotTeamCars_nearBy(Cars a0) {
		return null;
	}

	public Cars getPlayerCar() {
		return null;
	}

	public void hitPro(Facilities a0, int a1) {}

	public boolean isGetEquip() {
		return false;
	}

	public boolean isVictory(int a0) {
		return false;
	}

	public void logic() {}

	public void moveCar(GameTrack a0) {}

	public void paint(Graphics a0, GameTrack a1) {}

	public void setMC(MainCanvas a0) {}

	public void stopAll() {}
}
