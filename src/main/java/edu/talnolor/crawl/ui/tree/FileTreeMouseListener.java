/*
 * Opens the popup menu on the platform's popup trigger, checked on both press and release, since
 * platforms differ in which event carries it. setTree stores the results tree whose flat mode is
 * passed to show and hands it to the popup, so it has to be called before the first trigger.
 */
package edu.talnolor.crawl.ui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Shows the popup menu for the selected nodes on the popup trigger.
 */
class FileTreeMouseListener extends MouseAdapter {
	private final FileNodeToolTipTree tree;
	private final AbstractFileNodePopup popup;
	private FileDisplayTree storedTree;
	
	FileTreeMouseListener(FileNodeToolTipTree tree, AbstractFileNodePopup popup) {
		this.tree = tree;
		this.popup = popup;
	}
	
	void setTree(FileDisplayTree tree) {
		storedTree = tree;
		if (popup != null) {
			popup.setTree(tree);
		}
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}
	
	private void showPopup(MouseEvent e) {
		int row = tree.getRowForLocation(e.getX(), e.getY());
		// A trigger over empty space, where getRowForLocation gives -1, shows nothing.
		if (!e.isPopupTrigger() || row == -1 || popup == null) {
			return;
		}
		// A right-click outside the selection selects that row alone.
		if (!tree.isRowSelected(row)) {
			tree.setSelectionRow(row);
		}
		// The clicked row is selected by now, so paths is not null here and the popup gets at
		// least one node.
		TreePath[] paths = tree.getSelectionPaths();
		AbstractFileNode[] nodes = new AbstractFileNode[paths.length];
		for (int i = 0; i < paths.length; i++) {
			nodes[i] = (AbstractFileNode) paths[i].getLastPathComponent();
		}
		popup.show(nodes, storedTree.isFlat(), e);
	}
	
}
