package edu.talnolor.crawl.database;

import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;

/**
 * The Database class organizes data storage and search operations.
 * The database interacts with a specific search results implementation
 * in order to save and load the search results. 
 * The Database class also stores the FileSearchControl model.
 * The database also interacts with partner classes in order to 
 * perform searches and other database-related operations.
 * 
 */
public class Database {
	// Number of files above which a duplicate search asks for confirmation; set in resources
	private static int LARGE_NAME_SEARCH;
	private static int LARGE_CONTENT_SEARCH;
	
	/**
	 * Reads from primary configuration file.
	 */
	public static void init() {
		try {
			LARGE_NAME_SEARCH = Integer.parseInt(Resources.readSetting("dbDuplicateWarningName"));
		} catch(Exception e) {
			// Used when the setting is missing or is not an integer.
			LARGE_NAME_SEARCH = 50000;
		}
		try {
			LARGE_CONTENT_SEARCH = Integer.parseInt(Resources.readSetting("dbDuplicateWarningContent"));
		} catch(Exception e) {
			LARGE_CONTENT_SEARCH = 1000;
		}
	}
	
	// Current search results
	private Results results; 
	// Primary I/O streams
	private final DataInput input = new DataInput();
	private final DataOutput output = new DataOutput();
	// Crawler and DuplicateFinder
	private final Crawler crawler;
	private final DuplicateFinder duplicateFinder;
	// Developer mode (stack traces, timing messages)
	private boolean developerMode;
	private boolean commandLine;
	
	/**
	 * Constructor
	 * @param searchControl model for search
	 * @param searchControlSerializer serializer for search control
	 */
	public Database(FileSearchControl searchControl, Serializer<FileSearchControl> searchControlSerializer) {
		this.crawler = new Crawler(this);
		this.duplicateFinder = new DuplicateFinder();
		// searchControl is static, so every Database shares it. It is set before Results is
		// constructed.
		Results.searchControl = searchControl;
		Results.INSTANCE.searchControlSerializer = searchControlSerializer;
		results = new Results();
	}
	
	/**
	 * @return number of files in search results
	 */
	public int numFiles() {
		return results.resultTree().size();
	}
	
	/**
	 * Enables or disables the developer mode.<br>
	 * -prints trace information for developers
	 * @param enable developer mode
	 */
	public void setDeveloperMode(boolean enable) {
		developerMode = enable;
	}
	
	/**
	 * Instructs database and crawler that they will be used in 
	 * command line mode.
	 * @param verbose true if crawler should log
	 */
	public void setCommandLine(boolean verbose) {
		commandLine = true;
		crawler.setCommandLine(verbose);
	}
	
	/**
	 * @return reference to current search results.
	 */
	public Results results() {
		return results;
	}
	
	/**
	 * @return total number of files searched in last search; stored by crawler
	 */
	public int numSearched() {
		return crawler.numSearched();
	}
	
	/**
	 * Loads a search results from a file.
	 * @param snapshot file to load data from
	 * @return true if search results loaded successfully
	 */
	public boolean loadSearchResults(File snapshot) {
		try {
			// One DataInput serves every load. setInput resets its byte count.
			input.setInput(new BufferedInputStream(new FileInputStream(snapshot),8*1024));
			Results newResults = Results.INSTANCE.deserialize(input);
			input.close();
			// It replaces current results
			results = newResults;
			return true;
		} catch(Exception e) {
			try { input.close(); } catch(Exception closing) {}
			if(commandLine) Console.logInfo(Resources.__("cmdErrorMsg", 
					"loadSearchResults(File)",
					snapshot.getAbsolutePath(), 
					Console.getStack(e, false)));
			else {
				e.printStackTrace();
				if(developerMode) Prompt.errorScroll(Resources.__("mainDeveloperErrorH"), Resources.__("mainDeveloperErrorMsg", 
						"loadSearchResults(File)",
						snapshot.getAbsolutePath(), 
						Console.getStack(e,true)));
			}
		}
		return false;
	}
	
	/**
	 * Saves the current search results to a file.
	 * @param destination file to save data to
	 * @return true if search results saved successfully
	 */
	public boolean saveSearchResults(File destination) {
		try {
			output.setOutput(new BufferedOutputStream(new FileOutputStream(destination),8*1024));
			Results.INSTANCE.serialize(output, results);
			output.close();
			return true;
		} catch(Exception e) {
			try { output.close(); } catch(Exception closing) {}
			if(commandLine) Console.logInfo(Resources.__("cmdErrorMsg", 
					"saveSearchResults(File)",
					destination.getAbsolutePath(), 
					Console.getStack(e, false)));
			else {
				e.printStackTrace();
				if(developerMode) Prompt.errorScroll(Resources.__("mainDeveloperErrorH"), Resources.__("mainDeveloperErrorMsg", 
						"saveSearchResults(File)", 
						destination.getAbsolutePath(), 
						Console.getStack(e,true)));
			}
		}
		return false;
	}
	
	/**
	 * Runs the crawler to search the file system described in the search control.
	 * @param useCached true if cached search results should be used
	 * @param searchCurrResults search current results instead of all files
	 * @return the new results tree
	 */
	public FileDisplayTree search(boolean useCached, boolean searchCurrResults) {
		if(!useCached) {
			String[] toSearch = null;
			// Search only what is in the current results store
			if(searchCurrResults) {
				// Paths are captured before the clear below empties the tree.
				toSearch = results.resultTree().getPaths();
			} 
			// Clear previous results tree
			results.resultTree().clear(results.searchControl().root().toString());
			// Tree mode is used here; duplicate finding switches the tree to flat mode.
			results.resultTree().setFlatMode(false);
			try {
				// The summary popup appears only in developer mode outside the command line.
				crawler.run(results.searchControl(), results.excludeList(), developerMode && !commandLine, toSearch);
			} catch(Exception e) {
				if(commandLine) Console.logInfo(Resources.__("cmdErrorMsg", 
						"search(boolean)",
						"", 
						Console.getStack(e, false)));
				else {
					e.printStackTrace();
					if(developerMode) Prompt.errorScroll(Resources.__("mainDeveloperErrorH"), Resources.__("mainDeveloperErrorMsg", 
							"search(boolean)",
							"", 
							Console.getStack(e,true)));
				}
			}
		}
		// If the crawl fails, the partly filled tree is returned.
		return results.resultTree();
	}
	
	/**
	 * Compares files according to filename, file size and file contents.
	 * @param useCached true if cached search results should be used
	 * @param names duplicates with the same name
	 * @param content content for duplicates
	 * @param exact whether duplicates should match exactly
	 * @param searchCurrResults duplicates compared only with current tree
	 * @param searchPaths paths to search against
	 * @param searchSizes sizes of paths
	 * @param searchRoot root to search in
	 * @return the new results tree
	 */
	public FileDisplayTree findDuplicates(boolean useCached, boolean names, boolean content, 
			boolean exact, boolean searchCurrResults, String[] searchPaths, long[] searchSizes, String searchRoot) {
		if(!useCached) {
			// At least one option must be chosen
			if(!content&&!names) names = true;
			// Search the entire directory ONLY if directed
			if(!searchCurrResults&&searchPaths==null) search(false, false);
			// Given paths are what is compared; the tree holds them only after the clear below.
			int numFiles = searchPaths != null ? searchPaths.length : numFiles();
			// Warn the user if the number of files found is large
			if(!commandLine) {
				// Content searches warn at a lower count because every file must be read. Any
				// choice other than yes cancels with the tree unchanged.
				if((content&&numFiles>=LARGE_CONTENT_SEARCH)||(!content&&numFiles>=LARGE_NAME_SEARCH)) {
					// Need to read the contents of all files... may take a while 
					int choice = Prompt.show(Resources.__("mainDuplicateSearchConfirmH"), 
							Resources.__("mainDuplicateSearchConfirmMsg", numFiles));
					if(choice!=JOptionPane.YES_OPTION) {
						return results.resultTree();
					}
				}
			}
			// Instruct the FDT to search within a different file structure
			if(searchPaths!=null) {
				results.resultTree().clear(searchRoot);
				for(int i=0; i<searchPaths.length; i++) {
					// searchSizes is parallel to searchPaths and must be at least as long.
					results.resultTree().add(null, searchPaths[i], false, searchSizes[i]);
				}
			}
			// Stopwatch
			long start = 0;
			long end = 0;
			// Run the duplicate searcher
			if(!commandLine) Console.windowLoad.suppressInvokable(true);
			try {
				start = System.nanoTime();
				duplicateFinder.find(results.resultTree(), names, content, exact);
				end = System.nanoTime();
			} catch(Exception e) {
				if(commandLine) Console.logInfo(Resources.__("cmdErrorMsg", 
						"findDuplicates(boolean, boolean, boolean, boolean)",
						useCached+", "+names+", "+content+", "+exact, 
						Console.getStack(e, false)));
				else {
					e.printStackTrace();
					if(developerMode) Prompt.errorScroll(Resources.__("mainDeveloperErrorH"), Resources.__("mainDeveloperErrorMsg", 
							"findDuplicates(boolean, boolean, boolean, boolean)",
							useCached+", "+names+", "+content+", "+exact, 
							Console.getStack(e,true)));
				}
			}
			// end stays 0 when find threw, so no timing is reported.
			if((developerMode||commandLine)&&start!=0&&end!=0) {
				// Process time for display
				float time = (end - start) / (float) Math.pow(10, 9);
				// numFiles is the count taken before duplicate finding reshaped the tree.
				float rate = numFiles / time;
				// Log to console
				if(commandLine) Console.logInfo(Resources.__("cmdDuplicateResultMsg", 
					results.searchControl().root().toString(), 
					numFiles, 
					time, 
					rate, 
					names+"", 
					content+"", 
					exact+""));
				// Display message
				else Prompt.messageScroll(Resources.__("mainCrawlDuplicateResultH"), Resources.__("mainCrawlDuplicateResultMsg", 
					results.searchControl().root().toString(), 
					numFiles, 
					time, 
					rate, 
					names+"", 
					content+"", 
					exact+""));
				
			}
		}
		return results.resultTree();
	}
	
	/**
	 * Adds a file to the results tree. 
	 * <br><br>NOTE: this function does not implement synchronization.
	 * @param file file to add to database
	 */
	protected void addResult(File file) {
		// isDirectory and length query the file system; a missing file gives length 0.
		results.resultTree().add(null, file.getAbsolutePath(), file.isDirectory(), file.length());
	}
	
}
