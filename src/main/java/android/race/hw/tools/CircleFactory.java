/*
 * Builds a 4 by 4 grid of Circle sprites. Each logic call then moves the on-screen circles and
 * wraps off-screen ones back left and down, so the drift repeats without end.
 */
package android.race.hw.tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CircleFactory {

	int state;
	public Vector vector;
    public int hang=4;
    public int lie=4;
	public CircleFactory() {
		init();
	}

	public void init() {
		vector = new Vector();
		for(int i=0;i<hang;i++){
			for(int j=0;j<lie;j++){
				// Rows start at y 350, 700, 1050 and 1400, columns at x -500, 0, 500 and 1000, and
				// state gets the row index.
				addCircle(i,j*500-500, i*350+350);
			}
		}

	}

	public void addCircle(int state, int x, int y) {

		vector.addElement(new Circle(state, x, y));
	}

	public void free() {

	}

	public void changeState(int state) {

	}

	public void draw(Graphics g) {
		for (int i = 0; i < vector.size(); i++) {

			Circle circle = (Circle) vector.elementAt(i);
			circle.draw(g);
		}
	}

	public void logic() {
		for (int i = 0; i < vector.size(); i++) {

			Circle circle = (Circle) vector.elementAt(i);
			if (!circle.outOfScreen()) {
				circle.logic();
			}else {
				// A wrap moves x left by 1980 and y down by 720, e.g. x 1284 becomes -696.
				circle.x=circle.x-1280-300-100-300;
				circle.y=circle.y+720;
				
			}
		}

	}

}
