/*
 * Holds every search criterion and decides, file by file, whether a file matches. The criteria are
 * the root, depth, extensions, name and content regexes, duplicate mode, and date and size limits.
 * They are filled from the UI by update, rebuilt from a delimited string by loadSearchHash, or
 * reset by clear; getSearchHash writes that same string. The database calls isSearchable for each
 * file, which checks exclusion, single-file mode, name, dates and size before reading any content.
 * run tunes the content matcher and duplicate finder, then passes control to the database search
 * or duplicate search. A negative bound means no limit, as withinRange applies it.
 */
package edu.talnolor.crawl;

import static net.mivabex.dev.Resources.__;

import edu.talnolor.Main;
import edu.talnolor.crawl.contentMatcher.ContentMatcher;
import edu.talnolor.crawl.database.Database;
import edu.talnolor.crawl.database.DuplicateFinder;
import edu.talnolor.crawl.database.FileSearchControl;
import edu.talnolor.crawl.ui.panels.PanelOptions;
import edu.talnolor.crawl.ui.panels.PanelOptionsFiles;
import edu.talnolor.crawl.ui.panels.PanelOptionsSize;
import edu.talnolor.crawl.ui.panels.PanelTime;
import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mivabex.dev.Ext;
import net.mivabex.dev.FileUtils;
import net.mivabex.dev.Prompt;

public class Query implements FileSearchControl {

	/**
	 * Shared instance; Main passes it to the Database together with a fresh Query.
	 */
	public static final Query INSTANCE = new Query();

	// File size descriptors
	public static final int SIZE_OKAY = 0;
	/**
	 * Returned by getSizeDescriptor.
	 */
	public static final int SIZE_WARNING = 1;
	public static final int SIZE_ERROR = 2;

	// Parameters used for tuning the content matcher
	protected int headerSize; // Finder
	/**
	 * Read only by the command-line branch of run.
	 */
	protected int bufferNet; // Matcher
	protected int bufferLocal; // Matcher
	protected int chunkSize; // Matcher

	// Exclude list parameters
	protected String[] excludedExtensions;
	protected String[] excludedFiles;
	/**
	 * Copied onto the shared exclude list only by the command-line branch of run.
	 */
	protected Pattern excludedPattern;

	// Search parameters
	protected File toSearch;
	/**
	 * Integer.MAX_VALUE means unlimited depth. After update it can hold
	 * PanelOptions.RECURSE_RESULTS, which run checks for.
	 */
	protected int nesting;

	protected String[] extensions;
	protected Pattern patternName;
	protected Pattern patternContent;
	/**
	 * A PanelOptions index; run uses it to pick the duplicate search or the ordinary search.
	 */
	protected int duplicateMode;
	protected boolean duplicateExact;

	// If negative, that component is not considered
	protected long createdStart, createdEnd;
	protected long modifiedStart, modifiedEnd;
	protected long accessedStart, accessedEnd;

	// -1 means not used. Warning and error limits decide the size descriptor and files past the warning limit are not searched;
	// sizeSmaller and sizeLarger give a range outside of which a file is an error and not searched

	protected long sizeSmallerWarning, sizeSmallerError;
	protected long sizeLargerWarning, sizeLargerError;
	protected long sizeSmaller, sizeLarger;

	// If not null, only the file with this path is searched; toSearch is then its parent folder
	protected String fileMode;

	// Whether running from the command line
	private boolean isCommandLine;

	/**
	 * Its pattern has to be set again with setPattern whenever patternContent changes.
	 */
	private final ContentMatcher contentMatcher;

	/**
	 * toSearch stays null until update, loadSearchHash or clear(file) sets it.
	 */
	public Query() {
		contentMatcher = new ContentMatcher();
		clear(null);
	}

	@Override
	public boolean isSearchable(String path, BasicFileAttributes attributes) {
		// Checks run in order of cost. The && chain stops at the first failure, so content is read
		// only for files that pass the name, date and size checks.
		if (exclude(path)) return false;
		if (fileMode != null && !fileMode.equals(path)) return false;

		try {
			// Check if file is searchable
			return containsName(path) && withinDate(attributes) && withinSize(attributes) && containsContent(path);
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
			// Any OutOfMemoryError from the prompt itself is ignored, so the exit is still
			// reached.
			if (!isCommandLine) {
				try { Prompt.errorScroll(__("mainOOMH"), __("mainOOMMsg", Main.database().numSearched(), path)); }
				catch (OutOfMemoryError promptError) {}
			}
			System.exit(1);
			// Needed only to compile, since the compiler does not know that System.exit never
			// returns.
			return false;
		}
		catch (Exception e) { return false; /*Could not be read*/ }
	}

	@Override
	public Path root() { return Paths.get(toSearch.getAbsolutePath()); }

	@Override
	public int numLevels() { return nesting; }

	@Override
	public void clear(File file) {
		// Clear on file load or search stop
		isCommandLine = false;
		toSearch = file;
		fileMode = null;
		contentMatcher.setPattern(null);

		// Search parameters
		nesting = Integer.MAX_VALUE;
		extensions = null;
		patternName = null;
		patternContent = null;
		duplicateMode = PanelOptions.NO_DUPLICATE;
		duplicateExact = false;

		// -1 start or end means no limit
		createdStart = -1;
		createdEnd = -1;
		modifiedStart = -1;
		modifiedEnd = -1;
		accessedStart = -1;
		accessedEnd = -1;

		// File sizes
		sizeSmallerWarning = -1;
		sizeSmallerError = -1;
		sizeLargerWarning = -1;
		sizeLargerError = -1;
		sizeSmaller = -1;
		sizeLarger = -1;
	}

	@Override
	public void update() {
		if (Main.frameMain == null) return;

		// Save data from UI
		File oldFile = toSearch;
		// The old root is kept first, so that RECURSE_RESULTS can restore it after clear replaces
		// it.
		clear(new File(Main.frameMain.main().options.folder.getText()));

		// Apply exclude list from the UI
		Main.excludeList().setFiles(Main.frameMain.exclude().main().files.getExcludedFiles());
		Main.excludeList().setExt(Main.frameMain.exclude().main().extensions.getExcludedTypes());
		Main.excludeList().setPattern(Main.frameMain.exclude().main().regex.getRegex());

		// Recursion depth
		nesting = Main.frameMain.main().options.recurse.getSelectedIndex();

		// Update parent depending on recurse amount
		if (nesting == PanelOptions.RECURSE_INFINITE) nesting = Integer.MAX_VALUE;
		else if (nesting == PanelOptions.RECURSE_FILE) {
			// Search only the given file, within its parent folder
			fileMode = toSearch.getAbsolutePath();
			toSearch = toSearch.getParentFile();
			nesting = 1;
		}
		else if (nesting == PanelOptions.RECURSE_RESULTS) {
			// Keep the previous root
			toSearch = oldFile;
		}

		// Included file types
		String fileTypes = Main.frameMain.main().files.fileTypes.getText();
		// Empty text or the all-files marker gives null, which containsName treats as accepting
		// every extension.
		if (fileTypes.length() == 0 || fileTypes.equals(PanelOptionsFiles.ALL_FILES)) extensions = null;
		else extensions = fileTypes.split(PanelOptionsFiles.DELIMITERS);

		String nameText = Main.frameMain.main().options.patternName.getText();
		// Pattern.compile throws PatternSyntaxException on invalid text, and that exception leaves
		// update.
		if (nameText.length() > 0) patternName = Pattern.compile(nameText);
		else patternName = null;

		String contentText = Main.frameMain.main().options.patternContent.getText();
		if (contentText.length() > 0) {
			patternContent = Pattern.compile(contentText);
			// The matcher gets the pattern here and in loadSearchHash. clear has already set it to
			// null for the empty case.
			contentMatcher.setPattern(patternContent);
		}
		else patternContent = null;

		duplicateMode = Main.frameMain.main().options.duplicate.getSelectedIndex();
		duplicateExact = Main.frameMain.main().options.duplicateExact.isSelected();

		// Add enabled dates
		if (Main.frameMain.main().time.modes[PanelTime.CREATED].enabled.isSelected()) {
			PanelTime created = Main.frameMain.main().time.modes[PanelTime.CREATED];
			switch (created.comparison.getSelectedIndex()) {
				case PanelTime.OLDER: createdStart = -1; createdEnd = created.getTime(created.dateMax); break;
				case PanelTime.NEWER: createdStart = created.getTime(created.dateMax); createdEnd = -1; break;
				default: createdStart = created.getTime(created.dateMin); createdEnd = created.getTime(created.dateMax); break;
			}
		}
		if (Main.frameMain.main().time.modes[PanelTime.MODIFIED].enabled.isSelected()) {
			PanelTime modified = Main.frameMain.main().time.modes[PanelTime.MODIFIED];
			switch (modified.comparison.getSelectedIndex()) {
				case PanelTime.OLDER: modifiedStart = -1; modifiedEnd = modified.getTime(modified.dateMax); break;
				case PanelTime.NEWER: modifiedStart = modified.getTime(modified.dateMax); modifiedEnd = -1; break;
				default: modifiedStart = modified.getTime(modified.dateMin); modifiedEnd = modified.getTime(modified.dateMax); break;
			}
		}
		if (Main.frameMain.main().time.modes[PanelTime.ACCESSED].enabled.isSelected()) {
			PanelTime accessed = Main.frameMain.main().time.modes[PanelTime.ACCESSED];
			switch (accessed.comparison.getSelectedIndex()) {
				case PanelTime.OLDER: accessedStart = -1; accessedEnd = accessed.getTime(accessed.dateMax); break;
				case PanelTime.NEWER: accessedStart = accessed.getTime(accessed.dateMax); accessedEnd = -1; break;
				default: accessedStart = accessed.getTime(accessed.dateMin); accessedEnd = accessed.getTime(accessed.dateMax); break;
			}
		}

		// Filter file sizes
		if (Main.frameMain.main().size.mode.getSelectedIndex() != PanelOptionsSize.NONE) {
			PanelOptionsSize size = Main.frameMain.main().size;
			switch (size.mode.getSelectedIndex()) {
				case PanelOptionsSize.SMALLER:
					sizeSmallerWarning = size.getWarningBytes();
					sizeSmallerError = size.getErrorBytes();
					break;
				case PanelOptionsSize.LARGER:
					sizeLargerWarning = size.getWarningBytes();
					sizeLargerError = size.getErrorBytes();
					break;
				case PanelOptionsSize.BETWEEN:
					sizeSmaller = size.getWarningBytes();
					sizeLarger = size.getErrorBytes();
					break;
			}
		}
	}

	@Override
	public void loadSearchHash(String hash) {
		// A null hash or fewer than 18 tokens leaves the state unchanged. A malformed number or
		// regex throws out of this method.
		if (hash == null) return;
		String[] tokens = hash.split(HASH_DELIMITER);
		if (tokens.length < 18) return;

		toSearch = tokens[0].equals("null") ? null : new File(tokens[0]);
		nesting = Integer.parseInt(tokens[1]);
		patternName = tokens[2].equals("null") ? null : Pattern.compile(tokens[2]);
		patternContent = tokens[3].equals("null") ? null : Pattern.compile(tokens[3]);
		// Keeps the matcher in step with the pattern just loaded; a "null" token clears it.
		contentMatcher.setPattern(patternContent);
		duplicateMode = Integer.parseInt(tokens[4]);
		duplicateExact = Boolean.parseBoolean(tokens[5]);
		createdStart = Long.parseLong(tokens[6]);
		createdEnd = Long.parseLong(tokens[7]);
		modifiedStart = Long.parseLong(tokens[8]);
		modifiedEnd = Long.parseLong(tokens[9]);
		accessedStart = Long.parseLong(tokens[10]);
		accessedEnd = Long.parseLong(tokens[11]);
		sizeSmallerWarning = Long.parseLong(tokens[12]);
		sizeSmallerError = Long.parseLong(tokens[13]);
		sizeLargerWarning = Long.parseLong(tokens[14]);
		sizeLargerError = Long.parseLong(tokens[15]);
		sizeSmaller = Long.parseLong(tokens[16]);
		sizeLarger = Long.parseLong(tokens[17]);
		// Exactly 18 tokens means all file types.
		extensions = null;
		if (tokens.length > 18) {
			extensions = new String[tokens.length - 18];
			for (int i = 0; i < extensions.length; i++) extensions[i] = tokens[18 + i];
		}
	}

	@Override
	public String getSearchHash() {
		// Token order must match the indexes in loadSearchHash. Fields 0 to 17 come first, then
		// one token per extension, so {"txt","log"} gives 20 tokens, read back at 18 and 19. A
		// regex is stored as its pattern source, and the literal "null" marks an absent value.
		StringBuilder builder = new StringBuilder();
		builder.append(toSearch == null ? "null" : toSearch.getAbsolutePath());
		builder.append(HASH_DELIMITER);
		builder.append(nesting);
		builder.append(HASH_DELIMITER);
		builder.append(patternName == null ? "null" : patternName);
		builder.append(HASH_DELIMITER);
		builder.append(patternContent == null ? "null" : patternContent);
		builder.append(HASH_DELIMITER);
		builder.append(duplicateMode);
		builder.append(HASH_DELIMITER);
		builder.append(duplicateExact);
		builder.append(HASH_DELIMITER);
		builder.append(createdStart);
		builder.append(HASH_DELIMITER);
		builder.append(createdEnd);
		builder.append(HASH_DELIMITER);
		builder.append(modifiedStart);
		builder.append(HASH_DELIMITER);
		builder.append(modifiedEnd);
		builder.append(HASH_DELIMITER);
		builder.append(accessedStart);
		builder.append(HASH_DELIMITER);
		builder.append(accessedEnd);
		builder.append(HASH_DELIMITER);
		builder.append(sizeSmallerWarning);
		builder.append(HASH_DELIMITER);
		builder.append(sizeSmallerError);
		builder.append(HASH_DELIMITER);
		builder.append(sizeLargerWarning);
		builder.append(HASH_DELIMITER);
		builder.append(sizeLargerError);
		builder.append(HASH_DELIMITER);
		builder.append(sizeSmaller);
		builder.append(HASH_DELIMITER);
		builder.append(sizeLarger);
		if (extensions != null) {
			for (int i = 0; i < extensions.length; i++) {
				builder.append(HASH_DELIMITER);
				builder.append(extensions[i]);
			}
		}

		return builder.toString();
	}

	@Override
	public Query create() { return new Query(); }

	/**
	 * The tuning values come from the fields when run from the command line, otherwise from the
	 * developer panel. The first argument to findDuplicates is false in every call. NAME checks
	 * names only, CONTENT checks content only, ALL checks both, and any other mode runs an
	 * ordinary search.
	 */
	public FileDisplayTree run(Database database, boolean isCommandLine) {
		this.isCommandLine = isCommandLine;
		if (isCommandLine) {
			DuplicateFinder.setHeaderSize(headerSize);
			// The chunk size is in megabytes, as in the developer panel.
			if (FileUtils.isRemote(toSearch)) contentMatcher.tuneParameters(bufferNet, chunkSize * 1000000);
			else contentMatcher.tuneParameters(bufferLocal, chunkSize * 1000000);
			contentMatcher.setPattern(patternContent);

			Main.excludeList().setFiles(excludedFiles);
			Main.excludeList().setExt(excludedExtensions);
			Main.excludeList().setPattern(excludedPattern);
		}
		else {
			DuplicateFinder.setHeaderSize(Main.frameMain.developer().main().getHeaderSize());
			if (FileUtils.isRemote(toSearch)) contentMatcher.tuneParameters(Main.frameMain.developer().main().getBufferNet(), Main.frameMain.developer().main().getChunkSize());
			else contentMatcher.tuneParameters(Main.frameMain.developer().main().getBufferLocal(), Main.frameMain.developer().main().getChunkSize());
		}

		boolean searchCurrResults = nesting == PanelOptions.RECURSE_RESULTS;
		// In the UI, the folder field is set back to the kept root so the view shows what was
		// searched.
		if (searchCurrResults && !isCommandLine) {
			Main.frameMain.main().options.folder.setText(toSearch.toString());
			Main.frameMain.main().options.saveView();
		}

		switch (duplicateMode) {
			case PanelOptions.DUPLICATE_NAME: return database.findDuplicates(false, true, false, duplicateExact, searchCurrResults, null, null, null);
			case PanelOptions.DUPLICATE_CONTENT: return database.findDuplicates(false, false, true, duplicateExact, searchCurrResults, null, null, null);
			case PanelOptions.DUPLICATE_ALL: return database.findDuplicates(false, true, true, duplicateExact, searchCurrResults, null, null, null);
			default: return database.search(false, searchCurrResults);
		}
	}

	/**
	 * Needs the main frame, since the tuning values come from the developer panel. It searches the
	 * given paths, sizes and root, never the current results, and it clears isCommandLine so that
	 * running out of memory shows a prompt.
	 */
	public FileDisplayTree runDuplicates(Database database, String[] searchPaths, long[] searchSizes, String searchRoot, boolean names, boolean content, boolean exact) {
		isCommandLine = false;
		DuplicateFinder.setHeaderSize(Main.frameMain.developer().main().getHeaderSize());
		if (FileUtils.isRemote(toSearch)) contentMatcher.tuneParameters(Main.frameMain.developer().main().getBufferNet(), Main.frameMain.developer().main().getChunkSize());
		else contentMatcher.tuneParameters(Main.frameMain.developer().main().getBufferLocal(), Main.frameMain.developer().main().getChunkSize());

		return database.findDuplicates(false, names, content, exact, false, searchPaths, searchSizes, searchRoot);
	}

	/**
	 * Reads the size from disk on each call. Groups are tried in order: BETWEEN, then SMALLER,
	 * then LARGER. Example for SMALLER with warning 1000 and error 100: 50 or 100 gives ERROR, 500
	 * gives WARNING, 5000 gives OKAY. Example for LARGER with warning 1000 and error 10000: 20000
	 * gives ERROR, 5000 gives WARNING.
	 */
	public int getSizeDescriptor(String path) {
		long size = new File(path).length();
		if (sizeSmaller >= 0 && sizeLarger >= 0) {
			return withinRange(size, sizeSmaller, sizeLarger) ? SIZE_OKAY : SIZE_ERROR;
		}
		else if (sizeSmallerWarning >= 0 && sizeSmallerError >= 0) {
			if (withinRange(size, -1, sizeSmallerError)) return SIZE_ERROR;
			else if (withinRange(size, -1, sizeSmallerWarning)) return SIZE_WARNING;
		}
		else if (sizeLargerWarning >= 0 && sizeLargerError >= 0) {
			if (withinRange(size, sizeLargerError, -1)) return SIZE_ERROR;
			else if (withinRange(size, sizeLargerWarning, -1)) return SIZE_WARNING;
		}

		return SIZE_OKAY;
	}

	//-------------------------
	// Helper Methods
	//-------------------------

	private boolean exclude(String path) { return Main.excludeList().isFileExcluded(path, Ext.get(path)); }

	/**
	 * The extension test is a case-insensitive suffix check on the whole path, so "report.TXT"
	 * matches "txt". The name regex uses find on the file name alone, so a partial match is
	 * enough.
	 */
	private boolean containsName(String path) {
		boolean endsWith = extensions == null;
		if (extensions != null) {
			for (int i = 0; i < extensions.length; i++) {
				if (path.toLowerCase().endsWith(extensions[i].toLowerCase())) {
					endsWith = true;
					break;
				}
			}
		}

		boolean matches = true;

		String name = new File(path).getName();
		if (patternName != null) {
			Matcher m = patternName.matcher(name);
			matches = m.find();
		}

		return (endsWith && matches);
	}

	private boolean containsContent(String path) throws Exception {
		// Any exception from the matcher reaches isSearchable, which then rejects the file.
		if (patternContent != null) return contentMatcher.find(path);
		return true;
	}

	/**
	 * All three times must fall in their ranges; a range that was never set, with both bounds at
	 * -1, passes.
	 */
	private boolean withinDate(BasicFileAttributes attributes) {
		if (withinRange(attributes.creationTime().toMillis(), createdStart, createdEnd) &&
			withinRange(attributes.lastModifiedTime().toMillis(), modifiedStart, modifiedEnd) &&
			withinRange(attributes.lastAccessTime().toMillis(), accessedStart, accessedEnd)) return true;

		return false;
	}

	/**
	 * The search filter uses the warning limits, not the error limits. For example, LARGER with a
	 * warning of 1000 skips 999 and keeps 1000. A group applies only when both of its values are 0
	 * or more.
	 */
	private boolean withinSize(BasicFileAttributes attributes) {
		long size = attributes.size();
		if (sizeSmaller >= 0 && sizeLarger >= 0) return withinRange(size, sizeSmaller, sizeLarger);
		else if (sizeSmallerWarning >= 0 && sizeSmallerError >= 0) return withinRange(size, -1, sizeSmallerWarning);
		else if (sizeLargerWarning >= 0 && sizeLargerError >= 0) return withinRange(size, sizeLargerWarning, -1);
		return true;
	}

	/**
	 * Bounds are inclusive, and a negative bound is open. For example, a start of -1 and an end of
	 * 100 accept 100 and reject 101.
	 */
	private boolean withinRange(long value, long start, long end) {
		// Nothing to filter, do not impose a restriction
		if (start < 0 && end < 0) return true;
		else if (end >= 0 && start >= 0) {
			if (value >= start && value <= end) return true;
			else return false;
		}
		else if (end < 0) {
			if (value >= start) return true;
			else return false;
		}
		else {
			if (value <= end) return true;
			else return false;
		}
	}

}
