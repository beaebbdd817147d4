package net.mivabex.dev.utils;

import java.awt.Color;

import javax.swing.BorderFactory;

import net.mivabex.dev.utils.layout.AbstractPanel;

/**
 * Panel filled with a single color inside a dark border.
 */
public class PanelColor extends AbstractPanel {

	/**
	 * Creates a color panel.
	 * @param color Fill color, or null for no fill.
	 * @param width Preferred width.
	 * @param height Preferred height.
	 * @param borderThickness Border thickness in pixels.
	 */
	public PanelColor(Color color, int width, int height, int borderThickness) {
		super(width, height);
		// Only a fully opaque color marks the panel opaque, so only such a color fills it; with a
		// translucent or null color the parent's background shows through.
		panel.setOpaque(color != null && color.getAlpha() == 255);
		panel.setBackground(color);
		if (borderThickness > 0) {
			panel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, borderThickness));
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void validate() {
	}

}
