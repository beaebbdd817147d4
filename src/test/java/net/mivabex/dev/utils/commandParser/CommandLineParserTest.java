/*
 * Tests CommandLineParser against an OptionMap of one help flag, a required file string, a recurse
 * integer with default 0 and two plain flags. parse returns false after a normal parse and true
 * when help is given, and it raises a distinct exception for a missing, unknown or repeated
 * option.
 */
package net.mivabex.dev.utils.commandParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import net.mivabex.dev.utils.commandParser.option.BooleanOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.IntegerOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.OptionType;
import net.mivabex.dev.utils.commandParser.option.StringOptionBuilder;

public class CommandLineParserTest {

	private static OptionMap options() {
		OptionMap options = new OptionMap(new BooleanOptionBuilder(false, false, "h", "help"));
		options.put(new StringOptionBuilder(true, true, "f", "file"));
		options.put(new IntegerOptionBuilder(false, true, "r", "recurse").defaultArgument(0));
		options.put(new BooleanOptionBuilder(false, false, "D", "duplicateExact"));
		options.put(new BooleanOptionBuilder(false, false, "v", "verbose"));
		return options;
	}

	@Test
	public void shortAndLongValuesAndJoinedFlags() throws Exception {
		OptionMap options = options();
		// -Dv sets both duplicateExact and verbose, and each value can be read by its short or its
		// long name.
		assertFalse(CommandLineParser.parse(new String[] {"-f", "dir", "--recurse=7", "-Dv"}, 0, options));
		assertEquals("dir", options.getString("file"));
		assertEquals(Integer.valueOf(7), options.getInt("r"));
		assertTrue(options.getBoolean("duplicateExact"));
		assertTrue(options.getBoolean("v"));
		
		// Parsing again into the same map resets it: recurse falls back to its default 0 and v,
		// not given, reads as null.
		assertFalse(CommandLineParser.parse(new String[] {"--file=x"}, 0, options));
		assertEquals(Integer.valueOf(0), options.getInt("recurse"));
		assertEquals(null, options.getBoolean("v"));
		assertTrue(CommandLineParser.parse(new String[] {"-h"}, 0, options));
	}

	@Test(expected = CommandLineParser.MissingOptionException.class)
	public void missingRequiredOption() throws Exception {
		// No -f is given, so the required file option is missing.
		CommandLineParser.parse(new String[] {"-r", "3"}, 0, options());
	}

	@Test(expected = CommandLineParser.UnknownOptionException.class)
	public void unknownOption() throws Exception {
		CommandLineParser.parse(new String[] {"-f", "dir", "-z"}, 0, options());
	}

	@Test(expected = CommandLineParser.MultipleDefinitionException.class)
	public void optionGivenTwice() throws Exception {
		CommandLineParser.parse(new String[] {"-f", "a", "-f", "b"}, 0, options());
	}

	@Test
	public void booleanValuesReadAsOneOrZeroOrFail() throws Exception {
		// Besides 1 and 0 the text TRUE is accepted, while other text raises BadTypeException.
		assertTrue(BooleanOptionBuilder.TYPE.convert("1"));
		assertFalse(BooleanOptionBuilder.TYPE.convert("0"));
		assertTrue(BooleanOptionBuilder.TYPE.convert("TRUE"));
		try {
			BooleanOptionBuilder.TYPE.convert("maybe");
			fail();
		} catch (OptionType.BadTypeException e) {
		}
	}
}
