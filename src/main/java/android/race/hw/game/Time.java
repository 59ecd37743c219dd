package android.race.hw.game;

/**
 * The race clock. While it runs, its own thread adds the time passed to timePause; setting
 * pause (pause(), or the flag at the race's end) stops it, and restart() goes on from there.
 */
public class Time implements Runnable {
	public volatile boolean pause = true;
	public volatile long timePause;
	private long last;
	private int run;

	public Time() {
	}

	public void start() {
		timePause = 0;
		restart();
	}

	public void pause() {
		pause = true;
	}

	public synchronized void restart() {
		last = System.currentTimeMillis();
		pause = false;
		run++;
		new Thread(this).start();
	}

	public void run() {
		int me = run;
		while (!pause && me == run) {
			synchronized (this) {
				long now = System.currentTimeMillis();
				if (!pause && me == run)
					timePause += now - last;
				last = now;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
