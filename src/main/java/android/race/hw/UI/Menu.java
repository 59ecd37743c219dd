/*
 * Every method of this Father implementation has an empty body, so a call on a Menu changes
 * nothing.
 */
package android.race.hw.UI;

import android.race.hw.tools.Father;

public class Menu implements Father {
	public final int logo = 0;
	public int state;

	public Menu() {

	}

	public void init() {

	}

	public void changeState(int stateID) {

	}

	public void changeState() {

	}

	public void onKeyDown(int keycode) {

	}
	
	public void onKeyUP(int keycode){
		
	}
	
	public void free() {

	}
}
