/*
 * Exercises FileDisplayTree without a window: add takes a prefix, a path, a folder flag and a
 * size, and the tree is read back through getChildren, getTree, size, fileSize and the parallel
 * path arrays. In tree mode paths nest below the root path; in flat mode clear sets a label and
 * each prefix becomes a group node. roundTrip sends a tree through INSTANCE.serialize and
 * deserialize over in-memory streams.
 */
package edu.talnolor.crawl.ui.tree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import edu.talnolor.crawl.database.DataInput;
import edu.talnolor.crawl.database.DataOutput;

public class FileDisplayTreeTest {

	@Test
	public void treeModePlacesPathsBelowTheRoot() {
		FileDisplayTree tree = new FileDisplayTree("/d/a");
		tree.add(null, "/d/a/x/y.txt", false, 3);
		tree.add(null, "/d/a/z.txt", false, 4);
		// /d/ab shares the text /d/a but is not inside it, so w.txt stays a direct child keyed by
		// its full path.
		tree.add(null, "/d/ab/w.txt", false, 5);
		// A folder entry adds no child and no count.
		tree.add(null, "/d/a/dir", true, 0);
		
		assertEquals(new HashSet<String>(Arrays.asList("x", "z.txt", "/d/ab/w.txt")), tree.getChildren().keySet());
		FileDisplayTree folder = tree.getTree(new Object[] {"/d/a", "x"});
		assertNull(folder.getFilePath());
		assertEquals("/d/a/x/y.txt", tree.getTree(new Object[] {"/d/a", "x", "y.txt"}).getFilePath());
		assertEquals(3, tree.size());
		// 3 + 4 + 5 = 12 bytes.
		assertEquals(12, tree.fileSize());
		
		// Moving the root up to /d re-nests every entry, so a and ab become its two children and
		// sizes carry over.
		tree.forceRoot(null, "/d");
		assertEquals(new HashSet<String>(Arrays.asList("a", "ab")), tree.getChildren().keySet());
		assertEquals(3, tree.getTree(new Object[] {"/d", "a", "x", "y.txt"}).getFileSize());
	}

	@Test
	public void flatModeGroupsByPrefix() {
		FileDisplayTree tree = new FileDisplayTree(null);
		tree.clear("Duplicates");
		tree.setFlatMode(true);
		tree.add("a.txt", "/x/a.txt", false, 1);
		tree.add("a.txt", "/y/a.txt", false, 1);
		tree.add(null, "/z/b.txt", false, 2);
		// The second clear drops the earlier entries but keeps flat mode, as isFlat shows below.
		tree.clear("Duplicates");
		tree.add("b.txt", "/z/b.txt", false, 2);
		
		assertTrue(tree.isFlat());
		assertEquals("Duplicates", tree.getFilePath());
		FileDisplayTree group = tree.getChildren().get("b.txt");
		assertNull(group.getFilePath());
		assertEquals("/z/b.txt", group.getChildren().get("/z/b.txt").getFilePath());
	}

	@Test
	public void reAddingReplacesAndArraysStayParallel() {
		FileDisplayTree tree = new FileDisplayTree("/r");
		tree.add(null, "/r/a", false, 1);
		tree.add(null, "/r/s/b", false, 2);
		// Adding /r/a again replaces its size 1 with 7 rather than adding an entry.
		tree.add(null, "/r/a", false, 7);
		
		assertEquals(2, tree.size());
		String[] paths = tree.getPaths();
		long[] sizes = tree.getPathSizes();
		assertEquals(2, paths.length);
		assertEquals(2, sizes.length);
		assertEquals(2, tree.getPrefixes().length);
		for (int i = 0; i < paths.length; i++) {
			assertEquals(paths[i].equals("/r/a") ? 7 : 2, sizes[i]);
		}
		tree.clear("/r");
		assertEquals(2, paths.length);
		assertTrue(tree.isEmpty());
		assertEquals(0, tree.getPaths().length);
	}

	@Test
	public void serializationRoundTrips() throws Exception {
		FileDisplayTree empty = roundTrip(new FileDisplayTree(null));
		assertNull(empty.getPath());
		assertTrue(empty.isEmpty());
		
		FileDisplayTree flat = new FileDisplayTree(null);
		flat.clear("label");
		flat.setFlatMode(true);
		flat.add("g", "/p/q", false, 9);
		// Without a prefix, a flat entry sits directly under the root, keyed by its path.
		flat.add(null, "/p/r", false, 8);
		FileDisplayTree read = roundTrip(flat);
		assertEquals("label", read.getPath());
		assertTrue(read.isFlat());
		// Paths are sorted first because their order is not compared.
		assertArrayEquals(sorted(flat.getPaths()), sorted(read.getPaths()));
		assertEquals(9, read.getChildren().get("g").getChildren().get("/p/q").getFileSize());
		assertEquals(8, read.getChildren().get("/p/r").getFileSize());
		assertFalse(roundTrip(new FileDisplayTree("/p")).isFlat());
	}

	private static String[] sorted(String[] values) {
		Arrays.sort(values);
		return values;
	}

	private static FileDisplayTree roundTrip(FileDisplayTree tree) throws Exception {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The double-brace subclasses point the DataOutput and DataInput at the byte streams.
		FileDisplayTree.INSTANCE.serialize(new DataOutput() {{ setOutput(bytes); }}, tree);
		final ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
		return FileDisplayTree.INSTANCE.deserialize(new DataInput() {{ setInput(in); }});
	}
}
