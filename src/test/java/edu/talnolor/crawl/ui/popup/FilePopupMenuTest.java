/*
 * Checks the results tree's popup menu: searched builds and searches a temporary folder,
 * rightClick selects rows and opens the menu, popupClick follows a path of item labels, and the
 * outcome is read from the clipboard or the stored flags. Shortcut keys act on the rows the last
 * right click selected.
 */
package edu.talnolor.crawl.ui.popup;

import static edu.talnolor.GuiHarness.clipboard;
import static edu.talnolor.GuiHarness.popupClick;
import static edu.talnolor.GuiHarness.rightClick;
import static edu.talnolor.GuiHarness.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import edu.talnolor.GuiHarness;
import edu.talnolor.Main;

/** The results tree's popup menu and its shortcut keys. */
public class FilePopupMenuTest {

	private static File searched(String... namesAndContents) throws Exception {
		File dir = GuiHarness.folder(namesAndContents);
		GuiHarness.search(dir, null);
		return dir;
	}

	@Test
	public void copyNamePathAndContents() throws Exception {
		File dir = searched("a.txt", "alpha", "sub/b.txt", "beta");
		// Copy name gives the bare file name and Copy path the full path, for folders too.
		popupClick(rightClick(row("a.txt")), "Copy name");
		assertEquals("a.txt", clipboard());
		popupClick(rightClick(row("sub")), "Copy path");
		assertEquals(new File(dir, "sub").getPath(), clipboard());
		
		rightClick(row("sub", "b.txt"));
		// Ctrl+Alt+C copies the file's contents and Ctrl+C its full path.
		GuiHarness.press(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
		assertEquals("beta", clipboard());
		GuiHarness.press(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertEquals(new File(dir, "sub/b.txt").getPath(), clipboard());
	}

	private static String[] lines(String text) {
		String[] lines = text.split("\n");
		Arrays.sort(lines);
		return lines;
	}

	@Test
	public void exportAllSubAndSingle() throws Exception {
		File dir = searched("a.txt", "a", "sub/b.txt", "b", "sub/c.txt", "c");
		String a = new File(dir, "a.txt").getPath(), b = new File(dir, "sub/b.txt").getPath(), c = new File(dir, "sub/c.txt").getPath();
		// All results exports every file path wherever the click was; Below the selection gives
		// only the files under sub.
		popupClick(rightClick(row("sub")), "Export", "All results");
		assertEquals(Arrays.asList(a, b, c), Arrays.asList(lines(clipboard())));
		popupClick(rightClick(row("sub")), "Export", "Below the selection");
		assertEquals(Arrays.asList(b, c), Arrays.asList(lines(clipboard())));
		// With a.txt and sub both selected, only a.txt is written, so a selected folder adds no
		// line of its own.
		popupClick(rightClick(row("a.txt"), row("sub")), "Export", "The selection");
		assertEquals(a + "\n", clipboard());
	}

	@Test
	public void flagAsEachFlagAndRemoveIt() throws Exception {
		File dir = searched("a.txt", "a");
		String path = new File(dir, "a.txt").getPath();
		String[] names = {"Okay", "Ignore", "Fixed", "Review", "Warning", "Error"};
		// The loop starts at 1, so Okay is never chosen, and each label's index is the flag byte
		// stored for the file.
		for (byte flag = 1; flag < names.length; flag++) {
			popupClick(rightClick(row("a.txt")), "Flag as", names[flag]);
			assertEquals(Byte.valueOf(flag), Main.getFlag(path));
		}
		// Choosing the flag the file already has, Error, removes it.
		popupClick(rightClick(row("a.txt")), "Flag as", "Error");
		assertNull(Main.getFlag(path));
		
		// Alt+R sets flag 3, the index of Review, and pressing it again clears it.
		GuiHarness.press(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK);
		assertEquals(Byte.valueOf((byte) 3), Main.getFlag(path));
		GuiHarness.press(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK);
		assertNull(Main.getFlag(path));
	}

	@Test
	public void theFiveDuplicateChecksOnTheSelection() throws Exception {
		String head = new String(new char[1100]).replace('\0', 'a');
		String[] files = {"A/x", "same", "B/x", "same", "A/y", "other1", "B/z", "other2", "p", head + "1", "q", head + "2"};
		String[] modes = {"Names", "Content", "Names and content", "Exact content", "Names and exact content"};
		// Content alone finds two groups because it also pairs p and q; every other mode finds
		// only one group of two.
		int[] groupCounts = {1, 2, 1, 1, 1};
		File dir = GuiHarness.folder(files);
		for (int mode = 0; mode < modes.length; mode++) {
			GuiHarness.search(dir, null);
			// Right-clicking row 0, the root, puts the whole result into the check.
			popupClick(rightClick(0), "Duplicate check", modes[mode]);
			GuiHarness.answer("Yes");
			GuiHarness.edt(() -> {});
			GuiHarness.waitShown();
			assertEquals(modes[mode], groupCounts[mode], GuiHarness.groups().size());
			if (mode != 1) {
				assertEquals(Integer.valueOf(2), GuiHarness.groups().values().iterator().next());
			}
		}
	}
}
