/*
 * Stand-in for the lcdui Graphics class of the j2ab J2ME-to-Android bridge: the MIDP-style calls
 * the game makes, drawn for real on an android.graphics.Canvas. Only the members the game uses.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {
	public static final int HCENTER = 1;

	private Canvas c;
	private Paint p;
	// Save count to go back to before a new clip; -1 while no clip is set.
	private int clipBase = -1;

	public Graphics(Canvas c, Paint p) {
		this.c = c;
		this.p = p;
		p.setAntiAlias(true);
		p.setStrokeWidth(1);
		p.setTextSize(22);
	}

	public void drawImage(Bitmap img, int x, int y) {
		// A null image draws nothing here and in drawRegion, where MIDP throws
		// NullPointerException.
		if (img != null)
			c.drawBitmap(img, x, y, null);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		p.setStyle(Paint.Style.STROKE);
		c.drawLine(x1 + .5f, y1 + .5f, x2 + .5f, y2 + .5f, p);
	}

	// As in MIDP the outline covers w + 1 by h + 1 pixels.
	public void drawRect(int x, int y, int w, int h) {
		p.setStyle(Paint.Style.STROKE);
		c.drawRect(x + .5f, y + .5f, x + w + .5f, y + h + .5f, p);
	}

	/**
	 * MIDP drawRegion; transform is a Sprite TRANS_ value. Anchors 0 and 20 (TOP|LEFT), the only
	 * ones passed, put the top-left of the transformed region at (xd, yd).
	 */
	public void drawRegion(Bitmap img, int xs, int ys, int w, int h, int transform, int xd, int yd, int anchor) {
		if (img == null)
			return;
		Matrix m = new Matrix();
		switch (transform) {
		case 1: // MIRROR_ROT180: upside down
			m.setScale(1, -1);
			m.postTranslate(0, h);
			break;
		case 2: // MIRROR: left-right
			m.setScale(-1, 1);
			m.postTranslate(w, 0);
			break;
		case 3: // ROT180
			m.setRotate(180);
			m.postTranslate(w, h);
			break;
		case 5: // ROT90 clockwise
			m.setRotate(90);
			m.postTranslate(h, 0);
			break;
		case 6: // ROT270
			m.setRotate(270);
			m.postTranslate(0, w);
			break;
		}
		m.postTranslate(xd, yd);
		c.save();
		c.concat(m);
		c.drawBitmap(img, new Rect(xs, ys, xs + w, ys + h), new Rect(0, 0, w, h), null);
		c.restore();
	}

	// anchor is always 0 (TOP|LEFT): y is the top of the text.
	public void drawString(String s, int x, int y, int anchor) {
		p.setStyle(Paint.Style.FILL);
		c.drawText(s, x, y - p.ascent(), p);
	}

	public void fillRect(int x, int y, int w, int h) {
		p.setStyle(Paint.Style.FILL);
		c.drawRect(x, y, x + w, y + h, p);
	}

	public Canvas getCanvas() {
		return c;
	}

	// Replaces the clip, as in MIDP, instead of narrowing the previous one.
	public void setClip(int x, int y, int w, int h) {
		if (clipBase >= 0)
			c.restoreToCount(clipBase);
		clipBase = c.save();
		c.clipRect(x, y, x + w, y + h);
	}

	public void setColor(int rgb) {
		p.setColor(0xff000000 | rgb);
	}

	public void setFont(Font f) {
		p.setTextSize(f.size);
	}
}
