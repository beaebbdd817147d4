package edu.talnolor.crawl.database;

import edu.talnolor.Main;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Primary implementation of the FileVisitor for Crawlers.
 * 
 */
public class BasicFileVisitor implements FileVisitor<Path> {
	// Guards the counters and exclude list
	private final Object LOCK = new Object();
	// State variables
	private int numFound;
	private int numSkipped;
	private ExcludeList excludeList;
	// Reference to Crawler
	private final Crawler crawler;
	
	/**
	 * Constructor
	 * @param crawler reference to parent crawler
	 */
	protected BasicFileVisitor(Crawler crawler) {
		this.crawler = crawler;
		// The exclude list starts as null. run() must call reset with a list before any tree walk,
		// because preVisitDirectory reads it.
		reset(null);
	}

	/**
	 * Decides whether a directory is entered.
	 * @param dir the next directory to begin searching
	 * @param attrs attributes of directory
	 */
	@Override
	public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
		// Directory excluded? If so, skip subtree.
		if(excludeList.isDirExcluded(dir.toString())) {
			return FileVisitResult.SKIP_SUBTREE;
		} 
		return FileVisitResult.CONTINUE;
	}

	/**
	 * Determines whether a file is searched.
	 */
	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
		// At the depth limit walkFileTree passes directories to visitFile. They count as skipped
		// and are never added.
		if(!attrs.isDirectory()) {
			if(crawler.add(file, attrs)) {
				synchronized(LOCK) {
					numFound++;
				}
			} else {
				synchronized(LOCK) {
					numSkipped++;
				}
			}
		} else {
			synchronized(LOCK) {
				numSkipped++;
			}
		}
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
		// Entries whose attributes cannot be read are ignored and not counted, so numTotal leaves
		// them out and the walk goes on.
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
		return FileVisitResult.CONTINUE;
	}
	
	/**
	 * @return total number of files and directories visited
	 */
	protected int numTotal() {
		int i;
		synchronized(LOCK) {
			// Both counters are read under one lock, so the sum never mixes values from before and
			// after a reset.
			i = numFound + numSkipped;
		}
		return i;
	}
	
	/**
	 * @return total number of results found
	 */
	protected int numFound() {
		int numFound;
		synchronized(LOCK) {
			numFound = this.numFound;
		}
		return numFound;
	}
	
	/**
	 * @return total number of files skipped
	 */
	protected int numSkipped() {
		int numSkipped;
		synchronized(LOCK) {
			numSkipped = this.numSkipped;
		}
		return numSkipped;
	}
	
	/**
	 * Resets visitor state; used for a new search.
	 * @param excludeList excluded paths
	 */
	protected void reset(ExcludeList excludeList) {
		synchronized(LOCK) {
			this.excludeList = excludeList;
			numFound = 0;
			numSkipped = 0;
		}
	}
	
	/**
	 * Searches a list of paths specified by the user.
	 * This DOES NOT use the file visitor; it just looks through the provided list.
	 * @param toSearch list of files to search
	 * @throws IOException if stream failure
	 */
	protected void searchFiles(String[] toSearch) throws IOException {
		// Walk through file list
		for(int i = 0; i < toSearch.length; i++) {
			// Null entries are passed over and are not counted.
			if(toSearch[i] != null) {
				// Get file to search
				Path path = Paths.get(toSearch[i]);
				// Read its attributes
				BasicFileAttributes attrs;
				try {
					attrs = Files.readAttributes(path, BasicFileAttributes.class);
				} catch(IOException e) {
					// Leaving the block through continue releases the lock. An unreadable path
					// counts as skipped.
					synchronized(LOCK) {
						numSkipped++;
						// Try next file
						continue;
					}
				}
				// Information is good; make sure it is not in an excluded directory
				if(!attrs.isDirectory()&&!Main.excludeList().isFileInExcludedDir(toSearch[i])) {
					if(crawler.add(path, attrs)) {
						synchronized(LOCK) {
							numFound++;
						}
					} else {
						synchronized(LOCK) {
							numSkipped++;
						}
					}
				} else {
					synchronized(LOCK) {
						numSkipped++;
					}
				}
			}
		}
	}
	
}
