package net.mivabex.dev;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A secondary window. Provides minimal utility.
 */
public abstract class AbstractSubFrame extends AbstractFrame {

	// OVERRIDDEN METHODS

	@Override
	public void windowClosing(WindowEvent e) {
		// Closing hides this window instead of disposing it, so it can be shown again.
		hide();
	}

	/**
	 * Sub windows have no generator, so callers must accept null from both methods.
	 */
	@Override
	protected AbstractGenerator getGenerator() {
		return null;
	}

	@Override
	protected AbstractGenerator createGenerator() {
		return null;
	}

	@Override
	protected void setPrimaryListeners() {
		// do nothing
	}

	/**
	 * Sub windows need no resources and always pass validation.
	 */
	@Override
	protected boolean requestResources() {
		return true;
	}

	@Override
	protected void returnResources(boolean validate) {
		// do nothing
	}

	@Override
	protected boolean validate() {
		return true;
	}

	@Override
	protected void createMenu() {
		// do nothing; not like a main window
	}

	// END OF OVERRIDDEN METHODS

	public AbstractSubFrame(String titleKey, int width, int height,
			Object... titleParams) {
		super(titleKey, width, height, titleParams);
	}

	/** Gets the frame belonging to this object. */
	public JFrame getFrame() {
		return frame;
	}
}
