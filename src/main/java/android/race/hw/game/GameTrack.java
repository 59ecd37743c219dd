/*
 * Builds per-segment curve and cumulative hill tables once from the map. Each frame, paint
 * projects the segment edges ahead of the camera into screen arrays, which both paint and project
 * read. paint must therefore run before project in a frame, since project interpolates between
 * those edges using the in-segment offset f that paint stored. logic only reads the player's
 * segment for the steering push and the backdrop scroll.
 */
package android.race.hw.game;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.race.hw.car.Cars;
import android.race.hw.data.TreeData;

import javax.microedition.lcdui.Graphics;

/**
 * The road in perspective, seen from D behind the player: a loop of SEG-long segments, each
 * bending and climbing by its {curve, hill} from MainGame.map_m, drawn near to far below the
 * horizon at y 401, each nearer segment hiding what lies behind it.
 */
public class GameTrack {
	public static final int SEG = 100;
	public static final int D = 300;	// the eye is D behind the player, whose car is drawn at scale 1
	public static final int EYE = 266;	// eye height: the player's car stands on y 667
	public static final int VIS = 50;	// segments drawn
	public int cu;	// curve under the player
	public int ve;	// the player's speed
	public int backScroll;	// backdrop scroll this frame
	public int sx, sy;	// the point project() found
	public long camZ;
	int len, n, f, camY, ground;
	int[] curve, hill;
	int[] ex = new int[VIS + 1], ey = new int[VIS + 1], px = new int[VIS + 1], py = new int[VIS + 1], pw = new int[VIS + 1];
	static Rect rc = new Rect();

	public GameTrack(MainGame mg, int level) {
		ground = TreeData.trackColor[level][1];
		camZ = -D;
	}

	public void setMapLength(int length) {
		len = length;
		n = length / SEG;
		curve = new int[n];
		hill = new int[n + 1];
		for (int i = 0; i < n; i++) {
			curve[i] = MainGame.map_m[i][0];
			// hill holds heights at segment edges, n+1 of them, so height() can always read hill[s
			// + 1].
			hill[i + 1] = hill[i] + MainGame.map_m[i][1] * 15;
		}
	}

	int seg(long s) {
		return (int) Math.floorMod(s, (long) n);
	}

	int height(long z) {
		int s = seg(Math.floorDiv(z, SEG)), r = (int) Math.floorMod(z, (long) SEG);
		// Linear between the segment's two edges: hill 30 and 45 with z 350 give 30 + 15 * 50 /
		// 100 = 37.
		return hill[s] + (hill[s + 1] - hill[s]) * r / SEG;
	}

	/** The player's segment gives the curve that pushes the car and scrolls the backdrop. */
	public void logic(Cars player) {
		cu = curve[seg(Math.floorDiv(player.offy, SEG))];
		ve = player.speed;
		// cu 3 at speed 300 scrolls the backdrop by -6.
		backScroll = -cu * ve / 150;
	}

	public void changeTrack(long offy, int speed) {
		camZ = offy - D;
	}

	public void paint(Graphics g) {
		long base = Math.floorDiv(camZ, SEG);
		// f is camZ's offset into its segment, 0 to 99, even for a negative camZ, since floorDiv
		// rounds down.
		f = (int) (camZ - base * SEG);
		camY = EYE + height(camZ + D);
		// The lateral offset grows by dx, and dx by each segment's curve, so a bend pushes the
		// road further aside the further off it lies; the first step is scaled by f, the part of
		// the current segment already passed.
		int x = 0, dx = -curve[seg(base)] * f / SEG;
		for (int i = 0; i <= VIS; i++) {
			// Edge 0 lies at or behind the eye, where dz would be 0 or less; clamping to 1 avoids
			// dividing by zero there. With f 50, edge 4 is 350 ahead, and on flat ground its y is
			// 401 + 266 * 300 / 350 = 629.
			int dz = Math.max(1, i * SEG - f);
			ex[i] = x;
			ey[i] = hill[seg(base + i)];
			px[i] = 640 + x * D / dz;
			py[i] = 401 + (camY - ey[i]) * D / dz;
			pw[i] = Cars.ROAD * D / dz;
			x += dx;
			dx += curve[seg(base + i)];
		}
		// dark takes a quarter off each channel: 0x80 >> 3 is 0x10, twice that is 0x20, leaving
		// 0x60. The mask stops bits shifting into the channel below.
		int dark = ground - (ground >> 3 & 0x1f1f1f) * 2, maxY = 720;
		// Near to far, each strip is drawn only above maxY, the top of the nearer strips, so a
		// crest hides the road behind it. A strip whose far edge is at or below maxY is wholly
		// hidden and leaves maxY as it is.
		for (int i = 0; i < VIS; i++) {
			int y1 = Math.min(py[i], maxY), y2 = py[i + 1];
			if (y2 >= maxY)
				continue;
			// Colours alternate every two segments.
			boolean b = ((base + i) >> 1 & 1) == 0;
			for (int y = Math.max(y2, 0); y < y1; y++) {
				// k runs from 0 at the far edge to 1024 at the near edge; py[i] equal to y2 leaves
				// the loop empty, so this never divides by zero.
				int k = (y - y2) * 1024 / (py[i] - y2);
				int cx = px[i + 1] + ((px[i] - px[i + 1]) * k >> 10), w = pw[i + 1] + ((pw[i] - pw[i + 1]) * k >> 10);
				g.setColor(b ? dark : ground);
				g.fillRect(0, y, 1280, 1);
				g.setColor(b ? 0xd02020 : 0xf0f0f0);
				g.fillRect(cx - w - w / 8, y, 2 * w + w / 4, 1);
				g.setColor(seg(base + i) == 0 ? 0xf0f0f0 : b ? 0x686868 : 0x747474);
				g.fillRect(cx - w, y, 2 * w, 1);
				if (b) {
					g.setColor(0xffffff);
					g.fillRect(cx - w / 40, y, w / 20 + 1, 1);
				}
			}
			maxY = y2;
		}
	}

	/**
	 * Finds where the point z along the track (laps wrap), x across it, shows: sets sx, sy and
	 * returns the scale in thousandths, or 0 when it is behind the eye or too far.
	 */
	public int project(long z, int x) {
		long d = Math.floorMod(z - camZ, (long) len);
		// Beyond VIS - 1 segments, edge i + 1 would pass the arrays: d at most 4899 plus f at most
		// 99 keeps i at most 49.
		if (d < 40 || d >= (VIS - 1) * SEG)
			return 0;
		int i = (int) ((d + f) / SEG), r = (int) ((d + f) % SEG);
		sx = 640 + (int) ((x + ex[i] + (ex[i + 1] - ex[i]) * r / SEG) * D / d);
		sy = 401 + (int) ((camY - ey[i] - (ey[i + 1] - ey[i]) * r / SEG) * D / d);
		// D ahead is scale 1000, as for the player's car; 600 ahead is 500.
		return (int) (D * 1000 / d);
	}

	/** Draws img scaled by sc thousandths, standing on (x, y). */
	public static void draw(Graphics g, Bitmap img, int x, int y, int sc) {
		// w is half the drawn width: a 200-wide image at 500 gives w 50.
		int w = img.getWidth() * sc / 2000, h = img.getHeight() * sc / 1000;
		rc.set(x - w, y - h, x + w, y);
		g.getCanvas().drawBitmap(img, null, rc, null);
	}

	public void free() {
		curve = null;
		hill = null;
	}
}
