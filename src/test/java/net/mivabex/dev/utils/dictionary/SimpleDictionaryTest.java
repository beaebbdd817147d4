/*
 * Adds entries of lower case, a symbol and upper case, sorts them, and expects find("b") to locate
 * the stored "B", so lookups ignore case.
 */
package net.mivabex.dev.utils.dictionary;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimpleDictionaryTest {

	@Test
	public void entriesAreFoundWhateverTheirCase() {
		SimpleDictionary dictionary = new SimpleDictionary();
		dictionary.add(0, "a", "");
		dictionary.add(0, "_", "");
		dictionary.add(0, "B", "");
		dictionary.sort();
		assertTrue(dictionary.find("a").found());
		assertTrue(dictionary.find("b").found());
	}
}
