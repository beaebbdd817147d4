/*
 * Writes a PropertiesFile to a temporary folder and reads it back with a second instance, and
 * checks that getValuesRange takes numbered keys from a start index up to an end.
 */
package net.mivabex.dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import net.mivabex.dev.utils.WordWrap;

public class PropertiesFileTest {

	@Test
	public void savedValuesReadBackUnchanged() throws Exception {
		File file = new File(Files.createTempDirectory("props").toFile(), "settings.cfg");
		PropertiesFile props = new PropertiesFile(file.getPath(), false, true, true, false, PropertiesFile.UNORDERED, WordWrap.NONE);
		// Backslashes and non-ASCII letters must survive save and load unchanged.
		props.add("path", "C:\\dir\\sub");
		props.add("text", "Grüße, 東京");
		props.save();
		
		PropertiesFile read = new PropertiesFile(file.getPath(), true, false, false, false, PropertiesFile.UNORDERED, WordWrap.NONE);
		assertEquals("C:\\dir\\sub", read.get("path"));
		assertEquals("Grüße, 東京", read.get("text"));
	}

	@Test
	public void aRangeStopsAtItsEnd() throws Exception {
		File file = new File(Files.createTempDirectory("props").toFile(), "list.cfg");
		PropertiesFile props = new PropertiesFile(file.getPath(), false, true, true, false, PropertiesFile.UNORDERED, WordWrap.NONE);
		for (int i = 0; i < 4; i++) {
			props.add("item" + i, "v" + i);
		}
		// End 3 is exclusive, giving item1 and item2; an end of 0 runs to the last item, item3.
		assertArrayEquals(new String[] {"v1", "v2"}, props.getValuesRange(false, "item", "", 1, 3));
		assertArrayEquals(new String[] {"v1", "v2", "v3"}, props.getValuesRange(false, "item", "", 1, 0));
	}
}
