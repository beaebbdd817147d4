package edu.talnolor.crawl.ui.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders folders and files, with unselected rows coloured by their node's flag.
 */
class FileTreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = -4950183357296716283L;

	/** Background of unselected rows without a colour. */
	private final Color background;
	
	FileTreeCellRenderer(AbstractFileEntryRenderer entryRenderer) {
		background = getBackgroundNonSelectionColor();
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		AbstractFileNode node = (AbstractFileNode) value;
		// Files look like leaves and everything else like folders, loaded or not.
		boolean file = node.getFilePath() != null;
		Color color = node.getColor();
		setBackgroundNonSelectionColor(color != null ? color : background);
		return super.getTreeCellRendererComponent(tree, value, selected, expanded && !file, file, row, hasFocus);
	}
	
}
