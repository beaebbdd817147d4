package net.mivabex.dev;

public final class Ext {
	
	/**
	 * The file extensions used by the program.
	 */
	public static final String SETTINGS = ".cfg";
	public static final String IMAGE_PNG = ".png";
	public static final String WORD_DOCX = ".docx";
	public static final String WORD_DOC = ".doc";
	public static final String RESTRUCTURED_TEXT = ".rst";
	public static final String MACRO = ".macro";
	public static final String TEXT = ".txt";
	public static final String DATABASE = ".db";
	public static final String FIND = ".find";
	public static final String XLSX = ".xlsx";
	/**
	 * DOCX holds the same value as WORD_DOCX.
	 */
	public static final String DOCX = ".docx";
	public static final String PPTX = ".pptx";
	public static final String ZIP = ".zip";
	public static final String BINARY = ".bin";
	
	private Ext() {
		throw new AssertionError();
	}
	
	
	/**
	 * A method to return the extension of the specified file including the dot
	 *
	 * @param fileName  the file to return the extension of
	 * @return the extension of the passed in file, or the empty string if it has none
	 */
	public static String get(String fileName) {
		// Uses the last dot anywhere in the string: "a.tar.gz" gives ".gz", and "dir.v2/file"
		// gives ".v2/file".
		int ind = fileName.lastIndexOf('.');
		if(ind != -1) {
			return fileName.substring(ind);
		}
		return "";
	}
	
	/**
	 * Takes a file name and removes the extension if present
	 *
	 * @param fileName  the file to trim
	 * @param ext      the extension to remove
	 * @return the same file name but without the specified extension if found,
	 * otherwise, returns the file un-trimmed.
	 */
	public static String remove(String fileName, String ext) {
		// The extension is matched anywhere, not only at the end: removing ".txt" from "a.txt.bak"
		// gives "a".
		int ind = fileName.lastIndexOf(ext);
		if(ind != -1) {
			return fileName.substring(0, ind);
		}
		return fileName;
	}
	
	/**
	 * Method to trim a file name's extension, specifying which one to trim.
	 *
	 * @param fileName  the file to trim
	 * @param trimFirst true to cut at the first dot, removing all extensions, false
	 *                 to cut at the last dot
	 * @return the file name without the extension, or the file name unchanged if it has none
	 */
	public static String remove(String fileName, boolean trimFirst) {
		int ind;
		if(trimFirst) {
			// Example: "a.tar.gz" gives "a" when cutting at the first dot and "a.tar" at the last.
			ind = fileName.indexOf('.');
		} else {
			ind = fileName.lastIndexOf('.');
		}
		if(ind != -1) {
			return fileName.substring(0, ind);
		}
		return fileName;
	}
	
	/**
	 * A method to return an extension following the pattern *.ext.
	 *
	 * @param extension the extension to wrap
	 * @return the wrapped extension
	 */
	public static String wild(String extension) {
		return "*" + extension;
	}
	
	/**
	 * A method to return an extension without its leading dot
	 *
	 * @param extension the extension to trim
	 * @return the extension without the dot
	 */
	public static String noDot(String extension) {
		// Assumes a leading dot; the first character is dropped whatever it is, and an empty
		// string throws.
		return extension.substring(1);
	}
	
}
