/*
 * Declares saving and restoring of a view's display state.
 */
package edu.talnolor.crawl;

public interface RestorableView {
	
	void restoreView();
	
	void saveView();
}
