package net.mivabex.dev.utils;

public final class HTML {

	/** HTML start tag. */
	public static final String HTML_START = "<html>";
	/** HTML end tag. */
	public static final String HTML_END = "</html>";
	/** New line. */
	public static final String NEWLINE = "<br>";
	
	/**
	 * Protect the HTML class from being instantiated.
	 */
	private HTML() {
		// Thrown so that even reflective instantiation fails.
		throw new java.lang.AssertionError();
	}
	
	/**
	 * Wraps the {@link String} in the HTML tags.
	 * @param s String to wrap.
	 * @return Wrapped string.
	 */
	public static String wrap(String s) {
		if (s == null) {
			return null;
		} else if (s.startsWith(HTML_START)) {
			// Text that already starts with the tag is returned unchanged, so wrapping twice adds
			// no second pair of tags.
			return s;
		}
		return new StringBuilder(HTML_START).append(s).append(HTML_END).toString();
	}

	/**
	 * Unwraps the {@link String} from the HTML tags.
	 * @param s String to unwrap.
	 * @return Unwrapped string.
	 */
	public static String unwrap(String s) {
		if (s == null) {
			return null;
		} else if (!s.startsWith(HTML_START)) {
			return s;
		}
		// Example: "<html>hi</html>" has length 15, which gives substring(6, 8) = "hi". Without the
		// end tag, all the text after the start tag is kept.
		return s.substring(HTML_START.length(), s.endsWith(HTML_END) ? s.length() - HTML_END.length() : s.length());
	}
}
