/*
 * Checks how validate in SMALLER mode adjusts the error limit against the warning: warning 10 in
 * unit 0 with error 1 in unit 1 becomes error 9 in unit 0, one below the warning, which
 * getErrorBytes reads as 9 × 1024 bytes.
 */
package edu.talnolor.crawl.ui.panels;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

import edu.talnolor.GuiHarness;
import edu.talnolor.Main;

public class PanelOptionsSizeTest {

	@Test
	public void smallerThanStepsTheErrorBelowTheWarningInItsUnit() throws Exception {
		GuiHarness.start();
		final PanelOptionsSize size = Main.frameMain.main().size;
		SwingUtilities.invokeAndWait(() -> {
			size.mode.setSelectedIndex(PanelOptionsSize.SMALLER);
			size.warning.setText("10");
			size.warningUnits.setSelectedIndex(0);
			size.error.setText("1");
			size.errorUnits.setSelectedIndex(1);
			size.validate();
		});
		assertEquals("9", size.error.getText());
		assertEquals(0, size.errorUnits.getSelectedIndex());
		assertEquals(9 * 1024, size.getErrorBytes());
		// Resetting the mode keeps the size filter out of later searches in the window that
		// Main.frameMain holds for every test.
		SwingUtilities.invokeAndWait(() -> size.mode.setSelectedIndex(PanelOptionsSize.NONE));
	}
}
