/*
 * Turns a key press on the tree into a popup shortcut: the selected nodes are gathered and passed
 * to the popup, which decides whether the key belongs to one of its items.
 */
package edu.talnolor.crawl.ui.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.TreePath;

/**
 * Hands the shortcut keys pressed on the tree to the popup menu.
 */
class FileTreeKeyListener extends KeyAdapter {
	private final FileNodeToolTipTree tree;
	private final AbstractFileNodePopup popup;
	
	FileTreeKeyListener(FileNodeToolTipTree tree, AbstractFileNodePopup popup) {
		this.tree = tree;
		this.popup = popup;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		TreePath[] paths = tree.getSelectionPaths();
		// No selection gives null paths, and without a popup there is nothing to run.
		if (paths == null || popup == null) {
			return;
		}
		AbstractFileNode[] nodes = new AbstractFileNode[paths.length];
		for (int i = 0; i < paths.length; i++) {
			nodes[i] = (AbstractFileNode) paths[i].getLastPathComponent();
		}
		// Consuming the event keeps the tree's own key bindings from acting on the same key, and
		// the repaint shows any node colours the item changed.
		if (popup.pressKey(nodes, e)) {
			e.consume();
			tree.repaint();
		}
	}
	
}
