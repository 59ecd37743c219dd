/*
 * Stand-in for the j2ab J2ME-to-Android bridge's LogOutputStream: each line written to it goes
 * to android.util.Log under the tag given (RaceActivity routes System.out and System.err here).
 */
package j2ab.android.io;

import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class LogOutputStream extends java.io.OutputStream {
	private String tag;
	private ByteArrayOutputStream line = new ByteArrayOutputStream();

	public LogOutputStream(String tag) {
		this.tag = tag;
	}

	public synchronized void write(int b) {
		if (b == '\n') {
			Log.i(tag, new String(line.toByteArray(), StandardCharsets.UTF_8));
			line.reset();
		} else {
			line.write(b);
		}
	}
}
