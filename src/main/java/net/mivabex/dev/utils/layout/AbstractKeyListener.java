package net.mivabex.dev.utils.layout;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Abstract key listener class to extend out when performing
 * an action when a component has a key event occur (e.g. key
 * presed when JTextField is focused).
 *
 */
public abstract class AbstractKeyListener implements KeyListener {
	/**
	 * Event to perform when a component has a key typed (pressed
	 * and released) while focused.
	 * @param e		the key event
	 */
	public abstract void typeKey(KeyEvent e);
	
	/**
	 * Event to perform when a component has a key pressed while focused.
	 * @param e		the key event
	 */
	public abstract void pressKey(KeyEvent e);
	
	/**
	 * Event to perform when a component has a key released (after being
	 * pressed) while focused.
	 * @param e		the key event
	 */
	public abstract void releaseKey(KeyEvent e);
	
	/**
	 * Each key callback is checked on its own, so a press and its release can fall on opposite
	 * sides of a change in Validate.isEnabled().
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		// Events that arrive while disabled are dropped, not replayed later.
		if (Validate.isEnabled()) {
			typeKey(e);
		}
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		if (Validate.isEnabled()) {
			pressKey(e);
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (Validate.isEnabled()) {
			releaseKey(e);
		}
	}	
}
