/*
 * Paints farthest first, from VIS - 1 down to 1, so nearer scenery covers farther. Each piece
 * stands mid-segment, 800 off the road centre: on the left when bit 1 of the segment number is 0,
 * so sides swap every two segments (segment 5 is on the left). map_t is read one past the segment
 * number.
 */
package android.race.hw.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.race.hw.scene.ResManager;

import javax.microedition.lcdui.Graphics;

/**
 * The roadside scenery: one piece beside each segment whose MainGame.map_t kind is not 0,
 * left or right by the segment's number.
 */
public class TreeFactory {
	public static final String[] IMG = { "/tree/s1.png", "/tree/s2.png", "/tree/s3.png" };
	MainGame mg;
	Bitmap[] img = new Bitmap[IMG.length];

	public TreeFactory(MainGame mg, int level) {
		this.mg = mg;
		for (int i = 0; i < img.length; i++)
			img[i] = BitmapFactory.decodeStream(ResManager.openFileStream(IMG[i]));
	}

	/** The scenery stands still; the track's movement carries it past. */
	public void logic(GameTrack track) {
	}

	public void paint(Graphics g) {
		GameTrack t = mg.gameTrack;
		long base = Math.floorDiv(t.camZ, GameTrack.SEG);
		for (int i = GameTrack.VIS - 1; i > 0; i--) {
			int s = t.seg(base + i), k = MainGame.map_t[s + 1];
			int sc = k > 0 ? t.project((base + i) * GameTrack.SEG + 50, (s >> 1 & 1) == 0 ? -800 : 800) : 0;
			if (sc > 0)
				GameTrack.draw(g, img[k - 1], t.sx, t.sy, sc);
		}
	}
}
