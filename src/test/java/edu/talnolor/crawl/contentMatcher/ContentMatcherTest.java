/*
 * Compares ContentMatcher with java.util.regex. Each case writes a text to a temporary file and
 * expects find on that file to agree with Pattern.find on the text, whether both answers are yes
 * or no. The zip test instead checks that each entry is matched on its own.
 */
package edu.talnolor.crawl.contentMatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import edu.talnolor.GuiHarness;

/** Content patterns must match files as java.util.regex matches their text. */
public class ContentMatcherTest {

	private static void matchesLikeRegex(String pattern, String... texts) throws Exception {
		ContentMatcher matcher = new ContentMatcher();
		matcher.setPattern(Pattern.compile(pattern));
		for (String text : texts) {
			File file = File.createTempFile("content", ".txt");
			file.deleteOnExit();
			Files.write(file.toPath(), text.getBytes("UTF-8"));
			// The message names the pattern and the text, so a failure shows which case differed.
			assertEquals(pattern + " on " + text, Pattern.compile(pattern).matcher(text).find(), matcher.find(file.getPath()));
		}
	}

	@Test
	public void nestedGroupsStayInTheirGroup() throws Exception {
		// ba has no a before b or c, so both answers are false; cab contains ab.
		matchesLikeRegex("(a(b|c))+", "ab", "ba", "cab");
		matchesLikeRegex("(foo|(bar))", "a bar", "fo");
	}

	@Test
	public void whiteSpaceClassesMatchWhiteSpace() throws Exception {
		// \s matches tab and space but not t, and \S the other way around.
		matchesLikeRegex("a\\sb", "a\tb", "atb", "a b");
		matchesLikeRegex("a\\Sb", "a\tb", "anb");
	}

	@Test
	public void repeatBounds() throws Exception {
		// {2,} accepts three a's; {2,2} and {2} accept exactly two.
		matchesLikeRegex("xa{2,}y", "xaaay", "xay");
		matchesLikeRegex("xa{2,2}y", "xaaay", "xaay");
		matchesLikeRegex("xa{2}y", "xaaay", "xaay");
	}

	@Test
	public void zipEntriesAreSearchedApart() throws Exception {
		GuiHarness.start();
		File file = File.createTempFile("content", ".zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("a.txt"));
			zip.write("foo".getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("b.txt"));
			zip.write("bar".getBytes("UTF-8"));
		}
		ContentMatcher matcher = new ContentMatcher();
		matcher.setPattern(Pattern.compile("foobar"));
		// foobar would only match across the end of a.txt and the start of b.txt; ^bar matches at
		// the start of b.txt's own text.
		assertFalse(matcher.find(file.getPath()));
		matcher.setPattern(Pattern.compile("^bar"));
		assertTrue(matcher.find(file.getPath()));
	}

	@Test
	public void automatonOperatorsAreLiteral() throws Exception {
		// @, #, <, >, ~, & and " are plain characters to java.util.regex, so the matcher must
		// match them literally.
		matchesLikeRegex("user@example.com", "userXYZexample.com", "user@example.com");
		matchesLikeRegex("a#b", "a#b");
		matchesLikeRegex("a<b>~&c", "a<b>~&c", "ab");
		matchesLikeRegex("say \"hi\"", "say \"hi\"", "say hi");
	}
}
