/*
 * Builds the Swing tree on demand: a node with children in the results store gets one placeholder
 * child, so it shows an expand handle. When it first opens, the placeholder is swapped for its
 * real children, looked up in the store by the node's path. With no store set, the placeholder is
 * removed and the node stays empty.
 */
package edu.talnolor.crawl.ui.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.mivabex.dev.NaturalOrder;
import net.mivabex.dev.Resources;
import net.mivabex.dev.StringUtils;
import net.mivabex.dev.utils.HTML;

/**
 * Loads the children of a node from the FileDisplayTree when it is first expanded.
 */
class LazyFileLoadListener implements TreeWillExpandListener {
	/** User object of the placeholder child of a node not loaded yet. */
	private static final String PLACEHOLDER = "defaultFolderSlugForLazyLoadListener";
	
	private final DefaultTreeModel model;
	private final AbstractFileNode nodeFactory;
	private FileDisplayTree tree;
	
	LazyFileLoadListener(DefaultTreeModel model, AbstractFileNode nodeFactory) {
		this.model = model;
		this.nodeFactory = nodeFactory;
	}
	
	void setTree(FileDisplayTree tree) {
		this.tree = tree;
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) {
		AbstractFileNode node = (AbstractFileNode) event.getPath().getLastPathComponent();
		// Only a node holding just the placeholder is loaded, so reopening a loaded node keeps its
		// children.
		if (node.getChildCount() != 1 || !PLACEHOLDER.equals(((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject())) {
			return;
		}
		node.removeAllChildren();
		// The node's user objects match the store's keys from the root down; a path the store no
		// longer has gives null.
		FileDisplayTree parent = tree == null ? null : tree.getTree(node.getPath());
		if (parent != null) {
			// HashMap keys have no order, so they are sorted before the nodes are added.
			List<String> keys = new ArrayList<String>(parent.getChildren().keySet());
			keys.sort(new NaturalOrder.StringComparator());
			for (String key : keys) {
				FileDisplayTree c = parent.getChildren().get(key);
				AbstractFileNode child = nodeFactory.create(c.getFilePath(), c.getPath());
				// A node the flag filter hides is skipped with its whole subtree.
				if (child.excludeFromTree()) {
					continue;
				}
				if (c.getFilePath() == null) {
					child.setToolTipText(HTML.wrap(Resources.__("mainNodeFolderTT", c.size(), StringUtils.getFormattedBytes(c.fileSize()))));
				} else {
					child.setToolTipText(HTML.wrap(Resources.__("mainNodeFileTT", StringUtils.getFormattedBytes(c.getFileSize()))));
				}
				// Only a child with children of its own gets a placeholder, so only it can be
				// expanded.
				if (!c.isEmpty()) {
					child.add(nodeFactory.create(null, PLACEHOLDER));
				}
				node.add(child);
			}
		}
		// Tells the model the node's children were replaced, so the JTree rebuilds its rows for
		// them.
		model.nodeStructureChanged(node);
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent event) {
	}

}
