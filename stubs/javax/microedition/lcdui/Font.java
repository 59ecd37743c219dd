/*
 * Stand-in for the lcdui Font class of the j2ab J2ME-to-Android bridge. Only getFont is used
 * (KeyBoard: Font.getFont(0, 0, 24)); the size is taken as a text size in pixels.
 */
package javax.microedition.lcdui;

public class Font {
	int size;

	/**
	 * Face and style are ignored and any size is accepted, where MIDP throws
	 * IllegalArgumentException for a size other than its SIZE_ constants.
	 */
	public static Font getFont(int face, int style, int size) {
		Font f = new Font();
		f.size = size;
		return f;
	}
}
