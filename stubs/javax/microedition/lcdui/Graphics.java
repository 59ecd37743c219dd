package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {
	public Graphics(Canvas a0, Paint a1) {
	}

	public static final int HCENTER = 1;

	public void drawImage(Bitmap a0, int a1, int a2) {}

	public void drawLine(int a0, int a1, int a2, int a3) {}

	public void drawRect(int a0, int a1, int a2, int a3) {}

	public void drawRegion(Bitmap a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

	public void drawString(String a0, int a1, int a2, int a3) {}

	public void fillRect(int a0, int a1, int a2, int a3) {}

	public Canvas getCanvas() {
		return null;
	}

	public void setClip(int a0, int a1, int a2, int a3) {}

	public void setColor(int a0) {}

	public void setFont(Font a0) {}
}
