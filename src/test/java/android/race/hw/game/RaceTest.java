package android.race.hw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.race.hw.GameHarness;
import android.race.hw.UI.Game;
import android.race.hw.car.Cars;
import android.race.hw.main.MainCanvas;
import android.view.KeyEvent;

import java.io.File;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import android.race.hw.GameRunner;
import org.robolectric.annotation.Config;

@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RaceTest {
	static final int UP = 19, DOWN = 20, LEFT = 21, RIGHT = 22, OK = 23, BACK = 4;
	static final File SHOTS = new File("target/race-shots");
	GameHarness h;
	MainGame mg;
	int held;

	/** From the menu into a race on map, as UI.Game starts one after the hero choice. */
	void race(int map, int mode, Integer... ids) {
		h = GameHarness.start();
		MainCanvas.needState = MainCanvas.SCREEN_MENU;
		h.frames(2);
		h.key(OK);
		Game.mapstate = map;
		Game.game_mode = mode;
		Game.vector = new Vector();
		for (Integer id : ids)
			Game.vector.addElement(id);
		h.canvas.game.process_init(Game.GAME_SCREEN_06);
		mg = h.canvas.game.game;
		if (mg.bangZhuTiShi)
			h.key(OK);
	}

	void hold(int key) {
		if (held != key && held != 0)
			h.activity.onKeyUp(held, new KeyEvent(KeyEvent.ACTION_UP, held));
		if (key != 0)
			h.activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		held = key;
	}

	/** Drives for at most n frames keeping to the middle of the road, until the race ends. */
	int drive(int n) {
		int i = 0;
		for (; i < n && mg.state != MainGame.END; i++) {
			Cars p = mg.carFactory.getPlayerCar();
			hold(p.carX < -60 ? RIGHT : p.carX > 60 ? LEFT : 0);
			h.frame();
			if (i % 100 == 0)
				h.shot(SHOTS, "speed" + i);
		}
		hold(0);
		return i;
	}

	@Test
	public void speedRace() {
		race(0, 0, 0);
		h.frames(60);
		assertEquals(MainGame.START_RUN, mg.state);
		int n = drive(3000);
		h.frame();
		h.shot(SHOTS, "end");
		System.out.println("frames " + n + " victory " + mg.victouy + " score " + mg.zongfen + " time " + mg.time.timePause);
		assertEquals(MainGame.END, mg.state);
	}
}
