package net.mivabex.dev.utils;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.Validate;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;

/**
 * {@link AbstractPanel} that holds a percent modifier:
 * <code>
 * P: ____ _.##%
 * P: ____ -_.##%
 * </code>
 * 用于实时计算当前值占总值的百分比
 */
public class PanelPercent extends AbstractPanel {
	
	/** Default text colour. */
	private final static Color TEXT_COLOR = new Color(175, 175, 175, 255);
	/** Restriction test string, set to the largest double (in pixels) to test. */
	private final static String TEST_STRING = "-100.00%";
	
	/** Percentage textfield. */
	public JTextField p;
	/** Resulting percentage. */
	private JLabelHTML label;
	
	/** Skip constraining the text field. */
	private boolean noConstrain;

	/** Inverse percentage (100 / value) rather than a share of the maximum. */
	private final boolean inverse;
	/** Minimum value. */
	private final int minValue;
	/** Maximum value. */
	private final int maxValue;
	
	/**
	 * Percent modifier.
	 * @param maxValue Maximum (maximum) percent.
	 * @param isDivisor Percent should be inversed (100 / value) rather than a share of the maximum.
	 * @param tooltipKey i18N key for the tool tip.
	 */
	public PanelPercent(int width, int minValue, int maxValue, boolean isDivisor, String tooltipKey, AbstractPanel parent) {
		this.inverse = isDivisor;
		this.minValue = minValue;
		this.maxValue = maxValue;
		noConstrain = false;
		if (parent == null) {
			// Without a parent, the focus and key listeners validate this panel.
			parent = this;
		}
		setP(width, tooltipKey, parent);
		
		JLabelHTML testLabel = new JLabelHTML(TEST_STRING, -1);
		// The width holds the widest percentage text, the 5 pixel gap and the field. Width -1 lets
		// the test label keep its natural width.
		setPreferredSize(testLabel.getPreferredSize().width + 5 + p.getPreferredSize().width, p.getPreferredSize().height);
	}

	@Override
	public void setEnabled(boolean enabled) {
		p.setEnabled(enabled);
	}

	@Override
	public void validate() {
		if (!noConstrain) {
			// The field is constrained to minValue..maxValue before parsing, unless noConstrain is
			// set.
			Validate.textConstrainInt(p, minValue, maxValue);
		}
		float value = Float.parseFloat(p.getText());
		// Examples: in inverse mode, 4 shows 25 and 0 shows 0 instead of Infinity. Otherwise, 50
		// with maxValue 200 shows 25.
		if (inverse && value != 0.0f) {
			value = 100.0f / value;
		} else if (inverse) {
			value = 0.0f;
		} else {
			value *= 100.0f/maxValue;
		}
		label.setText(Resources.__("mainPercent", value));
	}
	
	@Override
	public boolean isEnabled() {
		return p.isEnabled();
	}
	
	public void setText(String text) {
		p.setText(text);
	}
	
	public String getText() {
		return p.getText();
	}
	
	public void setToolTipText(String tooltipKey, Object... args) {
		if (args == null || args.length == 0) {
			p.setToolTipText(HTML.wrap(Resources.__(tooltipKey)));
		} else {
			p.setToolTipText(HTML.wrap(Resources.__(tooltipKey, args)));
		}
	}
	
	private void setP(int width, String tooltipKey, AbstractPanel parent) {
		p = new JTextField(width) {
			private static final long serialVersionUID = -3213980617903802763L;

			@Override
			public void setText(String s) {
				// ignore if no update
				if (s == getText() || s.equals(getText())) {
					return;
				}
				super.setText(s);
				PanelPercent.this.validate();
			}
		};
		p.setToolTipText(HTML.wrap(Resources.__(tooltipKey)));
		p.addFocusListener(new ValidateFocusListener(parent));
		p.addKeyListener(new ValidateKeyListener(parent));
		layout(SpringLayout.EAST, p, 0, SpringLayout.EAST, panel);
		layout(SpringLayout.NORTH, p, 0, SpringLayout.NORTH, panel);
		add(p);

		label = createLabel(null, null);
		label.setAlignmentX(SwingConstants.RIGHT);
		label.setForeground(TEXT_COLOR);
		// offset the percent label from the field
		layout(SpringLayout.EAST, label, -5, SpringLayout.WEST, p);
		layout(SpringLayout.NORTH, label, 0, SpringLayout.NORTH, panel);
		add(label);
	}
	
}
