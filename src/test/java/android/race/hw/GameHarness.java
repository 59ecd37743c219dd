/*
 * Drives the game inside a Robolectric test. start builds the activity and points MainCanvas's
 * drawing at this holder. frame runs one tick and one paint into surface and copies the result to
 * screen; key, until, settle and toMenu build on it. Tests call these from one thread while
 * HttpConnet answers on its own, so until sleeps between frames to let replies land. Only one game
 * is live at a time: start stops the previous one before building the next.
 */
package android.race.hw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.race.hw.main.MainCanvas;
import android.race.hw.main.RaceActivity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the host's part that Robolectric leaves out, and no more: a SurfaceView surface whose
 * canvas draws into a 1280x720 bitmap, and key delivery through RaceActivity as Android does.
 * Tests step frames themselves (the body of MainCanvas.run, one frame per call); the launcher
 * lets MainCanvas's own thread run.
 */
public class GameHarness implements SurfaceHolder {
	public static final int W = 1280, H = 720;
	/** The remote's keys, as MainCanvas names them. */
	public static final int UP = MainCanvas.KEY_UP, DOWN = MainCanvas.KEY_DOWN, LEFT = MainCanvas.KEY_LEFT,
			RIGHT = MainCanvas.KEY_RIGHT, OK = MainCanvas.KEY_ENTER, BACK = MainCanvas.KEY_BACK;
	/** The test run's own output, kept before RaceActivity sends System.out to the log. */
	public static final PrintStream CONSOLE = console();
	public ActivityController<RaceActivity> controller;
	public RaceActivity activity;
	public MainCanvas canvas;
	public final Bitmap surface = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	public final Bitmap screen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	public int shots;

	static PrintStream console() {
		// Kept in the JVM-wide system properties, so every copy of this class, in whatever class
		// loader, gets the stream that was System.out when the first copy ran.
		Object out = System.getProperties().get("race.console");
		if (out == null) {
			System.getProperties().put("race.console", out = System.out);
		}
		return (PrintStream) out;
	}

	static GameHarness last;

	/**
	 * Builds RaceActivity as Android starts it and gives its MainCanvas this surface. The game
	 * started before it (its process ended, as a new start's has) sends no more requests: its last
	 * one may still fail against a stopped server, so the static network error is cleared after it.
	 */
	public static GameHarness start() {
		if (last != null) {
			// Pausing stops process_tick in frame; the wait for HttpConnet to go idle lasts at
			// most 100 x 20 ms, that is 2 s.
			last.canvas.pause = true;
			last.canvas.gameData.httpConnet.alive = false;
			for (int i = 0; i < 100 && !last.canvas.gameData.httpConnet.idle; i++) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					break;
				}
			}
			MainCanvas.NET_ERROR = false;
		}
		ShadowLog.stream = CONSOLE;
		// The device plays every sound clip: 200 ms long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		GameHarness h = new GameHarness();
		// setup runs the activity through create, start and resume, as a launch does.
		h.controller = Robolectric.buildActivity(RaceActivity.class).setup();
		h.activity = h.controller.get();
		// MainCanvas is the first child of the activity's content view.
		h.canvas = (MainCanvas) ((android.view.ViewGroup) h.activity.findViewById(android.R.id.content)).getChildAt(0);
		h.canvas.surfaceHolder = h;
		// Scale 1, so the game's 1280x720 coordinates fall on the surface pixel for pixel.
		RaceActivity.sx = 1F;
		RaceActivity.sy = 1F;
		return last = h;
	}

	/** Starts the game against this server stand-in and steps it to the main menu. */
	public static GameHarness toMenu(HttpServer server) {
		GameHarness h = start();
		// request reads server-url each time it builds a request, so setting it here redirects
		// every later request.
		RaceActivity.DEFAULT_APPLICATION_PROPERTIES.setProperty("server-url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/race");
		// At most 400 frames, with a 5 ms sleep after each.
		Assert.assertTrue(h.until(() -> h.screen() == MainCanvas.SCREEN_MENU, 400));
		return h;
	}

	/** Steps frames until every request sent has been answered. */
	public void settle() {
		Assert.assertTrue(until(() -> canvas.gameData.httpConnet.httpQueue.isEmpty(), 400));
	}

	/** A field the game keeps to itself. */
	public static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** One frame as MainCanvas.run draws it. */
	public void frame() {
		Canvas c = lockCanvas();
		Graphics gc = new Graphics(c, canvas.p);
		synchronized (this) {
			c.scale(RaceActivity.sx, RaceActivity.sy);
			c.save();
			// A paused game is still painted, only not advanced.
			if (!canvas.pause) {
				canvas.process_tick();
			}
			canvas.paint(gc);
		}
		unlockCanvasAndPost(c);
		// Runs the tasks posted to the main looper during the frame.
		ShadowLooper.idleMainLooper();
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Steps frames until the condition holds (network replies arrive on HttpConnet's thread). */
	public boolean until(BooleanSupplier cond, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			// The condition is checked before each frame and once after the last, so a condition
			// already true costs no frame, and at most maxFrames frames are stepped.
			if (cond.getAsBoolean()) {
				return true;
			}
			frame();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return cond.getAsBoolean();
	}

	/** A key press and release as Android delivers them to the activity. */
	public void key(int code) {
		// A frame after each event lets the game see the press and the release in separate ticks.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frame();
		activity.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		frame();
	}

	/** Reads MainCanvas's private current screen. */
	public int screen() {
		try {
			java.lang.reflect.Field f = MainCanvas.class.getDeclaredField("screen_index");
			f.setAccessible(true);
			return f.getInt(canvas);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Saves the last posted frame as dir/NNN-name.png. */
	public File shot(File dir, String name) {
		dir.mkdirs();
		// shots numbers the files in order: 000-name.png, then 001, and so on.
		File f = new File(dir, String.format("%03d-%s.png", shots++, name));
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Locked on screen, as unlockCanvasAndPost is, so a frame is never saved half copied.
			synchronized (screen) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return f;
	}

	public Canvas lockCanvas() {
		// A new Canvas over the same surface, which is not cleared, so each frame draws over the
		// last one's pixels.
		return new Canvas(surface);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		synchronized (screen) {
			// screen keeps the last whole frame while surface is being drawn into.
			new Canvas(screen).drawBitmap(surface, 0, 0, null);
		}
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isCreating() {
		return false;
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, W, H);
	}

	public Surface getSurface() {
		return null;
	}
}
