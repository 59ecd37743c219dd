/*
 * Static helpers used by the screens: image and digit drawing, text drawing on the Graphics'
 * Android canvas with a shared Paint, and conversions between int tables and the string pieces of
 * the save record. split and addString undo each other. getStringArrayData and getIntArrayData
 * restore a table, given its column count. tp, wp and loadTick are static state kept across all
 * calls.
 */
package android.race.hw.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.race.hw.scene.ResManager;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Drawing helpers over Graphics, image loading, and the string/int conversions of the save
 * record. Colours are 0xRRGGBB; text positions give the top-left of the text.
 */
public class Tools {
	/**
	 * Shared by the rounded-rect and text methods; each call sets the style and colours it uses
	 * before drawing.
	 */
	static Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Measures wrapped text at the 12 px text size a new Paint has.
	static Paint wp = new Paint();
	// Calls of drawLoad so far; its frame changes every 4 calls.
	static int loadTick;

	// Joins the pieces with sep; split(addString(sep, a), sep) gives a back.
	public static String addString(String sep, String[] a) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < a.length; i++) {
			if (i > 0)
				sb.append(sep);
			sb.append(a[i]);
		}
		return sb.toString();
	}

	/**
	 * Draws num with a strip of ten equal-width digit images 0-9, its top at y; anchor
	 * Graphics.HCENTER centres the number on x, otherwise x is its left edge.
	 */
	public static void draw(Graphics g, Bitmap digits, int num, int x, int y, int anchor) {
		// Each character picks its cell: num 305 on a 200-wide strip draws cells 3, 0 and 5, each
		// 20 wide; centred on x 640, it starts at 610.
		String s = String.valueOf(num);
		int w = digits.getWidth() / 10;
		if (anchor == Graphics.HCENTER)
			x -= s.length() * w / 2;
		for (int i = 0; i < s.length(); i++)
			g.drawRegion(digits, (s.charAt(i) - '0') * w, 0, w, digits.getHeight(), 0, x + i * w, y, 20);
	}

	// Fills the box with fill and outlines it with line.
	public static void drawAndFillRect(Graphics g, int fill, int line, int x, int y, int w, int h) {
		g.setColor(fill);
		g.fillRect(x, y, w, h);
		g.setColor(line);
		g.drawRect(x, y, w, h);
	}

	public static void drawImage(Graphics g, Bitmap img, int x, int y) {
		g.drawImage(img, x, y);
	}

	// Loading animation: the frames in turn, each for 4 calls (frames).
	public static void drawLoad(Graphics g, Bitmap[] frames, int x, int y) {
		// loadTick 9 with 3 frames shows frame 9 / 4 % 3 = 2; tick 12 wraps to frame 0.
		g.drawImage(frames[loadTick++ / 4 % frames.length], x, y);
	}

	// Fills the box with color; border true also outlines it with borderColor.
	public static void drawRect(Graphics g, int x, int y, int w, int h, int color, boolean border, int borderColor) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
		if (border) {
			g.setColor(borderColor);
			g.drawRect(x, y, w, h);
		}
	}

	public static void drawRegion(Graphics g, Bitmap img, int xs, int ys, int w, int h, int transform, int xd, int yd, int anchor) {
		g.drawRegion(img, xs, ys, w, h, transform, xd, yd, anchor);
	}

	// As drawRect, with corners rounded by arcW x arcH.
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH, int color, boolean border, int borderColor) {
		Canvas c = g.getCanvas();
		RectF r = new RectF(x, y, x + w, y + h);
		tp.setStyle(Paint.Style.FILL);
		// The alpha byte is forced to opaque, since colours come as 0xRRGGBB.
		tp.setColor(0xff000000 | color);
		// Halved because Canvas.drawRoundRect takes corner radii, while arcW and arcH are the full
		// corner sizes.
		c.drawRoundRect(r, arcW / 2f, arcH / 2f, tp);
		if (border) {
			tp.setStyle(Paint.Style.STROKE);
			tp.setStrokeWidth(1);
			tp.setColor(0xff000000 | borderColor);
			c.drawRoundRect(r, arcW / 2f, arcH / 2f, tp);
		}
	}

	/**
	 * Text of size px with its top-left at (x, y); stroke draws a 3 px outline in strokeColor
	 * under the fill.
	 */
	public static void drawString(Graphics g, String s, int x, int y, int color, int size, boolean stroke, int strokeColor) {
		Canvas c = g.getCanvas();
		tp.setTextSize(size);
		// ascent is negative, so this moves the top y down to the baseline that drawText needs.
		float base = y - tp.ascent();
		if (stroke) {
			tp.setStyle(Paint.Style.STROKE);
			tp.setStrokeWidth(3);
			tp.setColor(0xff000000 | strokeColor);
			// The outline goes first, so the fill drawn over it covers its inner half.
			c.drawText(s, x, base, tp);
		}
		tp.setStyle(Paint.Style.FILL);
		tp.setColor(0xff000000 | color);
		c.drawText(s, x, base, tp);
		// The text colour stays g's colour, as for text drawn with g itself.
		g.setColor(color);
	}

	// anchor Graphics.HCENTER centres the text on x.
	public static void drawString(Graphics g, String s, int x, int y, int color, int size, boolean stroke, int strokeColor, int anchor) {
		tp.setTextSize(size);
		if (anchor == Graphics.HCENTER)
			x -= (int) tp.measureText(s) / 2;
		drawString(g, s, x, y, color, size, stroke, strokeColor);
	}

	/**
	 * Text wrapped character by character, lines lineH apart, breaking also at "\n". The callers'
	 * widths count text as if set in a 12 px font (a 400 width holds 33 Chinese characters
	 * whatever the size), so a line is measured at 12 px.
	 */
	public static void drawString(Graphics g, String s, int x, int y, int width, int lineH, int color, int size, boolean stroke, int strokeColor) {
		String line = "";
		// One step past the end, with a made-up '\n', flushes the last line. The empty-line test
		// makes a line always take at least one character, even one wider than width. "ab\n\ncd"
		// draws "ab", an empty line, then "cd".
		for (int i = 0; i <= s.length(); i++) {
			char ch = i < s.length() ? s.charAt(i) : '\n';
			if (ch != '\n' && (line.length() == 0 || wp.measureText(line + ch) <= width)) {
				line += ch;
				continue;
			}
			drawString(g, line, x, y, color, size, stroke, strokeColor);
			y += lineH;
			// A break at '\n' starts the next line empty; a break for width starts it with the
			// character that did not fit.
			line = ch == '\n' ? "" : "" + ch;
		}
	}

	public static int[] getIntArray(String[] s) {
		int[] a = new int[s.length];
		// Integer.parseInt throws NumberFormatException on an empty piece, such as the ones split
		// keeps.
		for (int i = 0; i < a.length; i++)
			a[i] = Integer.parseInt(s[i]);
		return a;
	}

	// Regroups a flat row-major list into rows of cols (inverse of getStringArrayData).
	public static int[][] getIntArrayData(String[] s, int cols) {
		// s.length must be a multiple of cols: leftover pieces would index a row past the end.
		int[][] a = new int[s.length / cols][cols];
		for (int i = 0; i < s.length; i++)
			a[i / cols][i % cols] = Integer.parseInt(s[i]);
		return a;
	}

	public static String getString(int n) {
		return String.valueOf(n);
	}

	public static String[] getStringArray(int[] a) {
		String[] s = new String[a.length];
		for (int i = 0; i < a.length; i++)
			s[i] = String.valueOf(a[i]);
		return s;
	}

	// Flattens row by row: 17 rows of 4 give 68 strings.
	public static String[] getStringArrayData(int[][] a) {
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[i].length; j++)
				v.addElement(String.valueOf(a[i][j]));
		String[] s = new String[v.size()];
		v.copyInto(s);
		return s;
	}

	// "ui/an8" decodes asset ui/an8.png; null (error printed) when it is missing.
	public static Bitmap readImage(String name) {
		return BitmapFactory.decodeStream(ResManager.openFileStream("/" + name + ".png"));
	}

	public static Bitmap readImageJpg(String name) {
		// As readImage, for .jpg assets.
		return BitmapFactory.decodeStream(ResManager.openFileStream("/" + name + ".jpg"));
	}

	/**
	 * Splits at every sep, keeping empty pieces, so a record's sections keep their places:
	 * split("1,,2", ",") gives {"1", "", "2"}.
	 */
	public static String[] split(String s, String sep) {
		Vector<String> v = new Vector<String>();
		int i;
		// Splitting "" gives {""}, and a trailing sep gives a trailing empty piece: "a," gives
		// {"a", ""}.
		while ((i = s.indexOf(sep)) >= 0) {
			v.addElement(s.substring(0, i));
			s = s.substring(i + sep.length());
		}
		v.addElement(s);
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}
}
