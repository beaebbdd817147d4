/*
 * Re-validates the panel only when the Enter key is released; pressing or typing keys, and
 * releasing any other key, do nothing.
 */
package net.mivabex.dev.utils.layout;

import java.awt.event.KeyEvent;

public class ValidateKeyListener extends AbstractKeyListener {

	private AbstractPanel panel;

	public ValidateKeyListener(final AbstractPanel panel) {
		this.panel = panel;
	}

	@Override
	public void typeKey(final KeyEvent e) {
	}

	@Override
	public void pressKey(final KeyEvent e) {
	}

	@Override
	public void releaseKey(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.panel.validate();
		}
	}
}
