/*
 * Keeps every road thing in parallel arrays sharing one index, n of them in use, with 20 spare
 * places for dropped mines. The constructor puts each map entry in the middle of its segment and
 * loads one image per kind. logic counts hide down and remembers the track, so paint draws nothing
 * before the first logic call. paint then draws the shown things farthest first, by their wrapped
 * distance ahead of the camera.
 */
package android.race.hw.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.car.Cars;
import android.race.hw.scene.ResManager;

import javax.microedition.lcdui.Graphics;

/**
 * What lies on the road: the map's item boxes, coins, chests, ramps and barriers
 * (Map_M_Data.getLevelMap_Pro) and the mines props drop. hide is 0 while a thing is there,
 * the frames until it comes back once taken, or -1 for good. CarFactory.hitPro does the hits.
 */
public class Facilities {
	public static final String[] IMG = { "/daoju/box.png", "/daoju/coin.png", "/daoju/chest.png", "/daoju/ramp.png",
		"/daoju/bar.png", "/daoju/mine.png" };
	public int n;
	public long[] z;
	public int[] x, kind, hide;
	Bitmap[] img = new Bitmap[IMG.length];
	GameTrack track;
	int len;

	public Facilities(int[][] pro) {
		// Track length: one SEG-long segment per map_t entry after the first.
		len = (MainGame.map_t.length - 1) * GameTrack.SEG;
		n = pro.length;
		z = new long[n + 20];
		x = new int[n + 20];
		kind = new int[n + 20];
		hide = new int[n + 20];
		for (int i = 0; i < n; i++) {
			z[i] = pro[i][0] * GameTrack.SEG + 50;
			x[i] = pro[i][1];
			kind[i] = pro[i][2];
		}
		for (int i = 0; i < img.length; i++)
			img[i] = BitmapFactory.decodeStream(ResManager.openFileStream(IMG[i]));
	}

	/** A mine a little behind the car that drops it, in a spent mine's place if there is one. */
	public void addDiLei(int carX, int offy) {
		int i = 0;
		// Stops at the first spent mine, else at n.
		while (i < n && !(kind[i] == 6 && hide[i] < 0))
			i++;
		// With all 20 spare places filled, n equals z.length and the mine is not added.
		if (i == z.length)
			return;
		if (i == n)
			n++;
		// floorMod wraps near the start line: offy 100 on a 5000-long track gives z 4950.
		z[i] = Math.floorMod(offy - 150, len);
		x[i] = carX;
		kind[i] = 6;
		hide[i] = 0;
	}

	public void logic(GameTrack track, Cars player) {
		this.track = track;
		// A taken thing shows again when its count reaches 0; -1 and 0 stay as they are.
		for (int i = 0; i < n; i++)
			if (hide[i] > 0)
				hide[i]--;
	}

	/** Far to near. */
	public void paint(Graphics g) {
		if (track == null)
			return;
		boolean[] drawn = new boolean[n];
		for (int k = 0; k < n; k++) {
			int far = -1;
			long fd = -1;
			for (int i = 0; i < n; i++) {
				// Wrapped distance ahead: camZ 950 and z 100 on a 5000-long track give 4150, so a
				// thing just passed counts as far ahead and is drawn early, under the rest.
				long d = Math.floorMod(z[i] - track.camZ, (long) len);
				if (!drawn[i] && hide[i] == 0 && d > fd) {
					far = i;
					fd = d;
				}
			}
			if (far < 0)
				return;
			drawn[far] = true;
			int sc = track.project(z[far], x[far]);
			if (sc > 0)
				GameTrack.draw(g, img[kind[far] - 1], track.sx, track.sy, sc);
		}
	}
}
