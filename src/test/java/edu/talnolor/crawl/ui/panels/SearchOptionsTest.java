/*
 * Drives the main window's search end to end: each test builds a temporary folder from alternating
 * names and contents, calls GuiHarness.search with a Runnable that sets some options, or null for
 * none, and compares the result paths. The date and size helpers build those Runnables, and
 * rowColours reads the flag colour painted on each file. Expectations for null setups assume each
 * search starts from the default options.
 */
package edu.talnolor.crawl.ui.panels;

import static edu.talnolor.GuiHarness.search;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import edu.talnolor.GuiHarness;
import edu.talnolor.Main;

/** Process in the main window, with each of its options. */
public class SearchOptionsTest {

	private static PanelMain main() {
		return Main.frameMain.main();
	}

	@Test
	public void depthLimitsTheSearch() throws Exception {
		File dir = GuiHarness.folder("a.txt", "a", "sub/b.txt", "b", "sub/deep/c.txt", "c");
		// Recurse index 1 keeps only the folder's own files and index 2 adds one level of
		// subfolders, while the default reaches sub/deep.
		assertArrayEquals(new String[] {"a.txt"}, search(dir, () -> main().options.recurse.setSelectedIndex(1)));
		assertArrayEquals(new String[] {"a.txt", "sub/b.txt"}, search(dir, () -> main().options.recurse.setSelectedIndex(2)));
		assertArrayEquals(new String[] {"a.txt", "sub/b.txt", "sub/deep/c.txt"}, search(dir, null));
	}

	@Test
	public void namePatternContentPatternAndFileTypesFilter() throws Exception {
		File dir = GuiHarness.folder("a.txt", "has NEEDLE", "sub/b.txt", "plain", "sub/c.log", "NEEDLE too");
		// ^b matches only b.txt, so the name pattern is applied to the bare file name, since
		// sub/b.txt does not start with b.
		assertArrayEquals(new String[] {"sub/b.txt"}, search(dir, () -> main().options.patternName.setText("^b")));
		// The content pattern is a regular expression: NEED+LE matches NEEDLE in a.txt and c.log
		// but not plain.
		assertArrayEquals(new String[] {"a.txt", "sub/c.log"}, search(dir, () -> main().options.patternContent.setText("NEED+LE")));
		assertArrayEquals(new String[] {"sub/c.log"}, search(dir, () -> main().files.fileTypes.setText("LOG")));
	}

	/**
	 * Enables the time filter at index mode (MODIFIED, ACCESSED or CREATED) and sets its
	 * comparison and dates; the OLDER and NEWER calls leave dateMin empty and put their bound in
	 * dateMax.
	 */
	private static Runnable date(int mode, int comparison, String min, String max) {
		return () -> {
			PanelTime time = main().time.modes[mode];
			time.enabled.setSelected(true);
			time.comparison.setSelectedIndex(comparison);
			time.dateMin.setText(min);
			time.dateMax.setText(max);
		};
	}

	@Test
	public void datesFilterByCreatedModifiedAndAccessed() throws Exception {
		File dir = GuiHarness.folder("old.txt", "o", "new.txt", "n");
		FileTime past = FileTime.fromMillis(1104580800000L); // 2005-01-01
		// Both the modification and access times of old.txt are set back, while new.txt keeps the
		// times of its creation during the test.
		Files.setAttribute(new File(dir, "old.txt").toPath(), "lastModifiedTime", past);
		Files.setAttribute(new File(dir, "old.txt").toPath(), "lastAccessTime", past);
		
		assertArrayEquals(new String[] {"old.txt"}, search(dir, date(PanelTime.MODIFIED, PanelTime.OLDER, "", "01/01/2010 00:00")));
		assertArrayEquals(new String[] {"new.txt"}, search(dir, date(PanelTime.ACCESSED, PanelTime.NEWER, "", "01/01/2010 00:00")));
		assertArrayEquals(new String[] {"old.txt"}, search(dir, date(PanelTime.MODIFIED, PanelTime.BETWEEN, "01/01/2004 00:00", "01/01/2006 00:00")));
		assertArrayEquals(new String[0], search(dir, date(PanelTime.CREATED, PanelTime.OLDER, "", "01/01/2000 00:00")));
		assertArrayEquals(new String[] {"new.txt", "old.txt"}, search(dir, null));
	}

	/**
	 * Puts both limits in unit index 0, where PanelOptionsSizeTest reads 9 as 9 × 1024 bytes.
	 */
	private static Runnable size(int mode, String warning, String error) {
		return () -> {
			main().size.mode.setSelectedIndex(mode);
			main().size.warning.setText(warning);
			main().size.warningUnits.setSelectedIndex(0);
			main().size.error.setText(error);
			main().size.errorUnits.setSelectedIndex(0);
		};
	}

	/** @return the row colour of each file of the results, by name */
	private static Map<String, java.awt.Color> rowColours() throws Exception {
		// Each top-level child is rendered as unselected; row i + 1 holds because the root is row
		// 0 and the folders searched here have no subfolders above the files.
		final JTree tree = GuiHarness.tree();
		final Map<String, java.awt.Color> colours = new HashMap<String, java.awt.Color>();
		GuiHarness.edt(() -> {
			tree.expandRow(0);
			TreeNode root = (TreeNode) tree.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer().getTreeCellRendererComponent(tree, root.getChildAt(i), false, false, true, i + 1, false);
				colours.put(root.getChildAt(i).toString(), renderer.getBackgroundNonSelectionColor());
			}
		});
		return colours;
	}

	@Test
	public void sizeModesMarkAndKeepFiles() throws Exception {
		File dir = GuiHarness.folder("s1", new String(new char[100]), "s2", new String(new char[3000]), "s3", new String(new char[10000]));
		
		// SMALLER drops files above the warning limit and marks the rest: s1, under the error
		// limit of 2, gets the error colour and s2 the warning colour, while s3 is left out.
		assertArrayEquals(new String[] {"s1", "s2"}, search(dir, size(PanelOptionsSize.SMALLER, "8", "2")));
		Map<String, java.awt.Color> colours = rowColours();
		assertEquals(PanelFiles.getFlagColor(PanelFiles.FLAG_ERROR), colours.get("s1"));
		assertEquals(PanelFiles.getFlagColor(PanelFiles.FLAG_WARNING), colours.get("s2"));
		
		// LARGER mirrors it: s3, over the error limit of 8, is marked as an error, s2 as a
		// warning, and s1 is left out.
		assertArrayEquals(new String[] {"s2", "s3"}, search(dir, size(PanelOptionsSize.LARGER, "2", "8")));
		colours = rowColours();
		assertEquals(PanelFiles.getFlagColor(PanelFiles.FLAG_WARNING), colours.get("s2"));
		assertEquals(PanelFiles.getFlagColor(PanelFiles.FLAG_ERROR), colours.get("s3"));
		
		assertArrayEquals(new String[] {"s2"}, search(dir, size(PanelOptionsSize.BETWEEN, "1", "5")));
	}

	@Test
	public void duplicatesByNameContentBothAndExact() throws Exception {
		String head = new String(new char[1100]).replace('\0', 'a');
		// A/x and B/x match in name and content, A/y and B/z are unique, and p and q share an
		// 1100-character head and differ only in their last character.
		File dir = GuiHarness.folder("A/x", "same", "B/x", "same", "A/y", "other1", "B/z", "other2", "p", head + "1", "q", head + "2");
		
		search(dir, () -> main().options.duplicate.setSelectedIndex(PanelOptions.DUPLICATE_NAME));
		assertEquals(1, GuiHarness.groups().size());
		assertEquals(Integer.valueOf(2), GuiHarness.groups().get("x"));
		
		search(dir, () -> main().options.duplicate.setSelectedIndex(PanelOptions.DUPLICATE_CONTENT));
		// Two groups: without the exact option the content check also pairs p and q, although
		// their last characters differ.
		assertEquals(2, GuiHarness.groups().size());
		
		search(dir, () -> {
			main().options.duplicate.setSelectedIndex(PanelOptions.DUPLICATE_CONTENT);
			main().options.duplicateExact.setSelected(true);
		});
		assertEquals(1, GuiHarness.groups().size());
		assertEquals(Integer.valueOf(2), GuiHarness.groups().values().iterator().next());
		
		search(dir, () -> main().options.duplicate.setSelectedIndex(PanelOptions.DUPLICATE_ALL));
		assertEquals(1, GuiHarness.groups().size());
		assertEquals(Integer.valueOf(2), GuiHarness.groups().values().iterator().next());
	}

	@Test
	public void escapeEndsTheProgramWhileASearchRuns() throws Exception {
		final File dir = GuiHarness.folder("a.txt", "a");
		final File fifo = new File(dir, "pipe");
		// mkfifo makes a named pipe, so this needs a system that provides that command.
		assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
		GuiHarness.start();
		Integer status = GuiHarness.exitStatus(() -> {
			GuiHarness.edt(() -> {
				main().options.folder.setText(dir.getPath());
				main().options.recurse.setSelectedIndex(PanelOptions.RECURSE_INFINITE);
				main().options.patternContent.setText("x");
				main().size.mode.setSelectedIndex(PanelOptionsSize.NONE);
				main().options.duplicate.setSelectedIndex(PanelOptions.NO_DUPLICATE);
				Main.frameMain.validate();
			});
			// The content search waits on the pipe, so the search runs until it is written.
			GuiHarness.click(main().options.process);
			// The pause lets the search reach the pipe before Escape is pressed.
			Thread.sleep(1000);
			Robot robot = new Robot();
			robot.keyPress(KeyEvent.VK_ESCAPE);
			robot.keyRelease(KeyEvent.VK_ESCAPE);
		});
		new FileOutputStream(fifo).close();
		GuiHarness.waitShown();
		assertEquals(Integer.valueOf(1), status);
	}
}
