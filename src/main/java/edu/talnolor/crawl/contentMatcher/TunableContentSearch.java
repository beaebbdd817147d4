/*
 * Lets a caller set a content searcher's read buffer size and chunk limit, both given in bytes.
 */
package edu.talnolor.crawl.contentMatcher;

public interface TunableContentSearch {

	void tuneParameters(int bufferSize, int maxChunkBytes);
}
