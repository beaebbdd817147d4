package net.mivabex.dev;

import java.io.File;

/**
 * Class to provide static methods related to working with
 * {@link File} class objects.
 */
public final class FileUtils {
	
	private FileUtils() {
		throw new AssertionError();
	}
	
	/**
	 * Determines whether the given file is on a mounted network drive.<br/>
	 * <b>Warning: can be slow as it runs an external command</b>
	 *
	 * @param file the file to check
	 * @return true if is a remote file and false otherwise
	 */
	public static boolean isRemote(File file) {
		String filePath = file.getAbsolutePath();
		// Only Windows is checked; every other system reports false.
		if (System.getProperty("os.name") == null || !System.getProperty("os.name").contains("Windows")) {
			return false;
		}
		//if its a unc name at least 2 symbols will start with \ or /
		if (filePath.startsWith("//") || filePath.startsWith(("\\\\"))) {
			return true;
		}
		//the filePath should start with a drive letter
		if (filePath.length() < 3 || !String.valueOf(filePath.charAt(0)).matches("[A-Z]") || !(filePath.charAt(1) == ':') || !(filePath.charAt(2) == '\\')) {
			return false;
		}
		
		//use the net use command to see if its mapped as a network drive.
		String resp = ProcessHelper.run("error", "cmd /c net use " + filePath.substring(0, 2));
		if (resp == null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Walks up from the given file through its parents looking for the given directory.
	 *
	 * @param file              the file to start from
	 * @param directory         the directory to look for among the file and its parents
	 * @param iterationCount    the starting count, increased for each parent visited
	 * @return the count when the directory is found, or -1 if it is not found
	 */
	public static int isInDirectory(File file, File directory, int iterationCount) {
		//base case: nothing found
		if(file == null) {
			return -1;
		}
		//success
		if(file.equals(directory)) {
			// Example: looking for /a from /a/b/c with count 0 returns 2. File.equals compares
			// paths, so a relative and an absolute path to the same folder do not match.
			return iterationCount;
		}
		//avoid overflowing the count
		if(iterationCount != Integer.MAX_VALUE) {
			// Each parent costs one recursive call, so depth grows with the path length.
			iterationCount++;
		}

		return isInDirectory(file.getParentFile(), directory, iterationCount);
	}
	
	/**
	 * Method to trim the leading or trailing forward and back slash characters.
	 *
	 * @param toTrim      the string to trim
	 * @param trimLeading whether to trim leading slashes
	 * @param trimTrailing whether to trim trailing slashes
	 * @return the trimmed string or an empty string
	 */
	public static String trimSeparators(String toTrim, boolean trimLeading, boolean trimTrailing) {
		// Example: "//a/b\" with both flags gives "a/b"; a string of only separators becomes
		// empty.
		while(trimLeading && (toTrim.startsWith("/") || toTrim.startsWith("\\"))) {
			toTrim = toTrim.substring(1);
		}
		while(trimTrailing && (toTrim.endsWith("/") || toTrim.endsWith("\\"))) {
			toTrim = toTrim.substring(0, toTrim.length() - 1);
		}
		return toTrim;
	}
	
	/**
	 * Deletes a file or a directory with all its contents
	 *
	 * @param file the directory to delete
	 * @return true if directory was successfully deleted
	 */
	public static boolean deleteFolder(File file) {
		if(file.isDirectory()) {
			// Children are deleted first because File.delete fails on a non-empty directory. Their
			// results are ignored; only the last delete decides the return value. A listing that
			// cannot be read leaves the directory in place.
			File[] children = file.listFiles();
			if(children == null) return false;
			for(File f1 : children) {
				deleteFolder(f1);
			}
		}
		return file.delete();
	}
	
}
