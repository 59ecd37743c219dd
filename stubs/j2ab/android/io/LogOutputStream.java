package j2ab.android.io;

public class LogOutputStream extends java.io.OutputStream {
	public LogOutputStream(String a0) {
	}

	public void write(int b) {
	}
}
