/*
 * Drives the Options menu of the shared window through GuiHarness. Each test checks a view or a
 * search result, then undoes its changes to flags, exclusions or developer mode so that later
 * tests search with defaults. Developer mode adds a timing message to each search, which is why
 * some searches answer one or two messages. The helper changeHeaderSizeAndRoot runs only while
 * developer mode is on and turns it off in a finally block.
 */
package edu.talnolor.crawl.ui;

import static edu.talnolor.GuiHarness.answer;
import static edu.talnolor.GuiHarness.choose;
import static edu.talnolor.GuiHarness.click;
import static edu.talnolor.GuiHarness.menu;
import static edu.talnolor.GuiHarness.search;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.tree.TreeNode;

import org.junit.Test;

import edu.talnolor.GuiHarness;
import edu.talnolor.Main;
import edu.talnolor.crawl.ui.panels.PanelFiles;
import edu.talnolor.crawl.ui.panels.PanelOptions;
import net.mivabex.dev.Resources;

/** The Options menu: flag filters and trim, exclude, developer mode and options, help. */
public class OptionsMenuTest {

	@Test
	public void flagFiltersHideRowsAndTrimDropsThem() throws Exception {
		File dir = GuiHarness.folder("a.txt", "a", "b.txt", "b");
		search(dir, null);
		// Only b.txt gets the ignore flag, so the filter hides just that file.
		Main.setFlag(new File(dir, "b.txt").getPath(), PanelFiles.FLAG_IGNORE);
		click(menu("Flag filters..."));
		// The filter changes the view only: the tree shows a.txt alone while the database still
		// holds both files.
		click(Main.frameMain.flags.main().flags[PanelFiles.FLAG_IGNORE].enabled);
		// row expands the root so its children are in the model read next.
		GuiHarness.row("a.txt");
		TreeNode root = (TreeNode) GuiHarness.tree().getModel().getRoot();
		assertEquals(1, root.getChildCount());
		assertEquals("a.txt", root.getChildAt(0).toString());
		assertArrayEquals(new String[] {"a.txt", "b.txt"}, GuiHarness.relative(dir, Main.database().results().resultTree()));
		
		// Trim asks first, and after Yes it removes the hidden rows from the results themselves.
		click(Main.frameMain.flags.main().trim);
		answer("Yes");
		GuiHarness.edt(() -> {});
		GuiHarness.waitShown();
		assertArrayEquals(new String[] {"a.txt"}, GuiHarness.relative(dir, Main.database().results().resultTree()));
		// The filter is turned off and the view saved, so later tests see every row.
		click(Main.frameMain.flags.main().flags[PanelFiles.FLAG_IGNORE].enabled);
		Main.frameMain.flags.saveView();
	}

	@Test
	public void excludeRegexTypesNonTextAndFiles() throws Exception {
		File dir = GuiHarness.folder("a.txt", "a", "skip.txt", "s", "c.LOG", "c", "d.png", "d", "sub/e.txt", "e");
		click(menu("Exclude..."));
		final edu.talnolor.crawl.ui.frameExclude.panels.PanelMain exclude = Main.frameMain.exclude.main();
		// The button fills the extensions field with the excludeNonText setting; the search then
		// drops d.png but keeps c.LOG.
		click(exclude.extensions.excludeNonText);
		assertEquals(Resources.readSetting("excludeNonText"), exclude.extensions.fileTypes.getText());
		assertArrayEquals(new String[] {"a.txt", "c.LOG", "skip.txt", "sub/e.txt"}, search(dir, null));
		
		GuiHarness.edt(() -> {
			// sk.p drops skip.txt, .log drops c.LOG despite the case, and the path drops sub;
			// because ".log" replaces the non-text list, d.png is found again.
			exclude.regex.regex.setText("sk.p");
			exclude.extensions.fileTypes.setText(".log");
			exclude.files.files.setText(new File(dir, "sub").getPath());
		});
		assertArrayEquals(new String[] {"a.txt", "d.png"}, search(dir, null));
		GuiHarness.edt(() -> {
			// Emptied so that later searches exclude nothing.
			exclude.regex.regex.setText("");
			exclude.extensions.fileTypes.setText("");
			exclude.files.files.setText("");
		});
		Main.frameMain.exclude.hide();
	}

	@Test
	public void developerModeShowsTheTimingOfASearch() throws Exception {
		File dir = GuiHarness.folder("a.txt", "a");
		search(dir, null);
		click(menu("Developer mode"));
		try {
			// The mode is stored as True or False; the finally block turns it off even if a check
			// fails.
			assertEquals("True", Resources.readUserSetting("developerMode"));
			click(Main.frameMain.main().options.process);
			// The timing message counts the files found, one here.
			assertTrue(answer("OK").contains("1 files in"));
			GuiHarness.edt(() -> {});
			GuiHarness.waitShown();
		} finally {
			click(menu("Developer mode"));
		}
		assertEquals("False", Resources.readUserSetting("developerMode"));
	}

	@Test
	public void developerOptionsHeaderSizeAndChangeRoot() throws Exception {
		// p1 and p2 share their first four bytes, abcd, and differ only in the fifth.
		final File dir = GuiHarness.folder("p1", "abcdX", "p2", "abcdZ");
		click(menu("Developer mode"));
		try {
			changeHeaderSizeAndRoot(dir);
		} finally {
			Main.frameMain.developer.hide();
			click(menu("Developer mode"));
		}
	}

	private static void changeHeaderSizeAndRoot(final File dir) throws Exception {
		click(menu("Developer options..."));
		final edu.talnolor.crawl.ui.frameDeveloper.panels.PanelMain developer = Main.frameMain.developer.main();
		GuiHarness.edt(() -> {
			// With a 4-byte header the files look equal and form one group; each content search
			// shows two messages, answered by passing 2.
			developer.headerSize.setText("4");
			developer.validate();
		});
		search(dir, () -> Main.frameMain.main().options.duplicate.setSelectedIndex(PanelOptions.DUPLICATE_CONTENT), 2);
		assertEquals(1, Main.frameMain.main().list.tree.getTree().getChildren().size());
		GuiHarness.edt(() -> {
			// With 1024 bytes the whole files are compared, X differs from Z, and no tree is left.
			developer.headerSize.setText("1024");
			developer.validate();
		});
		search(dir, () -> Main.frameMain.main().options.duplicate.setSelectedIndex(PanelOptions.DUPLICATE_CONTENT), 2);
		assertEquals(null, Main.frameMain.main().list.tree.getTree());
		
		// A plain search in developer mode shows one message.
		search(dir, null, 1);
		Main.frameMain.developer.show();
		GuiHarness.edt(() -> developer.validate());
		// Change root asks first, then takes a folder: the root becomes dir's parent, dir shows as
		// a node, and the paths below it stay the same.
		click(developer.changeRoot);
		answer("Yes");
		choose(dir.getParentFile());
		GuiHarness.edt(() -> {});
		assertEquals(dir.getParent(), Main.database().results().resultTree().getPath());
		assertEquals(dir.getName(), GuiHarness.tree().getPathForRow(GuiHarness.row(dir.getName())).getLastPathComponent().toString());
		assertArrayEquals(new String[] {"p1", "p2"}, GuiHarness.relative(dir, Main.database().results().resultTree()));
	}

	@Test
	public void regexHelpAndAboutShow() throws Exception {
		GuiHarness.start();
		// Each menu item opens its own frame, which is hidden afterwards so later tests start
		// without it.
		click(menu("Regex help..."));
		assertTrue(Main.frameMain.regex.getFrame().isVisible());
		click(menu("About..."));
		assertTrue(Main.frameMain.about.getFrame().isVisible());
		Main.frameMain.regex.hide();
		Main.frameMain.about.hide();
	}
}
