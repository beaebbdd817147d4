package edu.talnolor.crawl.ui.tree;

/**
 * Renders the entries of a results tree.
 */
public abstract class AbstractFileEntryRenderer {

}
