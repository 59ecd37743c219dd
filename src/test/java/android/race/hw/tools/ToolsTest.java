/*
 * Checks the Graphics bridge and the Tools helpers on a 100 by 100 off-screen bitmap, drawn for
 * real in native graphics mode so pixels can be read back. It also checks that the save record
 * written by SaveData reads back through MainCanvas.loadSection.
 */
package android.race.hw.tools;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.race.hw.main.MainCanvas;
import android.race.hw.save.SaveData;
import javax.microedition.lcdui.Graphics;
import org.junit.Test;
import org.junit.runner.RunWith;
import android.race.hw.GameRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
	/**
	 * JUnit builds a new instance for each test, so each test starts on a fresh transparent bitmap
	 * whose untouched pixels read 0.
	 */
	Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	Graphics g = new Graphics(new Canvas(b), new Paint());

	// The record SaveData writes reads back unchanged through MainCanvas.loadSection.
	@Test
	public void saveRecordRoundTrip() {
		// No start-up needed: loadSection only reads the record into MainCanvas's static arrays.
		MainCanvas mc = Shadow.newInstanceOf(MainCanvas.class);
		mc.createData();
		MainCanvas.PROP_NUM = new int[] { 1, 2, 3, 4, 5, 6, 700, 8 };
		for (int i = 0; i < 68; i++)
			MainCanvas.CAR_VALUE[i / 4][i % 4] = i;
		MainCanvas.SCORE = new int[] { 12345 };
		String[] sec = Tools.split(new SaveData(mc).getAllStringMake(), ";");
		assertEquals(6, sec.length);
		mc.createData();
		for (int i = 0; i < sec.length; i++)
			mc.loadSection(i, sec[i]);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 700, 8 }, MainCanvas.PROP_NUM);
		assertEquals(17, MainCanvas.CAR_VALUE.length);
		assertArrayEquals(new int[] { 28, 29, 30, 31 }, MainCanvas.CAR_VALUE[7]);
		assertEquals(12345, MainCanvas.SCORE[0]);
		// An empty section keeps its place, so the ones after it still land on their index.
		assertArrayEquals(new String[] { "1", "", "2" }, Tools.split("1;;2", ";"));
		assertArrayEquals(new String[] { "", "" }, Maths.split(";", ";"));
	}

	// MIDP transforms: ROT90 turns clockwise, MIRROR_ROT180 flips upside down.
	@Test
	public void drawRegionTransforms() {
		Bitmap src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		src.eraseColor(0xff0000ff);
		src.setPixel(0, 0, 0xffff0000);
		// ROT90 maps source (x, y) to (2 - y, x) for this region, which is 2 high. Red pixel (0,
		// 0) lands at (1, 0) plus (10, 10), and (10, 10) shows source pixel (0, 1), which is blue.
		g.drawRegion(src, 0, 0, 4, 2, 5, 10, 10, 20);
		assertEquals(0xffff0000, b.getPixel(11, 10));
		assertEquals(0xff0000ff, b.getPixel(10, 10));
		// MIRROR_ROT180 maps (x, y) to (x, 2 - y), so the red pixel moves to row 1, at (30, 11).
		g.drawRegion(src, 0, 0, 4, 2, 1, 30, 10, 0);
		assertEquals(0xffff0000, b.getPixel(30, 11));
	}

	// A new clip replaces the old one rather than narrowing it.
	@Test
	public void setClipReplaces() {
		g.setClip(0, 0, 10, 10);
		g.setClip(20, 20, 10, 10);
		g.setColor(0xffffff);
		g.fillRect(0, 0, 100, 100);
		// Had the second clip narrowed the first, their empty overlap would leave (25, 25) unlit
		// too.
		assertEquals(0xffffffff, b.getPixel(25, 25));
		assertEquals(0, b.getPixel(5, 5));
	}

	// Wrapped text: a 24 wide box holds two characters; "\n" starts a line, lines lineH apart.
	@Test
	public void wrapsByCharacterAndNewline() {
		Tools.drawString(g, "中中中\n\n中", 0, 0, 24, 25, 0xffffff, 20, false, 0);
		assertTrue(lit(0) && lit(25) && !lit(50) && lit(75));
		assertFalse(litX(45, 0));
	}

	boolean lit(int y0) {
		return litX(0, y0);
	}

	boolean litX(int x0, int y0) {
		// The band is 22 rows, under the 25-pixel line height, so it never reaches into the next
		// line.
		for (int y = y0; y < y0 + 22; y++)
			for (int x = x0; x < 100; x++)
				if (b.getPixel(x, y) != 0)
					return true;
		return false;
	}
}
