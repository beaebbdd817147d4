/*
 * Decides whether a file's text matches the pattern given to setPattern, which is handed to a
 * PatternParser shared with two ZipMatchers. Office files ending .docx, .xlsx or .pptx go to a
 * ZipMatcher that strips XML tags, .zip files to one that does not, and any other file is read as
 * UTF-8. Both ZipMatchers also write into fileChars, the same builder this class fills. Text is
 * filtered to printable characters and searched in chunks of at most about maxChunkChars, each
 * chunk on its own.
 */
package edu.talnolor.crawl.contentMatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import net.mivabex.dev.Console;
import net.mivabex.dev.ZipUtils;

public class ContentMatcher implements TunableContentSearch {
	private boolean enabled;
	
	private final PatternParser parser;
	private int maxChunkChars;
	
	private final StringBuilder fileChars;
	private char[] buffer;
	
	private final ZipMatcher zipMatcher;
	/**
	 * Both matchers skip entries ending in .bin; this one also skips the docProps/core.xml and
	 * docProps/app.xml entries.
	 */
	private final ZipMatcher noXMLMatcher;
	
	public ContentMatcher() {
		parser = new PatternParser();
		
		fileChars = new StringBuilder();
		
		zipMatcher = new ZipMatcher(fileChars, parser, false, ".bin");
		noXMLMatcher = new ZipMatcher(fileChars, parser, true, ".bin", "docProps/core.xml",
				"docProps/app.xml");
		
		// 1024 * 250000 = 256,000,000 characters before a chunk is searched.
		maxChunkChars = 1024 * 250000;
		buffer = new char[8 * 1024];
	}
	
	@Override
	public void tuneParameters(int bufferSize, int maxChunkBytes) {
		// The char buffer holds bufferSize / 2 chars and is replaced, along with the zip matchers'
		// buffers, only when that count changes; e.g. bufferSize 16384 gives 8192, the default, so
		// nothing is reallocated.
		if (bufferSize / 2 != buffer.length) { /* 2 bytes per char */
			Console.logInfo("buffer size set to " + bufferSize);
			
			buffer = new char[bufferSize / 2];
			
			zipMatcher.tuneParameters(bufferSize, maxChunkBytes);
			noXMLMatcher.tuneParameters(bufferSize, maxChunkBytes);
		}
		
		maxChunkChars = maxChunkBytes / 2; /* 2 bytes per char */
	}
	
	public void setPattern(Pattern pattern) {
		// A null pattern turns searching off, and find then returns false without opening the
		// file.
		enabled = pattern != null;
		
		if (pattern != null)
			parser.setPattern(pattern.toString());
	}
	
	@SuppressWarnings("resource")
	public boolean find(String path) throws Exception {
		if (!enabled) return false;
		
		int next = 0;
		
		// Drops text left from the previous file.
		fileChars.setLength(0);
		
		String lower = path.toLowerCase();
		
		if (lower.endsWith(".xlsx") || lower.endsWith(".docx") || lower.endsWith(".pptx")) {
			return ZipUtils.invoke(new File(path), noXMLMatcher);
		}
		
		if (lower.endsWith(".zip")) {
			return ZipUtils.invoke(new File(path), zipMatcher);
		}
				
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(path), "UTF-8"), buffer.length);	
		
		while (next != -1) {
			next = reader.read(buffer);
			
			if (next != -1) {
				/* if more needs to be done, isPrint(char) could turn to a method */
				for (int i = 0; i < next; i++) {
					// Keeps every char above 31 except 127, plus 9 to 13 (tab, line feed, vertical
					// tab, form feed, carriage return); other control chars are dropped before
					// matching.
					if ((buffer[i] > 31 && buffer[i] != 127) ||
							(buffer[i] > 8 && buffer[i] < 14))
						fileChars.append(buffer[i]);
				}
				
				// A full chunk is searched and then discarded, so a match that spans two chunks is
				// not seen, and ^ and $ are judged against each chunk's own start and end.
				if (fileChars.length() >= maxChunkChars) {
					if (parser.find(fileChars)) {
						reader.close();
						return true;
					}
					
					fileChars.setLength(0);
				}
			}
		}
		
		reader.close();
		
		/* in case file happened to be one chunk, just search, or search the remainder */
		return parser.find(fileChars);
	}
}
