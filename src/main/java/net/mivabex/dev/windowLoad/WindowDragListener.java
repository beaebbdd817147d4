package net.mivabex.dev.windowLoad;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JWindow;

/**
 * Moves an undecorated window so that it stays under the pointer while dragged.
 */
class WindowDragListener extends MouseAdapter {

	/** Window to move. */
	private final JWindow window;
	/** Point pressed within the window, null when not dragging. */
	private Point pressed;
	
	/**
	 * @param window Window to move.
	 */
	WindowDragListener(JWindow window) {
		this.window = window;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		pressed = e.getPoint();
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		if (pressed != null) {
			Point location = window.getLocation();
			window.setLocation(location.x + e.getX() - pressed.x, location.y + e.getY() - pressed.y);
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		pressed = null;
	}

}
