package edu.talnolor.crawl.ui.tree;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Popup menu for the selected nodes of a results tree.
 */
public abstract class AbstractFileNodePopup {
	
	/** The root tree shown. */
	private FileDisplayTree tree;
	
	/**
	 * Shows the menu for the selected nodes.
	 * @param nodes the selected nodes, never empty
	 * @param flat whether the tree is in flat mode
	 * @param e the triggering event
	 */
	protected abstract void show(AbstractFileNode[] nodes, boolean flat, MouseEvent e);
	
	/**
	 * Runs the menu item whose shortcut was pressed.
	 * @return whether an item ran
	 */
	protected abstract boolean pressKey(AbstractFileNode[] nodes, KeyEvent e);
	
	public FileDisplayTree getTree() {
		return tree;
	}
	
	void setTree(FileDisplayTree tree) {
		this.tree = tree;
	}
	
}
