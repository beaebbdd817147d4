/*
 * Unit checks of small Swing helpers: HTML.unwrap, JTextAreaRestricted, PanelImage over cached
 * image data, and the shortcut keys of JAcceleratedPopupMenu.
 */
package net.mivabex.dev.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

import net.mivabex.dev.ImageCache;

public class ComponentsTest {

	@Test
	public void anOpenedFragmentUnwrapsToItsText() {
		assertEquals("hi", HTML.unwrap("<html>hi</html>"));
		// The closing tag is optional.
		assertEquals("hi", HTML.unwrap("<html>hi"));
	}

	@Test
	public void aRestrictedAreaKeepsWhatItAllowsAndClears() {
		assertEquals("a\nb\tc", new JTextAreaRestricted("a\nb\tc", 2, 10, true, true).getText());
		// With the last two flags false the newline is removed, and setText(null) leaves an empty
		// text.
		JTextAreaRestricted area = new JTextAreaRestricted("a\nb", 2, 10, false, false);
		assertEquals("ab", area.getText());
		area.setText(null);
		assertEquals("", area.getText());
	}

	@Test
	public void aRegionOfCachedImageData() {
		// The image path is relative, so the file must exist under the working folder.
		ImageCache.BufferedImageData data = ImageCache.get(new File("app/images/icon.png"));
		PanelImage panel = new PanelImage(data);
		// A region set at 0, 0 spans the whole image width.
		panel.setRegion(0, 0);
		assertEquals(data.get().getWidth(), panel.getRegionWidth());
	}

	@Test
	public void itemsOfEqualTextKeepTheirOwnShortcuts() {
		JAcceleratedPopupMenu menu = new JAcceleratedPopupMenu();
		final boolean[] clicked = new boolean[2];
		for (int i = 0; i < 2; i++) {
			final int index = i;
			JMenuItem item = new JMenuItem("Same");
			// VK_A + i gives Ctrl+A and Ctrl+B, the same text with different shortcuts.
			item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A + i, InputEvent.CTRL_DOWN_MASK));
			item.addActionListener(e -> clicked[index] = true);
			menu.addMenuItem(item);
		}
		JMenuItem source = new JMenuItem();
		// Ctrl+A must fire only the first item, so items are not matched by their text.
		assertTrue(menu.pressKey(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_A, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(clicked[0]);
		assertEquals(false, clicked[1]);
	}
}
