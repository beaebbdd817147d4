/*
 * Drives the running program end to end through GuiHarness. The first test runs a command-line
 * search in its own process, which saves a snapshot; it then loads that snapshot into the window
 * and checks the paths, sizes, flags and remembered settings. The second test fills the main
 * window's options on the event thread, presses Process and checks the tree that is built. Both
 * tests share the one window that GuiHarness.start opens per run, so options left by earlier tests
 * can carry over.
 */
package edu.talnolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import edu.talnolor.crawl.ui.panels.PanelFiles;
import edu.talnolor.crawl.ui.panels.PanelOptions;
import edu.talnolor.crawl.ui.panels.PanelOptionsSize;
import edu.talnolor.crawl.ui.tree.FileDisplayTree;

public class MainTest {

	/**
	 * Sorts in place and returns the same array, so a caller that still needs the first order
	 * passes a clone.
	 */
	private static String[] sorted(String[] values) {
		Arrays.sort(values);
		return values;
	}

	@Test
	public void commandLineSnapshotLoadsBackInTheWindow() throws Exception {
		// new char[n] holds n null characters, and each one encodes as a single UTF-8 byte, so the
		// files are 3, 2000 and 5000 bytes long. These sizes fall below, between and above the
		// 1024 and 4096 bounds given with -s, which is what separates the flags asserted below.
		File dir = GuiHarness.folder("small.txt", "abc", "sub/warn.bin", new String(new char[2000]), "sub/error.bin", new String(new char[5000]));
		File out = new File(dir, "out.find");
		// Run from the repository root, which holds app/
		String printed = GuiHarness.cli(new File("."), "-f", dir.getPath(), "-r", "7", "-s", "2,1024:4096", "-o", out.getPath());
		// cli already fails on a non-zero exit, so this only checks that the output names the
		// snapshot.
		assertTrue(printed, printed.contains("Results saved to " + out.getAbsolutePath()));
		
		GuiHarness.start();
		Main.loadSnapshot(out, null);
		// loadSnapshot may return before the load is done, so this polls currSnapshot for up to 30
		// seconds before reading the database.
		long end = System.currentTimeMillis() + 30000;
		while (!out.equals(Main.currSnapshot()) && System.currentTimeMillis() < end) Thread.sleep(50);
		GuiHarness.waitShown();
		
		FileDisplayTree tree = Main.database().results().resultTree();
		String[] paths = tree.getPaths();
		// "larger than" keeps the files from the warning size up
		assertArrayEquals(sorted(new String[] {dir + "/sub/warn.bin", dir + "/sub/error.bin"}), sorted(paths.clone()));
		// The loop pairs index i of the paths, flags and sizes, so all three are read from the
		// same tree.
		int[] flags = tree.getFlags(PanelFiles.NODE_FACTORY);
		long[] sizes = tree.getPathSizes();
		for (int i = 0; i < paths.length; i++) {
			assertEquals(new File(paths[i]).length(), sizes[i]);
			assertEquals(paths[i].endsWith("warn.bin") ? PanelFiles.FLAG_WARNING : PanelFiles.FLAG_ERROR, flags[i]);
		}
		// The command-line run also stores the folder and the recurse depth as settings, and the
		// loaded snapshot puts its folder into the window.
		assertEquals(dir.getPath(), Main.readSetting("lastFolder"));
		assertEquals("7", Main.readSetting("lastRecurse"));
		assertEquals(dir.getPath(), Main.frameMain.main().options.folder.getText());
	}

	@Test
	public void processFillsTheTreeFromTheChosenFolder() throws Exception {
		final File dir = GuiHarness.folder("a.txt", "a", "sub/b.txt", "bb");
		GuiHarness.start();
		// Size mode NONE and unlimited recursion let both files be found, including the one in
		// sub.
		SwingUtilities.invokeAndWait(() -> {
			Main.frameMain.main().size.mode.setSelectedIndex(PanelOptionsSize.NONE);
			Main.frameMain.main().options.recurse.setSelectedIndex(PanelOptions.RECURSE_INFINITE);
			Main.frameMain.main().options.folder.setText(dir.getPath());
			Main.frameMain.main().options.validate();
			Main.frameMain.main().options.process.doClick();
		});
		GuiHarness.waitShown();
		
		assertArrayEquals(new String[] {dir + "/a.txt", dir + "/sub/b.txt"}, sorted(Main.frameMain.main().list.tree.getTree().getPaths()));
		final JTree tree = GuiHarness.find(Main.frameMain.main().list.panel, JTree.class);
		// After the root is expanded, row 1 is a.txt and row 2 is sub, which is expanded next to
		// reach b.txt.
		SwingUtilities.invokeAndWait(() -> tree.expandRow(0));
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		assertEquals(2, root.getChildCount());
		assertEquals("a.txt", root.getChildAt(0).toString());
		assertEquals("sub", root.getChildAt(1).toString());
		SwingUtilities.invokeAndWait(() -> tree.expandRow(2));
		assertEquals("b.txt", root.getChildAt(1).getChildAt(0).toString());
	}
}
