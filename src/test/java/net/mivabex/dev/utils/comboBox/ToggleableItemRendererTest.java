/*
 * Checks ToggleableItemRenderer inside a combo box: chained through a MultiplexRenderer it must
 * still paint a selected cell in the list's selection colours, and setting entries must not stop
 * the selection from being cleared to -1.
 */
package net.mivabex.dev.utils.comboBox;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import javax.swing.JList;

import org.junit.Test;

public class ToggleableItemRendererTest {

	@Test
	public void aChainedRendererKeepsTheSelectionColours() {
		ExtendableJComboBox<String> box = new ExtendableJComboBox<String>(new String[] {"x", "y"});
		MultiplexRenderer renderer = new MultiplexRenderer(box, new ToggleableItemRenderer<String>(box, null), new ToggleableItemRenderer<String>(box, null));
		JList<String> list = new JList<String>(new String[] {"x", "y"});
		// Index 0 is rendered as selected and without focus.
		Component c = renderer.getListCellRendererComponent(list, "x", 0, true, false);
		assertEquals(list.getSelectionBackground(), c.getBackground());
		assertEquals(list.getSelectionForeground(), c.getForeground());
	}

	@Test
	public void clearingTheSelectionIsAllowed() {
		ExtendableJComboBox<String> box = new ExtendableJComboBox<String>(new String[] {"x", "y"});
		new ToggleableItemRenderer<String>(box, null).setEntries(new boolean[] {true, false});
		box.setSelectedIndex(-1);
		assertEquals(-1, box.getSelectedIndex());
	}
}
