/*
 * Gives each row its own tooltip by asking the node under the pointer for its text; empty space
 * below the rows, and nodes that are no AbstractFileNode, give none.
 */
package edu.talnolor.crawl.ui.tree;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * A JTree that shows the tooltip of the node under the pointer.
 */
class FileNodeToolTipTree extends JTree {
	private static final long serialVersionUID = 2313402815384722155L;

	FileNodeToolTipTree(AbstractFileNode root) {
		super(root);
	}
	
	@Override
	public String getToolTipText(MouseEvent e) {
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if (path != null && path.getLastPathComponent() instanceof AbstractFileNode) {
			return ((AbstractFileNode) path.getLastPathComponent()).getToolTipText();
		}
		return null;
	}
	
}
