/*
 * A lifecycle and key-input contract: init, free, key down and key up, and state changes.
 */
package android.race.hw.tools;

public interface Father {

	void init();

	void free();

	void onKeyDown(int keyCode);

	void onKeyUP(int keyCode);

	void changeState(int state);

}
