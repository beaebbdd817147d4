/*
 * Turns command-line arguments into a configured Query, runs it and saves its results. The
 * constructor registers the options once. parse then runs the command-line parser and a fixed
 * chain of setters. Each setter checks one option and writes it into the shared query field; on
 * bad input it logs a message and throws, so parse can clear query and return false. run acts only
 * when query survived parsing: it runs the search, stores the chosen values as window settings
 * through Main.writeSetting, and writes the results to the output file, printing the result paths
 * instead when saving fails.
 */
package edu.talnolor.crawl;

import edu.talnolor.Main;
import edu.talnolor.crawl.database.Database;
import edu.talnolor.crawl.ui.frameDeveloper.panels.PanelMain;
import edu.talnolor.crawl.ui.panels.PanelFiles;
import edu.talnolor.crawl.ui.panels.PanelOptions;
import edu.talnolor.crawl.ui.panels.PanelOptionsSize;
import edu.talnolor.crawl.ui.panels.PanelTime;
import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.io.File;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.mivabex.dev.Console;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.commandParser.CommandLineParser;
import net.mivabex.dev.utils.commandParser.OptionMap;
import net.mivabex.dev.utils.commandParser.option.BooleanOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.IntegerOptionBuilder;
import net.mivabex.dev.utils.commandParser.option.Option;
import net.mivabex.dev.utils.commandParser.option.OptionType;
import net.mivabex.dev.utils.commandParser.option.StringOptionBuilder;

public class QueryParams {
	
	/**
	 * Accepts an optional leading dot followed by one or more letters, digits or underscores. So
	 * "txt" and ".log" match, while "tar.gz" or the empty item from "txt,,log" do not.
	 */
	private static final Pattern VALID_EXTENSION = Pattern.compile("\\.?[a-zA-Z0-9_]+");
	
	/**
	 * Optional saved-results file from -i; it stays null when the option is absent, and setNesting
	 * checks it to force the results mode.
	 */
	private File input;
	private File output;
	/**
	 * Size mode parsed in setSize and kept here so writeSizeSettings can read it back; the query
	 * is given only the numeric bounds.
	 */
	private int sizeMode;
	/**
	 * Created by setInput from Main.query(); parse resets it to null on any validation failure,
	 * which makes run do nothing.
	 */
	private Query query;
	private final Database database;
	private final OptionMap options;
	
	/**
	 * file and output are the only options built with true as the first argument, and setFiles
	 * reads them without a null check. The date options default to "-1:-1", meaning no bound on
	 * either side, and size defaults to "0,-1:-1". The tuning integers default to the PanelMain
	 * constants.
	 */
	public QueryParams(Database database) {
		this.database = database;
		Option<Boolean> help = new BooleanOptionBuilder(false, false, "h", "help").description(Resources.__("cmdHelp")).build();
		
		options = new OptionMap(help);
		
		options.put(new StringOptionBuilder(true, true, "f", "file").description(Resources.__("cmdSearch")));
		options.put(new StringOptionBuilder(true, true, "o", "output").description(Resources.__("cmdOutput")));
		options.put(new StringOptionBuilder(false, true, "i", "input").description(Resources.__("cmdInput")));
		options.put(new IntegerOptionBuilder(false, true, "r", "recurse").defaultArgument(0).description(Resources.__("cmdRecurse")));
		options.put(new IntegerOptionBuilder(false, true, "d", "duplicateMode").defaultArgument(0)
				.description(Resources.__("cmdDuplicate")));
		options.put(new BooleanOptionBuilder(false, false, "D", "duplicateExact").description(Resources.__("cmdDuplicateExact")));
		options.put(new StringOptionBuilder(false, true, "p", "patternName").description(Resources.__("cmdPatternName")));
		options.put(new StringOptionBuilder(false, true, "P", "patternContent").description(Resources.__("cmdPatternContent")));
		options.put(new StringOptionBuilder(false, true, "c", "created").defaultArgument("-1:-1").description(Resources.__("cmdCreated")));
		options.put(new StringOptionBuilder(false, true, "m", "modified").defaultArgument("-1:-1").description(Resources.__("cmdModified")));
		options.put(new StringOptionBuilder(false, true, "a", "accessed").defaultArgument("-1:-1").description(Resources.__("cmdAccessed")));
		options.put(new StringOptionBuilder(false, true, "s", "size").defaultArgument("0,-1:-1").description(Resources.__("cmdSize")));
		options.put(new StringOptionBuilder(false, true, "x", "extInclude").description(Resources.__("cmdExt")));
		options.put(new StringOptionBuilder(false, true, "X", "extExclude").description(Resources.__("cmdExtExclude")));
		options.put(new StringOptionBuilder(false, true, "F", "fileExclude").description(Resources.__("cmdFileExclude")));
		options.put(new StringOptionBuilder(false, true, "N", "filePatternExclude").description(Resources.__("cmdFilePatternExclude")));
		options.put(new IntegerOptionBuilder(false, true, "H", "headerSize").defaultArgument(PanelMain.DEFAULT_HEADER_SIZE).description(Resources.__("cmdHeaderSize")));
		options.put(new IntegerOptionBuilder(false, true, "b", "bufferLocal").defaultArgument(PanelMain.DEFAULT_BUFFER_LOCAL).description(Resources.__("cmdBufferLocal")));
		options.put(new IntegerOptionBuilder(false, true, "B", "bufferNet").defaultArgument(PanelMain.DEFAULT_BUFFER_NET).description(Resources.__("cmdBufferNet")));
		options.put(new IntegerOptionBuilder(false, true, "C", "chunkSize").defaultArgument(PanelMain.DEFAULT_CHUNK_SIZE).description(Resources.__("cmdChunkSize")));
		options.put(new BooleanOptionBuilder(false, false, "v", "verbose").description(Resources.__("cmdVerbose")));
	}
	
	public boolean parse(String[] args) {	
		try {

			// A true result means help was requested; the query is then never built.
			if (CommandLineParser.parse(args, 0, options)) { //Display help?
				showHelp();
				return false;
			}

		} catch (CommandLineParser.UnknownOptionException e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorUnknownOption", e.token));
			showHelp();
			return false;
			
		} catch (CommandLineParser.MissingArgumentException e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorMissingArgument", e.token));
			showHelp();
			return false;
			
		} catch (CommandLineParser.MissingOptionException e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorMissingOption", e.option.getTokens()));
			showHelp();
			return false;
			
		} catch (OptionType.BadTypeException e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorUnknownOption", e.value, e.typeConverter.getDisplayType()));
			showHelp();
			return false;
			
		} catch (CommandLineParser.MultipleDefinitionException e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorMultiple", e.token));
			showHelp();
			return false;
		}
		
		// The verbose flag takes no argument, so its presence is detected by a non-null result.
		database.setCommandLine(options.getBoolean("verbose") != null);
		
		// Order matters: setInput creates the query that every later setter writes to, and
		// setFiles must set toSearch before setNesting checks it.
		try {
		
			//Check arguments
			setInput();
			setFiles();
			setNesting();
			setDuplicates();
			setPatternName();
			setPatternContent();
			setCreated();
			setModified();
			setAccessed();
			setSize();
			setExt();
			setExcludeExt();
			setExcludeFiles();
			setExcludePattern();
			setHeaderSize();
			setBufferLocal();
			setBufferNet();
			setChunkSize();
			
		} catch (RuntimeException e) {
			// Each failing setter has already logged its own message, so all that is left here is
			// to drop the half-filled query.
			query = null;
			return false;
		}
		
		return true;
	}
	
	public void run() {	
		if (query != null) {
			
			//Start the scan
			FileDisplayTree results = query.run(database, true);
			// Settings are written before the save is attempted, so they are stored whether or not
			// saving succeeds.
			writeSettings();
			
			//Save to file
			if (!database.saveSearchResults(output)) {
				// When the results cannot be saved, each result path is printed to the console so
				// the search output is not lost.
				Console.logInfo(Resources.__("cmdErrorSave", output.getAbsolutePath()) + "\n");
				String[] paths = results.getPaths();
				for (int i = 0; i < paths.length; i++)
					Console.logInfo("\n" + paths[i]);
				return;
			}
			Console.logInfo(Resources.__("cmdSave", output.getAbsolutePath()) + "\n");
		}
	}
	
	private void showHelp() {
		Console.logInfo("\n" + Resources.__("cmdUsage"));
		Console.logInfo(options.getHelp());
	}
	
	/**
	 * Loads the optional input file into the database before the query is created. A path that is
	 * not an existing regular file, or one the database fails to load, stops parsing.
	 */
	private void setInput() {	
		input = null;
		String i = options.getString("input");
		
		if (i != null) {
			input = new File(i);
			if (!input.isFile()) {
				Console.logInfo("\n\n" + Resources.__("cmdErrorInput", i));
				throw new RuntimeException();
			}
		}
		
		//Read the input file
		if (input != null && !database.loadSearchResults(input)) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorInputRead", input.getAbsolutePath()));
			throw new RuntimeException();
		}
		
		query = Main.query();
	}
	
	private void setFiles() {	
		query.toSearch = new File(options.getString("file"));
		output = new File(options.getString("output"));
	}
	
	private void setNesting() {	
		// Clamps -r into the range RECURSE_FILE to RECURSE_INFINITE, so an out-of-range value
		// becomes the nearer bound rather than an error.
		query.nesting = Math.min(PanelOptions.RECURSE_INFINITE, Math.max(PanelOptions.RECURSE_FILE, options.getInt("recurse")));
		
		//Force nesting when reading an input file
		if (input != null && input.isFile())
			query.nesting = PanelOptions.RECURSE_RESULTS;
		
		// The single-file mode needs -f to name a regular file. Every other mode, including the
		// forced results mode, needs a directory.
		if (query.nesting == PanelOptions.RECURSE_FILE && !query.toSearch.isFile()) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorSearchFile", query.toSearch.getAbsolutePath()));
			throw new RuntimeException();
		}
		
		if (query.nesting != PanelOptions.RECURSE_FILE && !query.toSearch.isDirectory()) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorSearchDir", query.toSearch.getAbsolutePath()));
			throw new RuntimeException();
		}

		// Converts the panel codes into a real depth. Infinite becomes Integer.MAX_VALUE. A single
		// file becomes a one-level search of its parent directory, with fileMode holding the
		// file's absolute path. writeNestingSetting reverses this mapping.
		if (query.nesting == PanelOptions.RECURSE_INFINITE) //Infinite nesting
			query.nesting = Integer.MAX_VALUE;
		else if (query.nesting == PanelOptions.RECURSE_FILE) { //Single file
			query.fileMode = query.toSearch.getAbsolutePath();
			query.toSearch = query.toSearch.getAbsoluteFile().getParentFile();
			query.nesting = 1;
		}
	}
	
	/**
	 * Accepts only the modes from NO_DUPLICATE to DUPLICATE_ALL inclusive.
	 */
	private void setDuplicates() {	
		query.duplicateMode = options.getInt("duplicateMode");
			
		if (query.duplicateMode < PanelOptions.NO_DUPLICATE || query.duplicateMode > PanelOptions.DUPLICATE_ALL) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorDuplicate", query.duplicateMode));
			throw new RuntimeException();
		}
			
		// The exact flag is kept only when a duplicate mode above NO_DUPLICATE is chosen.
		query.duplicateExact = (options.getBoolean("duplicateExact") != null) && (query.duplicateMode > PanelOptions.NO_DUPLICATE); //Cannot use duplicate exact on search
	}
	
	/**
	 * Compiles -p once here; a syntax error is reported with the raw pattern text.
	 */
	private void setPatternName() {	
		query.patternName = null;
		String p = options.getString("patternName");
		if (p != null) {
			try {
				query.patternName = Pattern.compile(p);
			} catch (PatternSyntaxException e) {
				Console.logInfo("\n\n" + Resources.__("cmdErrorPatternName", p));
				throw new RuntimeException();
			}
		}	
	}
	
	/**
	 * Works like setPatternName, but for -P, and stores the result as the content pattern.
	 */
	private void setPatternContent() {	
		query.patternContent = null;
		String P = options.getString("patternContent");
		if (P != null) {
			try {
				query.patternContent = Pattern.compile(P);
			} catch (PatternSyntaxException e) {
				Console.logInfo("\n\n" + Resources.__("cmdErrorPatternContent", P));
				throw new RuntimeException();
			}
		}		
	}
	
	/**
	 * The format is "start:end", where -1 means unbounded. start must be below end unless end is
	 * -1. "100:200", "-1:50" and "100:-1" pass; "200:100", "-2:5" and "100" fail. The missing
	 * second token in "100" throws an index exception that is caught here. The checks for modified
	 * and accessed follow the same rule.
	 */
	private void setCreated() {	
		String c = options.getString("created");
		try {
			String[] cTokens = c.split(":");
			query.createdStart = Long.parseLong(cTokens[0]);
			query.createdEnd = Long.parseLong(cTokens[1]);
			// Negative values other than -1 are also rejected. This inner throw lands in the catch
			// below, so every failure gets the same format message.
			if ((query.createdStart >= query.createdEnd && query.createdEnd != -1) || query.createdStart < -1 || query.createdEnd < -1)
				throw new RuntimeException();
		} catch (Exception e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorCreateFormat", c));
			throw new RuntimeException();
		}
	}
	
	/**
	 * Applies the start:end rule of setCreated to -m and reports failures with the modify-format
	 * message.
	 */
	private void setModified() {	
		String m = options.getString("modified");
		try {
			String[] mTokens = m.split(":");
			query.modifiedStart = Long.parseLong(mTokens[0]);
			query.modifiedEnd = Long.parseLong(mTokens[1]);
			if ((query.modifiedStart >= query.modifiedEnd && query.modifiedEnd != -1) || query.modifiedStart < -1 || query.modifiedEnd < -1)
				throw new RuntimeException();
		} catch (Exception e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorModifyFormat", m));
			throw new RuntimeException();
		}
	}
	
	/**
	 * Applies the start:end rule of setCreated to -a and reports failures with the access-format
	 * message.
	 */
	private void setAccessed() {	
		String a = options.getString("accessed");
		try {
			String[] aTokens = a.split(":");
			query.accessedStart = Long.parseLong(aTokens[0]);
			query.accessedEnd = Long.parseLong(aTokens[1]);
			if ((query.accessedStart >= query.accessedEnd && query.accessedEnd != -1) || query.accessedStart < -1 || query.accessedEnd < -1)
				throw new RuntimeException();
		} catch (Exception e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorAccessFormat", a));
			throw new RuntimeException();
		}
	}
	
	/**
	 * Clears all six size bounds first, so the ones the chosen mode does not use stay at -1. The
	 * argument is "mode,first:second". A value with no comma makes substring(0, -1) throw, and the
	 * catch turns that into the size-format error.
	 */
	private void setSize() {	
		query.sizeSmallerWarning = -1;
		query.sizeSmallerError = -1;
		query.sizeLargerWarning = -1;
		query.sizeLargerError = -1;
		query.sizeSmaller = -1;
		query.sizeLarger = -1;
		
		String s = options.getString("size");
		try {
			String sSub = s.substring(0, s.indexOf(','));
			sizeMode = Integer.parseInt(sSub);

			String[] sTokens = s.substring(s.indexOf(',') + 1).split(":");

			// SMALLER needs warning >= error, LARGER needs warning <= error, and BETWEEN needs
			// first <= second, with both numbers strictly positive in every case. For example,
			// under SMALLER "500:100" passes and "100:500" fails. A missing second number throws
			// an index exception, and an unknown mode falls to default.
			switch (sizeMode) {
			// NONE ignores the numbers and leaves all bounds at -1.
			case PanelOptionsSize.NONE:
				break;
			case PanelOptionsSize.SMALLER:
				query.sizeSmallerWarning = Long.parseLong(sTokens[0]);
				query.sizeSmallerError = Long.parseLong(sTokens[1]);
				if (query.sizeSmallerWarning >= query.sizeSmallerError && query.sizeSmallerWarning > 0 && query.sizeSmallerError > 0)
					break;
				else
					throw new RuntimeException();

			case PanelOptionsSize.LARGER:
				query.sizeLargerWarning = Long.parseLong(sTokens[0]);
				query.sizeLargerError = Long.parseLong(sTokens[1]);
				if (query.sizeLargerWarning <= query.sizeLargerError && query.sizeLargerWarning > 0 && query.sizeLargerError > 0)
					break;
				else
					throw new RuntimeException();

			case PanelOptionsSize.BETWEEN:
				query.sizeSmaller = Long.parseLong(sTokens[0]);
				query.sizeLarger = Long.parseLong(sTokens[1]);
				if (query.sizeSmaller <= query.sizeLarger &&  query.sizeSmaller > 0 && query.sizeLarger > 0)
					break;
				else 
					throw new RuntimeException();

			default:
				throw new RuntimeException();
			}

		} catch (Exception e) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorSizeFormat", s));
			throw new RuntimeException();
		}
	}
	
	/**
	 * Splits -x on commas and checks each item against VALID_EXTENSION. String.split drops
	 * trailing empty items, so "txt," yields just "txt".
	 */
	private void setExt() {	
		query.extensions = null;
		String x = options.getString("extInclude");
		if (x != null) {
			query.extensions = x.split(",");
			for (String extension : query.extensions) {
				if (!VALID_EXTENSION.matcher(extension).matches()) {
					Console.logInfo("\n\n" + Resources.__("cmdErrorExt", extension));
					throw new RuntimeException();
				}
			}
		}
	}
	
	/**
	 * Performs the same checks as setExt, but for -X, and uses the exclude message.
	 */
	private void setExcludeExt() {	
		query.excludedExtensions = null;
		String X = options.getString("extExclude");
		if (X != null) {
			query.excludedExtensions = X.split(",");
			for (String extension : query.excludedExtensions) {
				if (!VALID_EXTENSION.matcher(extension).matches()) {
					Console.logInfo("\n\n" + Resources.__("cmdErrorExcludeExt", extension));
					throw new RuntimeException();
				}
			}
		}
	}
	
	/**
	 * Splits -F on commas without checking the individual items.
	 */
	private void setExcludeFiles() {	
		query.excludedFiles = null;
		String F = options.getString("fileExclude");
		if (F != null)
			query.excludedFiles = F.split(",");
	}
	
	/**
	 * Compiles -N once; a syntax error is reported with the raw pattern text.
	 */
	private void setExcludePattern() {	
		query.excludedPattern = null;
		String N = options.getString("filePatternExclude");
		if (N != null) {
			try {
				query.excludedPattern = Pattern.compile(N);
			} catch (PatternSyntaxException e) {
				Console.logInfo("\n\n" + Resources.__("cmdErrorPatternExclude", N));
				throw new RuntimeException();
			}
		}
	}
	
	/**
	 * The header size, both buffer sizes and the chunk size must each be at least 1; zero or a
	 * negative value is rejected.
	 */
	private void setHeaderSize() {	
		query.headerSize = options.getInt("headerSize");
		if (query.headerSize < 1) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorHeaderSize", query.headerSize));
			throw new RuntimeException();
		}
	}
	
	private void setBufferLocal() {	
		query.bufferLocal = options.getInt("bufferLocal");
		if (query.bufferLocal < 1) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorBufferLocal", query.bufferLocal));
			throw new RuntimeException();
		}
	}
	
	private void setBufferNet() {	
		query.bufferNet = options.getInt("bufferNet");
		if (query.bufferNet < 1) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorBufferNet", query.bufferNet));
			throw new RuntimeException();
		}
	}
	
	private void setChunkSize() {	
		query.chunkSize = options.getInt("chunkSize");
		if (query.chunkSize < 1) {
			Console.logInfo("\n\n" + Resources.__("cmdErrorChunkSize", query.chunkSize));
			throw new RuntimeException();
		}
	}
	
	/**
	 * Writes the parsed query back as the window's last-used settings, one key per control.
	 */
	private void writeSettings() {	
		// A one-file search stores the file, as the window does.
		Main.writeSetting("lastFolder", query.fileMode != null ? query.fileMode : query.toSearch.getAbsolutePath());
		writePatternSetting("Name", query.patternName);
		writePatternSetting("Content", query.patternContent);
		writeNestingSetting();
		Main.writeSetting("lastDuplicate", "" + query.duplicateMode);
		Main.writeSetting("lastDuplicateExact", query.duplicateExact ? "True" : "False");
		writeExtensionSettings();
		writeSizeSettings();
		writeDateSetting("Created", query.createdStart, query.createdEnd);
		writeDateSetting("Modified", query.modifiedStart, query.modifiedEnd);
		writeDateSetting("Accessed", query.accessedStart, query.accessedEnd);
		// Stores every file-flag filter as enabled.
		for (int i = 0; i < PanelFiles.getNumFlags(); i++)
			Main.writeSetting("lastFlagFilter" + i, "True");
	}
	
	/**
	 * A missing pattern is stored as an empty string; otherwise the source text from
	 * Pattern.toString is stored.
	 */
	private void writePatternSetting(String patternName, Pattern pattern) {
		if (pattern == null)
			Main.writeSetting("lastPattern" + patternName, "");
		else
			Main.writeSetting("lastPattern" + patternName, pattern.toString());
	}
	
	/**
	 * Maps the depth back to a panel code. Nesting 1 with fileMode set is the single-file mode,
	 * and Integer.MAX_VALUE is infinite. Any other depth, including the forced results mode, is
	 * stored as is.
	 */
	private void writeNestingSetting() {
		if (query.nesting == 1 && query.fileMode != null)
			Main.writeSetting("lastRecurse", "" + PanelOptions.RECURSE_FILE);
		else if (query.nesting == Integer.MAX_VALUE)
			Main.writeSetting("lastRecurse", "" + PanelOptions.RECURSE_INFINITE);
		else
			Main.writeSetting("lastRecurse", "" + query.nesting);
	}
	
	/**
	 * Joins the extensions with spaces and adds a dot where one is missing, so "txt" and ".log"
	 * become ".txt .log".
	 */
	private void writeExtensionSettings() {
		if (query.extensions == null) {
			Main.writeSetting("lastFileTypes", "");
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < query.extensions.length; i++) {
			if (query.extensions[i].startsWith("."))
				builder.append(query.extensions[i]);
			else
				builder.append("." + query.extensions[i]);
			if (i < query.extensions.length - 1)
				builder.append(" ");
		}
		Main.writeSetting("lastFileTypes", builder.toString());
	}
	
	/**
	 * Only the two numbers for the active mode are stored; NONE, or any other mode, stores zeros.
	 */
	private void writeSizeSettings() {
		Main.writeSetting("lastSizeMode", "" + sizeMode);			
		switch (sizeMode) {
		case PanelOptionsSize.SMALLER:
			writeSize(query.sizeSmallerWarning, query.sizeSmallerError);
			break;
		case PanelOptionsSize.LARGER:
			writeSize(query.sizeLargerWarning, query.sizeLargerError);
			break;
		case PanelOptionsSize.BETWEEN:
			writeSize(query.sizeSmaller, query.sizeLarger);
			break;
		default:
			writeSize(0, 0);
		}
		// Both unit keys are fixed at "0" for the values that writeSize stores.
		Main.writeSetting("lastSizeWarningUnits", "0");
		Main.writeSetting("lastSizeErrorUnits", "0");
	}
	
	/**
	 * Integer division by 1024 truncates toward zero: 1536 becomes "1", 1000 becomes "0", and an
	 * unused -1 also becomes "0".
	 */
	private void writeSize(long lower, long upper) {
		Main.writeSetting("lastSizeWarning", String.valueOf(lower / 1024));
		Main.writeSetting("lastSizeError", String.valueOf(upper / 1024));
	}
	
	/**
	 * Enabled is true when either bound is set. For "100:-1" this writes Min 100, Max 100 and the
	 * NEWER comparison.
	 */
	private void writeDateSetting(String dateLabel, long start, long end) {
		Main.writeSetting("lastTime" + dateLabel + "Enabled", (start > -1 || end > -1) ? "True" : "False");
		Main.writeSetting("lastTime" + dateLabel + "Comparison", "" + getDateMode(start, end));
		Main.writeSetting("lastTime" + dateLabel + "DateMin", String.valueOf(start));
		// The window reads "After" from the one date field it shows, DateMax.
		Main.writeSetting("lastTime" + dateLabel + "DateMax", String.valueOf(end == -1 ? start : end));
	}
	
	/**
	 * No bounds, or only an end bound, gives OLDER. Only a start bound gives NEWER, and both
	 * bounds give BETWEEN.
	 */
	private int getDateMode(long start, long end) {
		if (start == -1 && end == -1)
			return PanelTime.OLDER;
		if (start == -1)
			return PanelTime.OLDER;
		if (end == -1)
			return PanelTime.NEWER;
		return PanelTime.BETWEEN;
	}
}
