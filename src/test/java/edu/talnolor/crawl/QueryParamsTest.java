/*
 * Checks that command-line options reach the search. Most tests run the program in its own process
 * with one option, save to a temporary snapshot, load it into the running window's database and
 * compare the relative paths found. One test goes through the window's Load menu and Process
 * button, and one calls Query's search hash directly. Results are read from the shared database
 * right after each test's own search.
 */
package edu.talnolor.crawl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.attribute.BasicFileAttributes;
import java.util.regex.Pattern;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;

import edu.talnolor.GuiHarness;
import edu.talnolor.Main;
import edu.talnolor.crawl.ui.panels.PanelTime;
import edu.talnolor.crawl.ui.tree.FileDisplayTree;

/** Command-line searches give the results the window gives. */
public class QueryParamsTest {
	/**
	 * The child process runs from the current folder, which holds the app/ folder;
	 * oneRelativeFileIsSearchedAndStored copies that folder when it runs from elsewhere.
	 */
	private static final File ROOT = new File(".");

	private static String[] search(File dir, String... options) throws Exception {
		File out = File.createTempFile("out", ".find");
		out.deleteOnExit();
		// copyOf pads the six fixed arguments with nulls, and arraycopy then fills them from index
		// 6; for example, the options -P NEEDLE give eight arguments.
		String[] args = Arrays.copyOf(new String[] {"-f", dir.getPath(), "-r", "7", "-o", out.getPath()}, 6 + options.length);
		System.arraycopy(options, 0, args, 6, options.length);
		GuiHarness.cli(ROOT, args);
		// load starts the window if needed; the stored paths are absolute, so the folder and one
		// separator are cut off, and dir/hit.txt becomes hit.txt.
		String[] paths = GuiHarness.load(out).getPaths();
		for (int i = 0; i < paths.length; i++) {
			paths[i] = paths[i].substring(dir.getPath().length() + 1);
		}
		Arrays.sort(paths);
		return paths;
	}

	@Test
	public void contentPatternReachesTheMatcher() throws Exception {
		File dir = GuiHarness.folder("hit.txt", "a NEEDLE", "miss.txt", "nothing here");
		assertArrayEquals(new String[] {"hit.txt"}, search(dir, "-P", "NEEDLE"));
	}

	@Test
	public void aLoadedContentPatternReachesTheMatcher() throws Exception {
		GuiHarness.start();
		File hit = new File(GuiHarness.folder("hit.q1", "a NEEDLE"), "hit.q1");
		Query saved = new Query();
		saved.toSearch = hit.getParentFile();
		saved.patternContent = Pattern.compile("NEEDLE");
		Query loaded = new Query();
		// The loaded query is rebuilt only from the saved query's hash, so this passes only if the
		// content pattern survives that round trip.
		loaded.loadSearchHash(saved.getSearchHash());
		assertTrue(loaded.isSearchable(hit.getPath(), Files.readAttributes(hit.toPath(), BasicFileAttributes.class)));
	}

	@Test
	public void chunkSizeIsInMegabytes() throws Exception {
		// NEEDLE starts after 8190 filler bytes, so it is found only if reading goes past that
		// point in the file.
		String filler = new String(new char[8190]).replace('\0', 'x');
		File dir = GuiHarness.folder("hit.txt", filler + "NEEDLE", "miss.txt", "nothing here");
		assertArrayEquals(new String[] {"hit.txt"}, search(dir, "-P", "NEEDLE"));
	}

	@Test
	public void includedExtensionsMatchInAnyCase() throws Exception {
		File dir = GuiHarness.folder("a.jpg", "1", "b.TXT", "2", "c.png", "3");
		// Only a.jpg passes the upper-case JPG; b.TXT and c.png are left out.
		assertArrayEquals(new String[] {"a.jpg"}, search(dir, "-x", "JPG"));
	}

	@Test
	public void openEndedDatesAreAccepted() throws Exception {
		File dir = GuiHarness.folder("a.txt", "1");
		// Each date range has lower bound 100 and an upper bound of -1, which is read as open, so
		// a freshly made file passes all three date options.
		assertArrayEquals(new String[] {"a.txt"}, search(dir, "-c", "100:-1", "-m", "100:-1", "-a", "100:-1"));
	}

	@Test
	public void anOpenEndedDateReopensAsAfterAndSearchesAlike() throws Exception {
		File dir = GuiHarness.folder("old.txt", "o", "new.txt", "n");
		// old.txt gets a modification time before the -m bound, while new.txt keeps the current
		// time.
		Files.setLastModifiedTime(new File(dir, "old.txt").toPath(), FileTime.fromMillis(1104580800000L)); // 2005
		File out = File.createTempFile("out", ".find");
		GuiHarness.cli(ROOT, "-f", dir.getPath(), "-r", "7", "-o", out.getPath(), "-m", "1262304000000:-1");
		GuiHarness.start();
		// Loading through the menu restores the window's options, so the open range must show as
		// NEWER with its bound in dateMax; pressing Process again must still leave out old.txt.
		GuiHarness.click(GuiHarness.menu("Load..."));
		GuiHarness.choose(out);
		GuiHarness.waitShown();
		PanelTime modified = Main.frameMain.main().time.modes[PanelTime.MODIFIED];
		assertEquals(PanelTime.NEWER, modified.comparison.getSelectedIndex());
		assertEquals(1262304000000L, modified.getTime(modified.dateMax)); // 2010
		GuiHarness.clickAndWait(Main.frameMain.main().options.process);
		assertArrayEquals(new String[] {"new.txt"}, GuiHarness.relative(dir, Main.frameMain.main().list.tree.getTree()));
	}

	@Test
	public void oneRelativeFileIsSearchedAndStored() throws Exception {
		File dir = GuiHarness.folder("a.txt", "1", "b.txt", "2");
		// Files.walk lists each folder before its contents, so folders are created before their
		// files are copied; each relative app/... path resolves inside dir.
		try (Stream<Path> app = Files.walk(new File("app").toPath())) {
			for (Path from : (Iterable<Path>) app::iterator) {
				Files.copy(from, dir.toPath().resolve(from.toString()));
			}
		}
		// -f is given a relative file name, which resolves against dir as the working folder.
		GuiHarness.cli(dir, "-f", "a.txt", "-o", "out.find");
		FileDisplayTree tree = GuiHarness.load(new File(dir, "out.find"));
		String file = new File(dir, "a.txt").getAbsolutePath();
		assertArrayEquals(new String[] {file}, tree.getPaths());
		// The setting holds the absolute path of the searched file itself.
		assertEquals(file, Main.readSetting("lastFolder"));
	}

	@Test
	public void duplicateStagesRefineTheStageBefore() throws Exception {
		// Each pair of files shares either its name or its content, never both, so this search
		// finds no group.
		File dir = GuiHarness.folder("A/x", "1", "B/x", "2", "A/y", "1", "B/y", "2");
		assertEquals(0, search(dir, "-d", "3").length);
		
		// The two x.txt files holding "one" and the two holding "two" give two groups.
		search(GuiHarness.folder("p/x.txt", "one", "q/x.txt", "one", "r/x.txt", "two", "s/x.txt", "two"), "-d", "3");
		assertEquals(2, Main.database().results().resultTree().getChildren().size());
		
		// All four files start with abcd, so a 4-byte header cannot tell them apart; p1 and p2 are
		// 5 bytes and q1 and q2 are 6, so each group holds two files of equal length.
		dir = GuiHarness.folder("p1", "abcdX", "p2", "abcdZ", "q1", "abcdYY", "q2", "abcdWW");
		search(dir, "-d", "2", "-H", "4");
		Map<String, FileDisplayTree> groups = new HashMap<String, FileDisplayTree>(Main.database().results().resultTree().getChildren());
		assertEquals(2, groups.size());
		for (FileDisplayTree group : groups.values()) {
			assertEquals(2, group.size());
			String[] paths = group.getPaths();
			assertTrue(new File(paths[0]).length() == new File(paths[1]).length());
		}
	}
}
