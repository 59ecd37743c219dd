package javax.microedition.lcdui;

public class Font {
	public static Font getFont(int a0, int a1, int a2) {
		return null;
	}
}
