package edu.talnolor.crawl.ui.tree;

/**
 * The default entry renderer.
 */
public class DefaultFileEntryRenderer extends AbstractFileEntryRenderer {

}
