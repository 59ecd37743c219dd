package android.race.hw.tools;

import android.graphics.Bitmap;
import javax.microedition.lcdui.Graphics;

public class Tools {
	public static String addString(String a0, String[] a1) {
		return null;
	}

	public static void draw(Graphics a0, Bitmap a1, int a2, int a3, int a4, int a5) {}

	public static void drawAndFillRect(Graphics a0, int a1, int a2, int a3, int a4, int a5, int a6) {}

	public static void drawImage(Graphics a0, Bitmap a1, int a2, int a3) {}

	public static void drawLoad(Graphics a0, Bitmap[] a1, int a2, int a3) {}

	public static void drawRect(Graphics a0, int a1, int a2, int a3, int a4, int a5, boolean a6, int a7) {}

	public static void drawRegion(Graphics a0, Bitmap a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9) {}

	public static void drawRoundRect(Graphics a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, boolean a8, int a9) {}

	public static void drawString(Graphics a0, String a1, int a2, int a3, int a4, int a5, boolean a6, int a7) {}

	public static void drawString(Graphics a0, String a1, int a2, int a3, int a4, int a5, boolean a6, int a7, int a8) {}

	public static void drawString(Graphics a0, String a1, int a2, int a3, int a4, int a5, int a6, int a7, boolean a8, int a9) {}

	public static int[] getIntArray(String[] a0) {
		return null;
	}

	public static int[][] getIntArrayData(String[] a0, int a1) {
		return null;
	}

	public static String getString(int a0) {
		return null;
	}

	public static String[] getStringArray(int[] a0) {
		return null;
	}

	public static String[] getStringArrayData(int[][] a0) {
		return null;
	}

	public static Bitmap readImage(String a0) {
		return null;
	}

	public static Bitmap readImageJpg(String a0) {
		return null;
	}

	public static String[] split(String a0, String a1) {
		return null;
	}
}
