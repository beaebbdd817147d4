package net.mivabex.dev.utils.popup;

import javax.swing.JFrame;

/**
 * An undecorated frame shown and hidden as a popup.
 */
public class FramePopup {

	/** The popup's frame. */
	private final JFrame frame = new JFrame();
	
	{
		frame.setUndecorated(true);
	}
	
	/**
	 * @return Whether the popup is showing.
	 */
	public boolean isVisible() {
		return frame.isVisible();
	}
	
	/**
	 * Shows the popup.
	 */
	public void show() {
		frame.setVisible(true);
	}
	
	/**
	 * Hides the popup.
	 */
	public void hide() {
		frame.setVisible(false);
	}

}
