/*
 * Holds a list of ViewEffect leaves, advances and draws them each frame, and drops a leaf once it
 * reaches a box around (640, 500). addXx spawns a batch of leaves.
 */
package android.race.hw.UI;

import android.race.hw.tools.Maths;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ViewEffectGroup {
	public Vector effectVector;
	int loop;
	
	public ViewEffectGroup() {
		init();
	}
	
	public void init(){
		effectVector=new  Vector();
	}
	
	// 添加星星
	public void addXx() {
		// Adds five leaves per call, each with a state drawn from Maths.nextInt(3).
		for(int i=1;i<6;i++){
		 Maths.nextInt(15,3);
		 Maths.nextInt(360,1);
		 ViewEffect viewEffect=new ViewEffect(Maths.nextInt(3));
		 effectVector.addElement(viewEffect);
		}
	}
	
	public void run(){
		// Decrementing i after a removal keeps the element that shifts into slot i from being
		// skipped.
		for (int i = 0; i < effectVector.size(); i++) {
			ViewEffect ve=(ViewEffect) effectVector.elementAt(i);
			ve.run();
			if (inCentre(ve)) {
				effectVector.removeElementAt(i);
				i--;
			}
		}
	}
	
	public boolean inCentre(ViewEffect temp) {
		// The box is x 600-680 inclusive and y 421-579 for int coordinates.
		return temp.x >= 640 - 40
				&& temp.x <= 640 + 40
				&& temp.y > 500 - 80 && temp.y < 500 + 80;
	}

	public void draw(Graphics g){
		
		for (int i = 0; i < effectVector.size(); i++) {
			ViewEffect ve=(ViewEffect) effectVector.elementAt(i);
			ve.draw(g);
		}
	}
	
	public void free(){
		for (int i = 0; i < effectVector.size(); i++) {
			ViewEffect ve=(ViewEffect) effectVector.elementAt(i);
			ve.free();
		}
	}
	
	// 三射
	public void sanShe(ViewEffect temp, int speed, double jiaodu) {
		// Overwrites the leaf's velocity with a vector of length speed at angle jiaodu, in radians
		// as Math.cos and Math.sin expect.
		temp.speedX = speed * Math.cos(jiaodu);
		temp.speedY = speed * Math.sin(jiaodu);
	}
	
}
