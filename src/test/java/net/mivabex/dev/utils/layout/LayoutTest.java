/*
 * Tests layout helpers: image scaling and z-ordering on a throwaway AbstractPanel, and the
 * Validate routines that clamp ordered numeric fields and reformat floats.
 */
package net.mivabex.dev.utils.layout;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class LayoutTest {

	/**
	 * Builds a panel whose setEnabled and validate do nothing, so tests reach only the inherited
	 * helpers.
	 */
	private static AbstractPanel panel() {
		return new AbstractPanel() {
			@Override
			public void setEnabled(boolean enabled) {
			}

			@Override
			public void validate() {
			}
		};
	}

	@Test
	public void anImageScalesInOneDimension() {
		BufferedImage scaled = panel().scaleImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), 8, 4);
		assertEquals(8, scaled.getWidth());
	}

	@Test
	public void aComponentMovesToTheBack() {
		AbstractPanel panel = panel();
		JLabel first = new JLabel();
		panel.add(first);
		panel.add(new JLabel());
		// With two children the back position is index 1, and the out-of-range 9 is expected to
		// land there.
		panel.setZ(first, 9);
		assertEquals(1, panel.panel.getComponentZOrder(first));
	}

	@Test
	public void orderedFieldsStayInTheRange() {
		JTextField[] fields = {new JTextField("0"), new JTextField("3")};
		// With range 1 to 5, "0" is expected to rise to "1" while "3" stays.
		Validate.textNumericOrder(fields, 1, 5, false, true);
		assertEquals("1", fields[0].getText());
		assertEquals("3", fields[1].getText());
	}

	@Test
	public void aFloatIsFormattedAgainUnchanged() {
		Locale locale = Locale.getDefault();
		// The German default uses a decimal comma, yet formatting twice must still give "3.50";
		// finally restores the locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			JTextField field = new JTextField("3.5");
			Validate.textFormatFloat(field, 2);
			Validate.textFormatFloat(field, 2);
			assertEquals("3.50", field.getText());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
