/*
 * Writes a list of strings to a file as UTF-8, replacing any existing content, with "\n" after
 * each line on every platform. An empty list leaves an empty file.
 */
package net.mivabex.dev;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public final class WriterTools {
	
	private WriterTools() {
		throw new AssertionError();
	}
	
	//Methods
	
	public static void writeAllLines(File output, ArrayList<String> lines) throws Exception {
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(output), "UTF-8"));
		
		for(String line : lines) {
			writer.write(line + "\n");
		}
		
		writer.close();
	}
}
