package android.race.hw.game;

public class Time {
	public Time() {
	}

	public boolean pause;

	public long timePause;

	public void pause() {}

	public void restart() {}

	public void start() {}
}
