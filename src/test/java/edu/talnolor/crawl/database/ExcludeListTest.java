/*
 * Checks that ExcludeList matches extensions given with or without a dot and in either case, and
 * that addExt adds to the list.
 */
package edu.talnolor.crawl.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExcludeListTest {

	@Test
	public void extensionsAreExcludedWithOrWithoutDotInAnyCase() {
		ExcludeList list = new ExcludeList();
		list.setExt(new String[] {"txt", ".JPG"});
		// The second argument is the extension with its dot, in lower case.
		assertTrue(list.isFileExcluded("/d/a.txt", ".txt"));
		assertTrue(list.isFileExcluded("/d/photo.jpg", ".jpg"));
		assertFalse(list.isFileExcluded("/d/b.png", ".png"));
		list.addExt("PNG");
		assertTrue(list.isFileExcluded("/d/b.png", ".png"));
	}
}
