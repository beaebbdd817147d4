package net.mivabex.dev;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.mivabex.dev.windowLoad.WindowLoad;

/**
 * Static-only holder for console logging and the loading window.
 */
public final class Console {
	
	/**
	 * The loading window, stopped on fatal errors
	 */
	public static WindowLoad windowLoad;
	
	private Console() {
		// Throwing here also stops reflection from creating an instance.
		throw new AssertionError();
	}
	
	public static void init() {
		// Repeated calls keep the first window; only the first call creates one.
		if(windowLoad != null) {
			return;
		}
		windowLoad = new WindowLoad();
	}
	
	/**
	 * Generates a string trace of given exception
	 *
	 * @param exception the exception that was thrown.
	 * @param html      whether line breaks should be converted to html breaks.
	 * @return the exception trace
	 */
	public static String getStack(Exception exception, boolean html) {
		StringWriter writer = new StringWriter();
		// printStackTrace ends lines with the system line separator, so where that is \r\n a \r
		// stays before each <br/>.
		exception.printStackTrace(new PrintWriter(writer));
		if (html) {
			return writer.toString().replace("\n", "<br/>");
		}
		return writer.toString();
	}
	
	/**
	 * Used to send info feedback to the console and/or an information prompt dialog.
	 * No prompt window will display if one of the prompt message arguments are null
	 *
	 * @param message        the message to send to the console.
	 * @param promptHeaderKey the header of the information prompt or null
	 * @param promptMsgKey    the message in the information prompt or null
	 * @param args            the arguments for the prompt message
	 */
	public static void logInfo(String message, String promptHeaderKey, String promptMsgKey, Object... args) {
		if (promptHeaderKey != null && promptMsgKey != null) {
			// The prompt is shown only when both keys are given, and before the console line is
			// printed. Empty args use the overload without arguments.
			if (args != null && args.length > 0) {
				Prompt.message(Resources.__(promptHeaderKey), Resources.__(promptMsgKey, args));
			} else {
				Prompt.message(Resources.__(promptHeaderKey), Resources.__(promptMsgKey));
			}
		}
		Console.logInfo(message);
	}
	
	/**
	 * Used to send info feedback to the console.
	 *
	 * @param message the message to send to the console.
	 */
	public static void logInfo(String message) {
		System.out.println(message);
	}
	
	/**
	 * Used to send warning feedback to the console and/or an error prompt dialog.
	 * No prompt window will display if one of the prompt message arguments are null
	 *
	 * @param message        the message to send to the console.
	 * @param promptHeaderKey the header of the error prompt or null
	 * @param promptMsgKey    the message in the prompt or null
	 * @param args            the arguments for the prompt message
	 */
	public static void logWarning(String message, String promptHeaderKey, String promptMsgKey, Object... args) {
		if (promptHeaderKey != null && promptMsgKey != null) {
			if (args != null && args.length > 0) {
				Prompt.error(Resources.__(promptHeaderKey), Resources.__(promptMsgKey, args));
			} else {
				Prompt.error(Resources.__(promptHeaderKey), Resources.__(promptMsgKey));
			}
		}
		Console.logWarning(message);
	}
	
	/**
	 * Used to send warning feedback to the console.
	 *
	 * @param message the message to send to the console.
	 */
	public static void logWarning(String message) {
		// Warnings go to standard output like info, not to the error stream.
		System.out.println(message);
	}
	
	/**
	 * Used to send error feedback to the console and/or an error prompt dialog.
	 *
	 * @param message        the message to send to the console
	 * @param fatal          set to true if the program should stop
	 * @param promptHeaderKey the header of the error prompt or null
	 * @param promptMsgKey    the message in the prompt or null
	 * @param args            the arguments for the prompt message
	 */
	public static void logError(String message, boolean fatal, String promptHeaderKey, String promptMsgKey, Object... args) {
		if (promptHeaderKey != null && promptMsgKey != null) {
			if (args != null && args.length > 0) {
				Prompt.error(Resources.__(promptHeaderKey), Resources.__(promptMsgKey, args));
			} else {
				Prompt.error(Resources.__(promptHeaderKey), Resources.__(promptMsgKey));
			}
		}
		logError(message, fatal);
	}
	
	/**
	 * Used to send error feedback to the error console.
	 *
	 * @param message the message to send to the console
	 * @param fatal   set to true if the program should stop
	 */
	public static void logError(String message, boolean fatal) {
		System.err.println(message);
		if (fatal) {
			// The new exception is printed only for its stack trace, which shows where the fatal
			// error was logged.
			new RuntimeException(message).printStackTrace();
			if (windowLoad != null) {
				// The loading window is stopped before exit, since System.exit does not return.
				windowLoad.stop();
			}
			System.exit(1);
		}
	}
	
}
