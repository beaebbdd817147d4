package edu.talnolor.crawl.ui.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Saves and restores which nodes of a tree are open, by the user objects along their paths, so
 * that a rebuilt tree opens the same folders.
 */
final class ExpansionState {
	private ExpansionState() {
		throw new AssertionError();
	}
	
	/**
	 * @return the open paths, each written as its number of keys and then each key as its length
	 *         and text; "" when the root is closed
	 */
	static String save(JTree tree) {
		TreePath rootPath = new TreePath(tree.getModel().getRoot());
		Enumeration<TreePath> expanded = tree.getExpandedDescendants(rootPath);
		StringBuilder state = new StringBuilder();
		while (expanded != null && expanded.hasMoreElements()) {
			Object[] nodes = expanded.nextElement().getPath();
			state.append(nodes.length - 1).append(';');
			for (int i = 1; i < nodes.length; i++) {
				String key = String.valueOf(((DefaultMutableTreeNode) nodes[i]).getUserObject());
				state.append(key.length()).append(':').append(key);
			}
		}
		return state.toString();
	}
	
	/**
	 * Opens the root, then each saved path that still exists, shallowest first.
	 */
	static void restore(JTree tree, String state) {
		List<List<String>> paths = new ArrayList<List<String>>();
		int pos = 0;
		while (pos < state.length()) {
			int end = state.indexOf(';', pos);
			int count = Integer.parseInt(state.substring(pos, end));
			pos = end + 1;
			List<String> keys = new ArrayList<String>();
			for (int i = 0; i < count; i++) {
				end = state.indexOf(':', pos);
				int length = Integer.parseInt(state.substring(pos, end));
				keys.add(state.substring(end + 1, end + 1 + length));
				pos = end + 1 + length;
			}
			paths.add(keys);
		}
		paths.sort((a, b) -> a.size() - b.size());
		for (List<String> keys : paths) {
			TreePath path = new TreePath(tree.getModel().getRoot());
			for (String key : keys) {
				path = childPath(tree, path, key);
				if (path == null) {
					break;
				}
			}
			if (path != null) {
				tree.expandPath(path);
			}
		}
	}
	
	private static TreePath childPath(JTree tree, TreePath parent, String key) {
		tree.expandPath(parent);
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			if (key.equals(String.valueOf(child.getUserObject()))) {
				return parent.pathByAddingChild(child);
			}
		}
		return null;
	}
	
}
