package edu.talnolor.crawl.database;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class representing a list of things to exclude from searching. Contains three main elements, each of which can be optionally
 * used.
 * 
 * 1. A list of extensions, such as ".txt", to exclude individual files by extension.
 * 
 * 2. A Pattern that is searched for within the path. Every path in which the pattern is found is excluded.
 * 
 * 3. A list of specific paths to exclude. Anything whose path starts with one of these paths is considered to be in an
 * excluded directory.
 * 
 *
 */
public class ExcludeList implements Serializable, Serializer<ExcludeList> {

	private static final long serialVersionUID = -5626671390023171389L;

	/**
	 * Shared instance that serves as the serializer handle: `Results` calls `INSTANCE.serialize`
	 * with its own list, and `deserialize` always builds a fresh list.
	 */
	public static final ExcludeList INSTANCE = new ExcludeList();
	
	/**
	 * `files` holds both excluded files and excluded directories; lookups are exact string
	 * matches, except in `isFileInExcludedDir`.
	 */
	private HashSet<String> files, extensions; // (note for windows: this path DOES NOT normalize the crawled file path, you must do that first)
	private Pattern pattern; // Pattern over the path (this DOES NOT normalize file names either)
	
	protected ExcludeList() {
		files = new HashSet<String>();
		extensions = new HashSet<String>();
	}
	
	/**
	 * Determines if a file should be excluded based on the current contents of the list.
	 * @param path Path of the file, checked against the excluded files and the pattern.
	 * @param ext Extension of the file, with or without the leading dot.
	 * @return True if the file should be excluded, false otherwise.
	 */
	public boolean isFileExcluded(String path, String ext) {
		// Adds the dot so that "txt" and ".txt" look up the same entry, matching the form `addExt`
		// stores.
		if(ext != null && !ext.startsWith(".")) ext = "." + ext;
		// checks the extension first because it is O(1) for HashSet
		if((ext != null && extensions.contains(ext.toLowerCase()))
		   // then the full file path because it's also O(1)
		   || (path != null && files.contains(path))) 
			return true;
		// finally match the pattern if we have one
		if(path != null && pattern != null) { 
			Matcher m = pattern.matcher(path);
			// `find` rather than `matches`, so the pattern may occur anywhere in the path, not
			// only as the whole path.
			if(m.find()) {
				return true;
			}
		}
		return false; // if all the above fail, file is not in excludeList
	}
	/**
	 * Exact match only; a subdirectory of an excluded directory is not reported here.
	 */
	public boolean isDirExcluded(String path) {
		return files.contains(path);
	}
	
	/**
	 * Any stored path that is a string prefix of `filePath` counts. This is a linear scan over
	 * every entry in `files`.
	 */
	public boolean isFileInExcludedDir(String filePath) {
		for(String path : files) {
			if(filePath.startsWith(path))
				return true;
		}
		return false;
	}
	
	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}
	
	/**
	 * Adds a file to the list of forbidden files. 
	 * @param path Full canonical file path. <b>Make sure you have finishes any changes to pattern before calling this, as if pattern
	 * changes to no longer imply exclusion of this path, it will still be excluded.</b>
	 */
	public void addFile(String path) {
		if(path == null) return;
		files.add(path);
	}
	
	/**
	 * Adds a file extension to the forbidden extensions list. The extension may be given with or without the dot.
	 * @param ext File extension to add. If it does not start with a dot, one is prepended. It is stored in lower case, the
	 * form `isFileExcluded` looks up.
	 */
	public void addExt(String ext) {
		if(ext == null) return;
		if(!ext.startsWith(".")) ext = "." + ext;
		extensions.add(ext.toLowerCase());
	}
	
	/**
	 * Removes a specific file from the excluded files set.
	 * @param path Path of file to remove.
	 */
	public void removeFile(String path) {
		if(path == null) return;
		files.remove(path);
	}
	
	/**
	 * Removes a file extension from the forbidden list. Does not need to remove the dot.
	 * 
	 * @param ext Extension to remove. Does no need to have the dot included.
	 */
	public void removeExt(String ext) {
		if(ext == null) return;
		if(!ext.startsWith(".")) ext = "." + ext;
		extensions.remove(ext.toLowerCase());
	}
	
	/**
	 * Compares as sets: order is ignored and entries must carry the dot as stored.
	 */
	public boolean matchesExt(String[] extensions) {
		if(extensions.length != this.extensions.size()) return false;
		for(int i = 0;i<extensions.length;++i) {
			if(!this.extensions.contains(extensions[i]))
				return false;
		}
		return true;
	}
	public boolean matchesFiles(String[] files) {
		if(files.length != this.files.size()) return false;
		for(int i = 0;i<files.length;++i) {
			if(!this.files.contains(files[i]))
				return false;
		}
		return true;
	}
	public String[] getExt() {
		// Returns null, not an empty array, when nothing is stored; callers must check.
		if(extensions.size() == 0) return null;
		String[] toReturn = new String[extensions.size()];
		int curr = 0;
		for(String extension : extensions) {
			toReturn[curr] = extension;
			curr++;
		}
		return toReturn;
	}
	
	public String[] getFiles() {
		if(files.size() == 0) return null;
		String[] toReturn = new String[files.size()];
		int curr = 0;
		for(String path : files) {
			toReturn[curr] = path;
			curr++;
		}
		return toReturn;
	}
	
	public String getPattern() {
		// Empty string when no pattern is set, so callers never get null.
		return pattern == null ? "" : pattern.toString();
	}
	
	/**
	 * Entries are stored as `addExt` stores them.
	 */
	public void setExt(String[] extensions) {
		this.extensions.clear();
		if(extensions != null)
			for(String ext : extensions) {
				addExt(ext);
			}
	}
	
	public void setFiles(String[] files) {
		this.files.clear();
		if(files != null)
			for(String path : files) {
				this.files.add(path);
			}
	}

	@Override
	public void serialize(DataOutput output, ExcludeList instance) throws IOException {
		output.writeInt(instance.files.size());
		for(String file : instance.files) {
			output.writeUTF(file);
		}
		output.writeInt(instance.extensions.size());
		for(String extension : instance.extensions) {
			output.writeUTF(extension);
		}
		output.writeBoolean(instance.pattern != null);
		if(instance.pattern != null) {
			output.writeUTF(instance.pattern.toString());
		}
	}

	@Override
	public ExcludeList deserialize(DataInput input) throws IOException {
		ExcludeList toReturn = new ExcludeList();
		int numFiles = input.readInt();
		for(int i = 0;i<numFiles;++i) {
			toReturn.files.add(input.readUTF());
		}
		int numExtensions = input.readInt();
		for(int i = 0;i<numExtensions;++i) {
			toReturn.extensions.add(input.readUTF());
		}
		boolean hasPattern = input.readBoolean();
		if(hasPattern) {
			// Only the pattern's source text is stored, so compile flags are not part of the
			// format.
			toReturn.pattern = Pattern.compile(input.readUTF());
		}
		return toReturn;
	}
	
}
