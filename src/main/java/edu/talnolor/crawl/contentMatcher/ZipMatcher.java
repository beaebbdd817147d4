/*
 * Searches each archive entry's text for the pattern through the ZipUtils.ZipInvokable callbacks,
 * start and invoke. Entries are skipped when the name ends in an exclude suffix or
 * Main.excludeList() rejects Ext.get(name). Each read is decoded as UTF-8 and filtered to
 * printable characters in builder, then moved, with XML tags removed when stripXML is set, into
 * toParse. toParse is the builder ContentMatcher owns, and it is searched whenever the chunk limit
 * is reached and again at the end of the entry.
 */
package edu.talnolor.crawl.contentMatcher;

import edu.talnolor.Main;

import java.io.IOException;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import net.mivabex.dev.Ext;
import net.mivabex.dev.ZipUtils;

public class ZipMatcher implements ZipUtils.ZipInvokable, TunableContentSearch {
	/**
	 * Matches a < up to the next >, so <w:t>Hi</w:t> becomes Hi.
	 */
	private static final Pattern EXCLUDE_XML = Pattern.compile("<[^>]*>");
	
	private int maxChunkChars;
	
	private byte[] buffer;
	private final StringBuilder builder;
	
	private final PatternParser parser;
	private final StringBuilder toParse;
	
	private final String[] exclude;
	private final boolean stripXML;
	
	protected ZipMatcher(StringBuilder toParse, PatternParser parser,
			boolean stripXML, String... exclude) {
		
		this.toParse = toParse;
		this.parser = parser;
		this.stripXML = stripXML;
		
		this.exclude = exclude;
		
		maxChunkChars = 1024 * 250000;
		buffer = new byte[8 * 1024];
		
		builder = new StringBuilder();
	}
	
	@Override
	public void start() {
		builder.setLength(0);
	}
	
	@Override
	public boolean invoke(ZipInputStream zipIn, String name) throws IOException {
		if (this.isExcluded(name)) return false;
		
		// Zeroes the byte buffer; only the count bytes each read fills are decoded.
		this.clearBuffer();
		// Each entry is searched on its own, so no text of an earlier entry is left to join it.
		toParse.setLength(0);
		
		int count = zipIn.read(buffer);
		
		while (count != -1) {
			if (count > 0) {
				String chars = new String(buffer, 0, count, "UTF-8");
				
				for (int i = 0; i < chars.length(); i++) {
					if ((chars.charAt(i) > 31 && chars.charAt(i) != 127) ||
							(chars.charAt(i) > 8 && chars.charAt(i) < 14))
						builder.append(chars.charAt(i));
					/* if more needs to be done, isPrint(char) could turn to a method */
				}

				/* don't parse too-big chunks */
				if (builder.length() >= maxChunkChars) {
					// Moves the filtered text into toParse, tag-stripped if enabled, before
					// searching it.
					this.append();
					
					// Both builders are emptied on every exit, so the next entry starts with no
					// text.
					if (parser.find(toParse)) {
						builder.setLength(0);
						toParse.setLength(0);
						return true;
					}
					
					builder.setLength(0);
					toParse.setLength(0);
				}
			}
			
			count = zipIn.read(buffer);
		}
		
		// Moves the text still in builder into toParse.
		this.append();
		
		builder.setLength(0);
		
		// A remainder at or above the limit is searched and dropped here; below it, the final find
		// searches it.
		if (toParse.length() >= maxChunkChars) {
			if (parser.find(toParse)) {
				toParse.setLength(0);
				return true;
			}
			
			toParse.setLength(0);
		}
		
		return parser.find(toParse);
	}
	
	@Override
	public void tuneParameters(int bufferSize, int maxChunkBytes) {
		// Unlike ContentMatcher, the byte buffer uses bufferSize as given, while the chunk limit
		// is halved to chars.
		buffer = new byte[bufferSize];
		maxChunkChars = maxChunkBytes / 2; /* 2 bytes per char */
	}
	
	private void clearBuffer() {
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;
	}
	
	private void append() {
		String toAppend;
		
		if (stripXML)
			toAppend = EXCLUDE_XML.matcher(builder).replaceAll("");
		else
			toAppend = builder.toString();
		
		toParse.append(toAppend);
	}
	
	/**
	 * A null exclude array turns off every check, including the Main.excludeList() lookup.
	 */
	private boolean isExcluded(String name) {
		if (exclude == null) return false;
		
		if (Main.excludeList().isFileExcluded(null,
				Ext.get(name))) return true;

		for (int i = 0; i < exclude.length; i++) {
			if (name.endsWith(exclude[i]))
				return true;
		}
		
		return false;
	}
}
