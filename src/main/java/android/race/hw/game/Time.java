/*
 * Each restart starts a new ticking thread and bumps run, so an older thread sees a stale token
 * and stops without adding time. A paused thread also ends, and the next restart starts a fresh
 * one.
 */
package android.race.hw.game;

/**
 * The race clock. While it runs, its own thread adds each 10 ms it sleeps to elapsed; setting
 * pause (pause(), or the flag at the race's end) stops it, and restart() goes on from there.
 */
public class Time {
	public volatile boolean pause = true;
	public volatile long elapsed;
	private volatile int run;

	public Time() {
	}

	public void start() {
		elapsed = 0;
		restart();
	}

	public void pause() {
		pause = true;
	}

	public synchronized void restart() {
		pause = false;
		final int me = ++run;
		new Thread() {
			public void run() {
				while (!pause && me == run) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
					if (!pause && me == run)
						elapsed += 10;
				}
			}
		}.start();
	}
}
