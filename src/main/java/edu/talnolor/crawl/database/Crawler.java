package edu.talnolor.crawl.database;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.EnumSet;
import java.util.Set;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;

/**
 * a Crawler searches files and directories, 
 * and adds them to the database.
 * 
 */
public class Crawler {
	// Search state variables
	private FileSearchControl searchControl;
	private boolean commandLine;
	private boolean verbose;
	// Database reference
	private final Database database;
	
	private final BasicFileVisitor visitor;
	private final Set<FileVisitOption> visitOptions;
	
	/**
	 * Constructor
	 * @param database parent database
	 */
	protected Crawler(Database database) {
		this.database = database;
		this.visitor = new BasicFileVisitor(this);
		this.visitOptions = EnumSet.noneOf(FileVisitOption.class); // no options
	}
	
	/**
	 * @return number of files searched; stored by BasicFileVisitor
	 */
	protected int numSearched() {
		return visitor.numTotal();
	}
	
	/**
	 * Sets the crawler to command line mode.
	 * @param verbose true if crawling should be logged
	 */
	protected void setCommandLine(boolean verbose) {
		this.commandLine = true;
		this.verbose = verbose;
	}

	/**
	 * Adds a file to the database.
	 * @param path the file path
	 * @param attributes file attributes
	 * @return true if file was added; otherwise false
	 */
	protected boolean add(Path path, BasicFileAttributes attributes) {
		// searchControl is set only by run, so add is valid only while a run is in progress.
		if(!searchControl.isSearchable(path.toString(), attributes)) return false;
		if(verbose) Console.logInfo(path.toString());
		database.addResult(path.toFile());
		return true;
	}
	
	/**
	 * Collects file paths and attributes from the file system starting at a root directory. 
	 * The search strategy is dictated by the advanced settings specified 
	 * in FileSearchControl.
	 * <br><br>The <code>run</code> method can search a list of files specified by the script
	 * or by the GUI; however, this functionality does NOT use the FileVisitor.
	 * @param searchControl the advanced search settings specified
	 * @param excludeList list of paths to exclude within the search
	 * @param displayPrompt display popup prompts
	 * @param toSearch set of files to search
	 * @throws IOException if the search could not be executed
	 */
	protected void run(FileSearchControl searchControl, ExcludeList excludeList, boolean displayPrompt, String[] toSearch) throws IOException {
		this.searchControl = searchControl;
		// Counters go back to zero and the exclude list is installed before either search path
		// starts.
		visitor.reset(excludeList);
		// Stopwatch
		long start = System.nanoTime();
		// An explicit file list replaces the tree walk. The result message still reports the
		// search control's root.
		if(toSearch != null) {
			visitor.searchFiles(toSearch);
		} else {
			// numLevels is the maximum depth. With no visit options, symbolic links are not
			// followed.
			Files.walkFileTree(searchControl.root(), visitOptions, searchControl.numLevels(), visitor);
		}
		long end = System.nanoTime();
		// Process time for display
		float time = (end - start) / (float) Math.pow(10, 9);
		float rate = visitor.numTotal() / time;
		// Return result message
		if(commandLine) Console.logInfo(Resources.__("cmdCrawlResultMsg", 
				searchControl.root().toString(), 
				visitor.numTotal(), 
				time, 
				rate, 
				visitor.numFound(), 
				visitor.numSkipped()));
		else if(displayPrompt) Prompt.messageScroll(Resources.__("mainCrawlResultH"), Resources.__("mainCrawlResultMsg", 
				searchControl.root().toString(), 
				visitor.numTotal(), 
				time, 
				rate, 
				visitor.numFound(), 
				visitor.numSkipped()));
	}

}
