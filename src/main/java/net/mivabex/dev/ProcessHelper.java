package net.mivabex.dev;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * A helper class for processes.
 * Offers method to execute a process and capture its error output.
 */
public final class ProcessHelper {
	
	// static class
	
	private ProcessHelper() {
		
		throw new AssertionError();
		
	}
	
	// members
	
	private static final String CMD_PREFIX = "cmd /c start /wait ";
	/**
	 * Holds only the most recently started process. Every run replaces it, including those started
	 * by dispatch.
	 */
	private static Process process;
	
	/**
	 * Opens a command with the CMD prompt.
	 * Halts the program until the command returns.
	 * Calls the {@link #run} method with the same parameters, prefixing the command with the Windows command prefix.
	 *
	 * @param	defaultErrorMessage 	The error message to be returned if the process's standard error stream could not be read, but if the standard return code was not 0.
	 * @param	command 	The command to execute, as a string (e.g. "node r.js -o build.js").
	 * 
	 * @return	A String representing the error stream, if present, otherwise null if there was no error, or the default error message if the process's standard error stream could not be read.
	 */
	public static String cmd(String defaultErrorMessage, String command) {
		
		// With start /wait, cmd returns only after the started program exits, so the wait in run
		// covers that program.
		return run(defaultErrorMessage, CMD_PREFIX + command);
		
	}
	
	/**
	 * Opens a command.
	 * Halts the program until the command returns.
	 * The command is split into arguments at whitespace.
	 *
	 * @param	defaultErrorMessage 	The error message to be returned if the process's standard error stream could not be read, but if the standard return code was not 0.
	 * @param	command 	The command to execute, as a string (e.g. "java -jar minify.jar").
	 * 
	 * @return	A String representing the error stream, if present, otherwise null if there was no error, or the default error message if the process's standard error stream could not be read.
	 */
	public static String run(String defaultErrorMessage, String command) {
		
		// An empty default keeps a failed run from returning null, which callers read as success.
		if (defaultErrorMessage == null) { 
			
			defaultErrorMessage = ""; 
			
		}
		
		int returnCode = run(command, true);
		
		try {
			
			// Error text is read only after a non-zero exit, and only the bytes already buffered,
			// as counted by available().
			if (returnCode != 0 && process != null && process.getErrorStream().available() > 0) {
				
				byte[] buffer = new byte[process.getErrorStream().available()];
				process.getErrorStream().read(buffer);
				process.destroy();
				return new String(buffer);
				
			}
			
		} catch (IOException e) {}
				
		// Null means exit code 0. Any failure without readable error text returns the default
		// message.
		return returnCode == 0 ? null : defaultErrorMessage;
		
	}
	
	/**
	 * Opens a command and doesn't wait for the return value.
	 *
	 * @param	command 	The command to execute, as a string (e.g. "java -jar minify.jar").
	 */
	public static void dispatch(String command) {
		
		run(command, false);
		
	}
	
	/*
	 * Runs a command.
	 *
	 * @param	command 	The command to execute, as a string (e.g. "java -jar minify.jar").
	 * @param	waitFor 	If true, waits for the process to end.
	 * 
	 * @return	An integer representing the return value of the process, 0 if waitFor was false, or 1 if an exception occurred.
	 */
	private static int run(String command, boolean waitFor) {
		
		// StringTokenizer splits on whitespace only and ignores quotes, so a quoted argument
		// containing spaces becomes several arguments.
		StringTokenizer commandTokenizer = new StringTokenizer(command);
		String[] commands = new String[commandTokenizer.countTokens()];
		
        int i = 0;

	    while (commandTokenizer.hasMoreTokens()) {
	    	
	    	commands[i] = commandTokenizer.nextToken();
	    	i++;
	    	
	    }
	    
		try {
			
			// A null directory makes the child use this JVM's working directory. Standard output
			// is discarded, as nothing reads it, so a full pipe cannot stop the child.
			ProcessBuilder builder = new ProcessBuilder(commands).directory(null).redirectOutput(ProcessBuilder.Redirect.DISCARD);
			process = builder.start();
			
			if (!waitFor) {
				
				// dispatch gets 0 as soon as the process starts, and its exit code is never read.
				return 0;
				
			}
			
			return process.waitFor();
        
		} catch (Exception e) {
			
			// Any exception, from start or from an interrupted wait, maps to 1, the same as a
			// process that exits with 1.
			return 1;
			
		}
		
	}
	
}
