package net.mivabex.dev.utils;

/**
 * Internally used to properly process word wrapping for the languages.properties
 */
public final class WordWrap {
	
	/** Represents that the string should not be processed in any way */
	public static final int NONE = 0;
	/** Represents that the string should be processed as text */
	public static final int TEXT = 1;
	/** Represents that the string should be processed as a string */
	public static final int STRING = 2;
	/** Represents that the string should be processed as a newline-denoted line */
	public static final int NEWLINE = 3;
	
	/**
	 * No constructor for this class
	 */
	private WordWrap() {
		throw new AssertionError();
	}
	
	private static final String CHAR_NEWLINE	= "\n";
	/**
	 * Char codes 12, 8 and 13 are the characters Java writes as \f, \b and \r, matching the
	 * two-character tokens below.
	 */
	private static final String CHAR_WAIT		= "" + ((char) 12);
	private static final String CHAR_CLEAR		= "" + ((char) 8);
	private static final String CHAR_DELAY	= "" + ((char) 13);
	/**
	 * Backslash plus letter, as these sequences appear written out in languages.properties.
	 */
	private static final String CTRL_NEWLINE	= "\\n";
	private static final String CTRL_WAIT		= "\\f";
	private static final String CTRL_CLEAR		= "\\b";
	private static final String CTRL_DELAY	= "\\r";
	
	private static final String INDENT = "        ";
	private static final String CTRL_EOL = "\\";
	private static final int DEFAULT_CHARS = 100;
	
	
	/**
	 * Unwraps a block of text into a single line
	 * 
	 * @param toUnwrap			the string to unwrap
	 * @param type				can be TEXT for processing in text area,
	 * 							or STRING for processing special characters,
	 * 							or NEWLINE for newline processing
	 * @return					the unwrapped string
	 */
	public static String unwrap(String toUnwrap, int type) {
		if(toUnwrap == null) {							// Null string? Just do nothing
			return toUnwrap;
		} else if(type == NEWLINE) {					// Newlines are just left in
			return toUnwrap;
		} else if(type == STRING) {
			// Replace the special characters with their escaped control tokens
			toUnwrap = toUnwrap.replace(CHAR_NEWLINE,CTRL_NEWLINE);
			toUnwrap = toUnwrap.replace(CHAR_WAIT,CTRL_WAIT);
			toUnwrap = toUnwrap.replace(CHAR_CLEAR,CTRL_CLEAR);
			toUnwrap = toUnwrap.replace(CHAR_DELAY,CTRL_DELAY);
			return toUnwrap;
		} else if(type == TEXT) {
			return toUnwrap;
		} else {
			return toUnwrap;
		}
	}
	
	/**
	 * Wraps the passed-in string, using a width of 100 characters
	 * 
	 * @param key			the key of the value in languages.properties
	 * @param toWrap		the value in languages.properties
	 * @param type			can be TEXT for processing in text area,
	 * 						or STRING for processing through getString()
	 * @return				the wrapped string, without the key= prefix
	 */
	public static String wrap(String key, String toWrap, int type) {
		return wrap(key, toWrap, DEFAULT_CHARS, type);
	}
	
	/**
	 * Wraps the passed-in string
	 * 
	 * @param key			the key of the value in languages.properties
	 * @param toWrap		the value in languages.properties
	 * @param numChars		the number of characters per line
	 * @param type			can be TEXT for processing in text area,
	 * 						or STRING for processing through getString()
	 * @return				the wrapped string, without the key= prefix
	 */
	public static String wrap(String key, String toWrap, int numChars, int type) {
		// The key= prefix is wrapped with the value so the first line's width counts the key, then
		// stripped again. For example, key "a" and value "b" give "a=b", and substring(2) gives
		// "b".
		return wrap(key + "=" + toWrap, numChars, type).substring(key.length()+1);
	}
	
	/**
	 * Wraps the passed-in string, using a width of 100 characters
	 * 
	 * @param toWrap		the value in languages.properties
	 * @param type			can be TEXT for processing in text area,
	 * 						or STRING for processing through getString()
	 * @return				the wrapped string
	 */
	public static String wrap(String toWrap, int type) {
		return wrap(toWrap, DEFAULT_CHARS, type);
	}
	
	/**
	 * Wraps the passed-in string
	 * 
	 * @param toWrap		the value in languages.properties
	 * @param numChars		the number of characters per line
	 * @param type			can be TEXT for processing in text area,
	 * 						or STRING for processing through getString()
	 * @return				the wrapped string
	 */
	public static String wrap(String toWrap, int numChars, int type) {
		// NONE returns the input untouched, null included.
		if(type == NONE) {
			return toWrap;
		}
		
		// Multiple processing steps - preprocess, split by lines, then wrap each line
		StringBuilder wrapped = new StringBuilder();
		toWrap = preprocess(toWrap, type);			// Preprocess, so groups words
		// String.split drops trailing empty strings, so newlines at the very end produce no empty
		// final line.
		String[] toWordWrap = toWrap.split("\n");	// Split by newlines to free them up again
		
		// Wrap each line
		for(int i=0; i<toWordWrap.length; i++) {
			// Each piece is wrapped on its own, so the width counts from the start of each output
			// line.
			wrapped.append(wrapLine(toWordWrap[i], numChars));	// Append the wrapped line
			
			if(i < toWordWrap.length-1) {						// Only append a newline
				wrapped.append("\n");							// if there's another line left 
			}
		}
		
		return wrapped.toString();								// Return the result
	}
	
	/**
	 * Prepares a string for wrapping by putting word groupings together with
	 * the \n no-break newline symbol as well as processing other special
	 * considerations based on type
	 * 
	 * @param toProcess		the string to group
	 * @param type			NEWLINE for newline processing,
	 * 						or STRING for processing special characters, or
	 * 						TEXT for groupings with newlines
	 * @return				the grouped string
	 */
	private static String preprocess(String toProcess, int type) {
		if(type == NEWLINE) {						// Newline strings: No newlines, but everything included
			// Escape all newlines and remove the wait/clear symbols
			toProcess = toProcess.replace("\n", "\\n");
			toProcess = toProcess.replace("\\f","");
			toProcess = toProcess.replace("\\b", "");
			
			return processControls(toProcess);				// Process remaining control characters
		} else if(type == STRING) {						// Newlines and special characters included
			// processNewlines must run first. Run afterwards, it would treat the breaks
			// processControls inserts as plain newlines and add a second continuation to each.
			return processControls(processNewlines(toProcess));
		} else if(type == TEXT) {
			return processNewlines(toProcess);
		} else {
			return toProcess;
		}
	}
	
	/**
	 * Only processes newline characters. This method returns a string
	 * for use in text areas already handled properly - all it does is add
	 * the \ continuation character to preserve newlines
	 * 
	 * @param toWrap		the String to process newlines for
	 * @return				the processed String
	 */
	private static String processNewlines(String toWrap) {
		StringBuilder builder = new StringBuilder();
		// Set right after a continuation is written, so the spaces and tabs that follow are
		// skipped. INDENT takes their place, e.g. "ab\n  cd" becomes "ab\" + newline + INDENT +
		// "cd".
		boolean newlineMode = false;
		
		// Turn each plain newline into a continuation and skip the
		// whitespace that directly follows it
		for(int i=0; i<toWrap.length(); i++) {
			if(toWrap.charAt(i) == '\n') {			// Special case - newline character
				// A newline next to a control token is dropped, not kept.
				if(!isNewlineControl(toWrap, i)) {	// Only append no-break \ after \n if followed/preceded by no control characters
					// In properties files, a trailing backslash continues the line, and the next
					// line's leading whitespace is ignored on load. That is why INDENT does not
					// change the value.
					builder.append("\\\n" + INDENT);
					newlineMode = true;	
				}
			} else {
				if(!newlineMode || (toWrap.charAt(i) != ' ' && toWrap.charAt(i) != '\t')) {
					builder.append(toWrap.charAt(i));
					newlineMode = false;
				}
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Processes the newlines and special character indicators, used
	 * for Strings in getString() where characters are interpreted
	 * and need to be preserved as special characters, by starting a
	 * new continuation line before each control sequence
	 * 
	 * @param toWrap		the String to process newlines for
	 * @return				the processed String
	 */
	private static String processControls(String toWrap) {
		StringBuilder builder = new StringBuilder();
		int length = 0;
		
		// Break the line before each control sequence that isn't at the end
		for(int i=0; i<toWrap.length(); i++) {
			// Breaks before a run of control tokens unless the run ends the string. For example,
			// "Hi\nthere" becomes "Hi\" + newline + INDENT + "\nthere". A run like "\n\f" gets a
			// single break.
			if((length = longestControlSequence(toWrap, i)) != 0 && i + length != toWrap.length()) {
				builder.append("\\\n" + INDENT + toWrap.substring(i, i+length));
				// Skips the rest of the run; the loop adds the final 1.
				i += length-1;
			} else {
				builder.append(toWrap.charAt(i));	// Append the character otherwise
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Computes the longest control sequence length
	 * @param toWrap		the string to wrap
	 * @param start			the start character
	 * @return				the length of consecutive '\' control characters
	 */
	private static int longestControlSequence(String toWrap, int start) {
		// Sums consecutive \n, \f and \b tokens from start, so "\n\fx" at 0 gives 4. \r tokens are
		// not counted, and a start without a token gives 0.
		int toReturn = 0;
		for(int i=start; ; ) {
			if(toWrap.startsWith(CTRL_NEWLINE, i)) {
				toReturn += CTRL_NEWLINE.length();
				i += CTRL_NEWLINE.length();
			} else if(toWrap.startsWith(CTRL_WAIT, i)) {
				toReturn += CTRL_WAIT.length();
				i += CTRL_WAIT.length();
			} else if(toWrap.startsWith(CTRL_CLEAR, i)) {
				toReturn += CTRL_CLEAR.length();
				i += CTRL_CLEAR.length();
			} else {
				break;
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Takes an unwrapped line and returns the wrapped representation
     * Written at no-break points with a \ followed by a newline character,
     * and indented by the number of characters in INDENT, with wrapping
     * taking that indentation into account
	 * 
	 * @param toWrap		the unwrapped string to wrap
	 * @param width			the maximum number of characters per line
	 * @return				the wrapped string
	 */
	private static String wrapLine(String toWrap, int width) {
		// A line exactly width long still wraps.
		if(toWrap.length() < width) {	// If line smaller than wrapping limit, then no wrap needed
			return toWrap;
		}
		
		// The search limit leaves room for " \". With width 100 the space is at most index 97, so
		// the first part plus " \" is at most 99 characters and needs no further wrap. No space
		// gives -1.
		int pivot = toWrap.lastIndexOf(' ', width-1-CTRL_EOL.length()-1);	// Find the last space
		// Keeps the split out of a continuation line's leading INDENT, where a break would leave
		// the remainder no shorter.
		if(pivot > INDENT.length()) {
			String before = toWrap.substring(0, pivot);				// Split string at that space
			String after = toWrap.substring(pivot+1);				// Remove space from second half and trim further lines
			return wrapLine(before + ' ' + CTRL_EOL, width) + "\n"	// Wrap first half (append temp space  - no-break)
					+ wrapLine(INDENT + after.trim(), width);		// Wrap second half first removing whitespace and then with wrapping offsets at the line beginning
		} else {																	// If we don't have a good indentation level or spot for a space, just break it at the character limit
			// Hard break at width - 2, e.g. 98 characters plus "\" = 99 for width 100.
			pivot = width-1-CTRL_EOL.length();										// Return the pivot point
			int slashes = 0;														// An odd run of backslashes before the pivot would pair with the one appended, so break before its last one
			while(slashes < pivot && toWrap.charAt(pivot-1-slashes) == '\\') slashes++;
			if(slashes % 2 == 1) pivot--;
			String before = toWrap.substring(0, pivot);								// Split at that exact point
			String after = toWrap.substring(pivot);									// Get the second half
			return wrapLine(before + CTRL_EOL, width) + '\n'						// Wrap the first half (don't switch to using regular spaces to prevent conflict if already wrapping on tabs)
					+ wrapLine(INDENT + after.trim(), width);						// Wrap second half with indent
		}
	}
	
	/**
	 * Used to check if the newline is part of a control character
	 * sequence, and not necessarily whitespace
	 * 
	 * @param toWrap		the string containing the newline
	 * @param i				the index of the newline character
	 * @return				<code>true</code> if the newline is next to a control sequence
	 */
	private static boolean isNewlineControl(String toWrap, int i) {
		int length = CTRL_NEWLINE.length();
		String toCheck = null;
		
		// Get substring to check
		if(i < (toWrap.length() - length)) {
			toCheck = toWrap.substring(i, i+length+1);
		} else if(i > length) {
			toCheck = toWrap.substring(i-length, i+1);
		}
		
		if(toCheck != null) {
			if(toCheck.equals("\n" + CTRL_NEWLINE)
					|| toCheck.equals(CTRL_NEWLINE + "\n")
					|| toCheck.equals("\n" + CTRL_WAIT)
					|| toCheck.equals(CTRL_WAIT + "\n")
					|| toCheck.equals("\n" + CTRL_CLEAR)
					|| toCheck.equals(CTRL_CLEAR + "\n")) {
				return true;
			}
			
			return false;
		}
		
		return false;
	}
}
