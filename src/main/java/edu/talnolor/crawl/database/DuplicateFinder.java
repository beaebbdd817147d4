package edu.talnolor.crawl.database;

import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import net.mivabex.dev.ReaderTools;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;

/**
 * The DuplicateFinder accepts a list of search results and searches that list 
 * for duplicate file names and contents.
 * 
 */
public class DuplicateFinder {
	// Header size
	private static int headerSize = 1024;
	
	/**
	 * Default constructor
	 */
	protected DuplicateFinder() {}
	
	/**
	 * Sets the file header size to read
	 * @param headerSize number of bytes to read file headers
	 */
	public static void setHeaderSize(int headerSize) {
		// Static, so the change affects every DuplicateFinder and later header reads.
		DuplicateFinder.headerSize = headerSize;
	}
	
	/**
	 * Searches through the database and marks files that are duplicates.
	 * @param results current results tree
	 * @param names filenames
	 * @param content file content
	 * @param exact match exactly
	 */
	protected void find(FileDisplayTree results, boolean names, boolean content, boolean exact) {
		// Scratch pads to facilitate linear searches and avoid nested looping 
		Scratch scratchName = new Scratch();
		Scratch scratchSize = new Scratch();
		Scratch scratchHeader = new Scratch();
		Scratch scratchExact = new Scratch();
		// Put all names (or sizes) in a map
		if(names) {
			// Name searches group by file name; content-only searches start by grouping on size.
			putIntoScratch(results, scratchName, true, false);
		} else {
			putIntoScratch(results, scratchSize, false, true);
		}
		// Clear the display tree
		if(names&&!content) results.clear(Resources.__("mainDuplicateNameOnly"));
		else if(!names&&content&&!exact) results.clear(Resources.__("mainDuplicateContentOnly"));
		else if(!names&&content&&exact) results.clear(Resources.__("mainDuplicateContentOnlyExact"));
		else if(names&&content&&!exact) results.clear(Resources.__("mainDuplicateAll"));
		else results.clear(Resources.__("mainDuplicateAllExact"));
		results.setFlatMode(true);
		// Name search
		if(names) {
			Set<String> nameSet = scratchName.keySet();
			for(String name : nameSet) {
				// Add the entry to database only if it is duplicated
				HashSet<String> duplicates = scratchName.get(name);
				if(duplicates.size()>1) {
					for(String path : duplicates) {
						if(!content) {
							results.add(name, path, false, new File(path).length());
						} else {
							// With content on, name duplicates feed the size stage, and content
							// decides the final match. Each stage's key starts with the key of the
							// stage before, so a group is only ever split, never merged.
							scratchSize.add(name+"/"+new File(path).length(), path);
						}
					}
				}
			}
			// A name-only search ends here.
			if(!content) return;
		}
		// Size and size+name search
		Set<String> sizeSet = scratchSize.keySet();
		for(String size : sizeSet) {
			HashSet<String> duplicates = scratchSize.get(size);
			if(duplicates.size()>1) {
				for(String path : duplicates) {
					// Files with a unique size are never opened. Unreadable files give null and
					// drop out.
					String header = getHeader(path);
					// Add header to map for files of similar size
					if(header!=null) scratchHeader.add(size+"/"+header, path);
				}
			}
		}
		// Exact search of content
		if(exact) {
			Set<String> headerSet = scratchHeader.keySet();
			for(String header : headerSet) {
				// Find exact match of hex file content
				HashSet<String> duplicates = scratchHeader.get(header);
				if(duplicates.size()>1) {
					for(String path : duplicates) {
						String byteString = getExact(path);
						// Can't have null entries
						if(byteString!=null) scratchExact.add(header+"/"+byteString, path);
					}
				}
			}
			// Exact mode replaces header groups with whole-content groups. Only files that already
			// share a header are read in full.
			scratchHeader = scratchExact;
		}
		Set<String> headerSet = scratchHeader.keySet();
		for(String header : headerSet) {
			// Find matches in content
			HashSet<String> duplicates = scratchHeader.get(header);
			// Add the entry to database only if more than one exists
			String node = null;
			if(duplicates.size()>1) {
				for(String path : duplicates) {
					// Display results with a common tree node, also with names on: a label of the
					// name alone would merge groups of the same name and different content
					if(node==null) {
						// The node label comes from the first path in HashSet iteration order,
						// so which path it names is not fixed.
						node = HTML.wrap(Resources.__("mainDuplicateFound", path));
					}
					// Add each file as a child of the common node
					results.add(node, path, false, new File(path).length());
				}
			}
		}	
	}
	
	/**
	 * Recursive helper method for traversing results tree; 
	 * it adds files to a hashMap according to file name or size.
	 * @param curr current node of tree
	 * @param dest destination scratchpad
	 * @param name true to store names in scratch
	 * @param size true to store sizes in scratch
	 */
	private void putIntoScratch(FileDisplayTree curr, Scratch dest, boolean name, boolean size) {
		// Don't attempt to compare directories
		if(curr.getFilePath()!=null) {
			File file = new File(curr.getFilePath());
			if(!file.isDirectory()) {
				if(name) dest.add(file.getName(), curr.getFilePath());
				else if(size) dest.add(file.length()+"", curr.getFilePath());
				return;
			}
		}
		// Traverse tree
		HashMap<String, FileDisplayTree> childrenMap = curr.getChildren();
		Set<String> children = childrenMap.keySet();
		for(String child : children) {
			putIntoScratch(childrenMap.get(child), dest, name, size);
		}
	}
	
	/**
	 * Reads the first bytes of a file to see if files may be identical. 
	 * It is a FAST(er) test than comparing every single byte of the file, but does not 
	 * provide an exhaustive search.
	 * @param path file path to check
	 * @return hex value of first bytes
	 */
	private static String getHeader(String path) {
		try {
			FileInputStream input = new FileInputStream(path);
			// Bytes not filled by the read stay zero, so files shorter than headerSize compare as
			// if zero-padded.
			byte[] tempHeader = new byte[headerSize];
			input.read(tempHeader);
			input.close();
			return ReaderTools.toHex(tempHeader);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Reads the whole file in order to 
	 * perform a test for equality. It is a SLOW test and should only be used
	 * when relatively certain that dups may exist.
	 * @param path file path to check
	 * @return hex value of all bytes of file
	 */
	private static String getExact(String path) {
		try {
			// The whole file is held in memory, and the hex string is twice its size.
			byte[] contents = Files.readAllBytes(Paths.get(path));
			return ReaderTools.toHex(contents);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * The Scratch class provides 
	 * a hashMap implementation for quick searching during duplicate finding,
	 * mapping a key to the set of file paths that share it.
	 */
	private static class Scratch {
		private HashMap<String,HashSet<String>> map;		
		
		/**
		 * Default constructor
		 */
		protected Scratch() {
			map = new HashMap<String,HashSet<String>>();
		}
		
		/**
		 * @return the search result keys; filenames, sizes or file content
		 */
		protected Set<String> keySet() {
			return map.keySet();
		}
		
		/**
		 * @param key lookup
		 * @return all file paths associated with a key
		 */
		protected HashSet<String> get(String key) {
			return map.get(key);
		}
		
		/**
		 * Adds a value to the model.
		 * @param key key value for new element
		 * @param value value to add
		 */
		protected void add(String key, String value) {
			// The set is created on first use of a key. Adding the same path twice leaves one
			// entry.
			if(map.get(key)==null) map.put(key, new HashSet<String>());
			map.get(key).add(value);
		}
	
	}

}
