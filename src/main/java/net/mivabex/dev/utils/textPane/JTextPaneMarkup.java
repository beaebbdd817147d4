package net.mivabex.dev.utils.textPane;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

/**
 * A text pane whose text reads back with "\n" line ends on every platform.
 */
public class JTextPaneMarkup extends JTextPane {

	private static final long serialVersionUID = 6502351740384617532L;

	/** Whether lines wrap at the viewport's width. */
	private final boolean autoWraps;
	/** Rows and columns that size the pane's viewport. */
	private final int rows, cols;
	
	/**
	 * Creates a text pane.
	 * @param markupEncoding The markup of the text; 0 is plain text.
	 * @param autoWraps Whether lines wrap.
	 * @param initialText Text to start with, or null.
	 * @param rows Rows for the preferred size.
	 * @param cols Columns for the preferred size.
	 * @param newlineEnabled Whether Enter inserts a new line.
	 * @param tabEnabled Whether Tab inserts a tab; otherwise it moves the focus.
	 */
	public JTextPaneMarkup(int markupEncoding, boolean autoWraps, String initialText, int rows, int cols, boolean newlineEnabled, boolean tabEnabled) {
		this.autoWraps = autoWraps;
		this.rows = rows;
		this.cols = cols;
		getDocument().putProperty(DefaultEditorKit.EndOfLineStringProperty, "\n");
		if (!newlineEnabled) {
			getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
		}
		if (!tabEnabled) {
			setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
			setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		}
		if (initialText != null) {
			setText(initialText);
		}
	}
	
	@Override
	public String getText() {
		// setText may have read another line end into the document.
		getDocument().putProperty(DefaultEditorKit.EndOfLineStringProperty, "\n");
		return super.getText();
	}
	
	@Override
	public boolean getScrollableTracksViewportWidth() {
		if (autoWraps) {
			return super.getScrollableTracksViewportWidth();
		}
		// Without wrapping the pane is as wide as its longest line, but fills a wider viewport.
		return getParent() == null || getUI().getPreferredSize(this).width <= getParent().getSize().width;
	}
	
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		if (rows <= 0 || cols <= 0) {
			return super.getPreferredScrollableViewportSize();
		}
		return new Dimension(cols * getFontMetrics(getFont()).charWidth('m'), rows * getFontMetrics(getFont()).getHeight());
	}

}
