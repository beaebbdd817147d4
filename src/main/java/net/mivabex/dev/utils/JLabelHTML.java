package net.mivabex.dev.utils;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

/**
 * A JLabel uses a JEditorPane internally to ease size calculation.
 */
public class JLabelHTML extends JLabel {

	private static final long serialVersionUID = 3921473327932844442L;

	/** Width to constrain label at. */
	private int width;
	
	/** 
	 * Common instance to lower overhead.
	 */
	private static JEditorPane dummyPane;
	
	/**
	 * Creates a new label with no text and manipulates the user interface's label settings.
	 * @param width Width to constraint label at.
	 */
	public JLabelHTML(int width) {
		this.width = width;
		// Top alignment keeps the text at the top when the label is taller than its content.
		setVerticalAlignment(TOP);
	}
	/**
	 * Creates a new label with assigned text and width, and manipulates the user interface's label settings.
	 * @param text Text to display on the label.
	 * @param width Width to constraint label at.
	 */
	public JLabelHTML(String text, int width) {
		// JLabel's constructor calls the overridden setText, so the initial text is wrapped as
		// well.
		super(text);
		this.width = width;
		setVerticalAlignment(TOP);
	}
	
	@Override
	public void setText(String text) {
		// Text is always stored wrapped in HTML tags. getTextNoTags returns it without them.
		super.setText(HTML.wrap(text));
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension preferred = super.getPreferredSize();
		Dimension actual = getSize();
		// Width is chosen in this order: a positive fixed width, then the current laid-out width,
		// then the label's natural width.
		if (width > 0) {
			preferred.width = width;
		} else if (actual.width > 0) {
			preferred.width = actual.width;
		}
		// Height is measured from the HTML laid out at that width, so a narrower width wraps the
		// text onto more lines and gives a taller result.
		preferred.height = getContentHeight(this, preferred.width);
		return preferred;
	}
	
	public void overrideLabelWidth(int width) {
		this.width = width;
	}
	
	public Rectangle2D getStringBounds(String text) {
		return getFontMetrics(getFont()).getStringBounds(text, getGraphics());
	}
	
	//====SIZE METHODS====
	
	/**
	 * Constrains the width at a custom size.
	 * @param width Width to contrain label to.
	 */
	public void setWidth(int width) {
		// Sets the actual size. getPreferredSize uses this width only when no positive fixed width
		// is set.
		setSize(new Dimension(width, getSize().height));
	}
	/**
	 * Constrains the height at a custom size.
	 * @param height Height to contrain label to.
	 */
	public void setHeight(int height) {
		setSize(new Dimension(getSize().width, height));
	}
	/**
	 * Creates a preferred width.
	 * @param width Preferred width to constrain label at.
	 */
	public void setPreferredWidth(int width) {
		setPreferredSize(new Dimension(width, getPreferredSize().height));
	}
	/**
	 * Creates a preferred height.
	 * @param height Preferred height to constrain label at.
	 */
	public void setPreferredHeight(int height) {
		setPreferredSize(new Dimension(getPreferredSize().width, height));
	}
	/**
	 * Creates a minimum width.
	 * @param width Minimum width to constrain label at.
	 */
	public void setMinimumWidth(int width) {
		setMinimumSize(new Dimension(width, getMinimumSize().height));
	}
	/**
	 * Creates a minimum height.
	 * @param height Minimum height to constrain label at.
	 */
	public void setMinimumHeight(int height) {
		setMinimumSize(new Dimension(getMinimumSize().width, height));
	}
	/**
	 * Creates a maximum width.
	 * @param width Maximum width to constrain label at.
	 */
	public void setMaximumWidth(int width) {
		setMaximumSize(new Dimension(width, getMaximumSize().height));
	}
	/**
	 * Creates a maximum height.
	 * @param height Maximum height to constrain label at.
	 */
	public void setMaximumHeight(int height) {
		setMaximumSize(new Dimension(getMaximumSize().width, height));
	}

	//====GETTERS=====
	
	public String getTextNoTags() {
		return HTML.unwrap(getText());
	}
	
	//==PRIVATE METHODS===
	
	/**
	 * Retrieves the height of the component (due to auto word wrap a horizontal constraint is needed).
	 * @param label The label to constrain with text size.
	 * @param width The width to constrain the label at.
	 * @return Height of the JLabel constrained at a particular width.
	 */
	private static int getContentHeight(JLabelHTML label, int width) {
		// One pane is shared by all labels and is created on first use.
		if (dummyPane == null) {
			// 懒加载共享的编辑面板
			dummyPane = new JEditorPane();
			dummyPane.setContentType("text/html");
			// use the component's font when rendering HTML
			dummyPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
			dummyPane.setBorder(null);
		}
		dummyPane.setFont(label.getFont());
		// The very large height leaves only the width to decide where lines wrap.
		dummyPane.setSize(width, Short.MAX_VALUE); // 高度不受限制
		// Tags are stripped before the pane parses the text as HTML. The trailing break adds one
		// line to the measured height.
		dummyPane.setText(label.getTextNoTags() + HTML.NEWLINE);
		return dummyPane.getPreferredSize().height;
	}
	
}
