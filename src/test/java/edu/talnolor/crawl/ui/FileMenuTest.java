/*
 * Drives the File menu of the running window as a user would: menu clicks open dialogs, and
 * choose, answer and waitShown complete them. All tests share one window and database, so each
 * search or load replaces what came before. joinSnapshotsInEachMode turns one flag filter off
 * again before it ends, and the close test shows the window again after the refused exit.
 */
package edu.talnolor.crawl.ui;

import static edu.talnolor.GuiHarness.answer;
import static edu.talnolor.GuiHarness.choose;
import static edu.talnolor.GuiHarness.click;
import static edu.talnolor.GuiHarness.menu;
import static edu.talnolor.GuiHarness.search;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JRadioButton;

import org.junit.Test;

import edu.talnolor.GuiHarness;
import edu.talnolor.Main;
import edu.talnolor.crawl.ui.frameJoin.panels.PanelMain;
import net.mivabex.dev.Resources;

/** The File menu: load, save, clear flags, join and close. */
public class FileMenuTest {

	/**
	 * An empty event-thread task returns only after the events queued before it are handled, so
	 * waitShown does not see the window from before the action.
	 */
	private static void waitShown() throws Exception {
		GuiHarness.edt(() -> {});
		GuiHarness.waitShown();
	}

	@Test
	public void saveAndLoadSnapshots() throws Exception {
		File dir = GuiHarness.folder("a.txt", "a");
		File other = GuiHarness.folder("b.txt", "b");
		File snapshot = new File(Files.createTempDirectory("snap").toFile(), "snap.find");
		search(dir, null);
		click(menu("Save..."));
		// The name has no extension; the save adds .find, as the next check shows.
		choose(new File(snapshot.getParentFile(), "snap"));
		waitShown();
		assertTrue(snapshot.isFile());
		assertEquals(snapshot, Main.currSnapshot());
		
		// Saving to the same file again asks before overwriting, and Yes lets the save go ahead.
		click(menu("Save..."));
		choose(snapshot);
		assertTrue(answer("Yes").contains("exists already"));
		waitShown();
		
		// The other search is saved too, so loading the first snapshot must bring back its results
		// and folder.
		search(other, null);
		click(menu("Save..."));
		choose(new File(snapshot.getParentFile(), "other.find"));
		waitShown();
		click(menu("Load..."));
		choose(snapshot);
		waitShown();
		assertArrayEquals(new String[] {"a.txt"}, GuiHarness.relative(dir, Main.frameMain.main().list.tree.getTree()));
		assertEquals(dir.getPath(), Main.frameMain.main().options.folder.getText());
	}

	@Test
	public void clearFlagsRemovesEveryFlag() throws Exception {
		File dir = GuiHarness.folder("a.txt", "a", "b.txt", "b");
		search(dir, null);
		Main.setFlag(new File(dir, "a.txt").getPath(), (byte) 2);
		Main.setFlag(new File(dir, "b.txt").getPath(), (byte) 3);
		click(menu("Clear flags..."));
		assertTrue(Main.frameMain.clear.getFrame().isVisible());
		click(Main.frameMain.clear.main().clearConfirm);
		answer("Yes");
		waitShown();
		assertNull(Main.getFlag(new File(dir, "a.txt").getPath()));
		assertNull(Main.getFlag(new File(dir, "b.txt").getPath()));
	}

	@Test
	public void joinSnapshotsInEachMode() throws Exception {
		// Files 1 to 4 hold their own number; the patterns [12], [23] and [34] give the snapshots
		// {1,2}, {2,3} and {3,4}.
		File dir = GuiHarness.folder("1", "1", "2", "2", "3", "3", "4", "4");
		File[] snapshots = new File[3];
		for (int i = 0; i < snapshots.length; i++) {
			final String pattern = "[" + (i + 1) + (i + 2) + "]";
			search(dir, () -> Main.frameMain.main().options.patternName.setText(pattern));
			snapshots[i] = File.createTempFile("join", ".find");
			// The flag set on file 1 is saved only with the first snapshot.
			if (i == 0) {
				Main.setFlag(new File(dir, "1").getPath(), (byte) 1);
			}
			assertTrue(Main.database().saveSearchResults(snapshots[i]));
		}
		
		click(menu("Join snapshots..."));
		final PanelMain join = Main.frameMain.join.main();
		// All three snapshots are added, the third is removed and added again, and the first is
		// then made master, which shows with a trailing *.
		click(join.list.add);
		choose(snapshots);
		GuiHarness.edt(() -> join.list.list.list().setSelectedIndex(2));
		click(join.list.remove);
		click(join.list.add);
		choose(snapshots[2]);
		GuiHarness.edt(() -> join.list.list.list().setSelectedIndex(0));
		click(join.list.setMaster);
		assertEquals(snapshots[0].getPath() + "*", join.list.list.model().getElementAt(0));
		assertEquals(3, join.list.list.model().getSize());
		
		JRadioButton[] modes = {join.mode.union, join.mode.intersect, join.mode.nonIntersect, join.mode.totalIntersect,
				join.mode.totalDifference, join.mode.symmetricDifference, join.mode.asymmetricDifference};
		// For example, union gives all four files, and intersect gives none because no file is in
		// all three snapshots.
		String[][] expected = {{"1", "2", "3", "4"}, {}, {"1", "2", "3", "4"}, {"2", "3"}, {"1", "4"}, {"1", "4"}, {"2", "3"}};
		for (int i = 0; i < modes.length; i++) {
			click(modes[i]);
			Main.frameMain.join.show();
			click(join.join);
			// Each join shows a message that must be answered before the main window shows again.
			answer("OK");
			waitShown();
			assertArrayEquals(modes[i].getText(), expected[i], GuiHarness.relative(dir, Main.database().results().resultTree()));
		}
		
		click(join.mode.union);
		// With flag filter 1 on, the union drops file 1, which carries flag 1; the filter is
		// turned off again at the end for later tests.
		click(join.flags.flag[1].enabled);
		Main.frameMain.join.show();
		click(join.join);
		answer("OK");
		waitShown();
		assertArrayEquals(new String[] {"2", "3", "4"}, GuiHarness.relative(dir, Main.database().results().resultTree()));
		click(join.flags.flag[1].enabled);
	}

	@Test
	public void closeAsksToSaveAndRemembersTheSnapshot() throws Exception {
		File dir = GuiHarness.folder("a.txt", "a");
		final File snapshot = new File(Files.createTempDirectory("close").toFile(), "closed.find");
		search(dir, null);
		// exitStatus refuses System.exit and records its status; Close asks about saving, Yes
		// opens the chooser, and the program then asks to exit with 0.
		Integer status = GuiHarness.exitStatus(() -> {
			click(menu("Close"));
			assertTrue(answer("Yes").contains("Save the results"));
			choose(snapshot);
		});
		assertEquals(Integer.valueOf(0), status);
		assertTrue(snapshot.isFile());
		assertEquals(snapshot.getAbsolutePath(), Resources.readUserSetting("lastSnapshot"));
		// The exit was refused, so the window is shown again with the current snapshot for later
		// tests.
		GuiHarness.edt(() -> Main.frameMain.show(Main.currSnapshot()));
		GuiHarness.waitShown();
	}
}
