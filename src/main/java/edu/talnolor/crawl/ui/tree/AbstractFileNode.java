package edu.talnolor.crawl.ui.tree;

import java.awt.Color;
import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node of the results JTree. Its user object is the key of its FileDisplayTree node; file nodes
 * also hold the file's path.
 */
public abstract class AbstractFileNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = -1270470385128454166L;

	/** The file's path, null if the node is no file. */
	private final String filePath;
	private String toolTipText;
	
	/**
	 * @param path the file's path, null if not a file
	 * @param contents the node's user object
	 */
	protected AbstractFileNode(String path, Object contents) {
		super(contents);
		this.filePath = path;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	/** @return the flag colour, or null */
	public abstract Color getColor();
	
	public abstract void setColor(Color c);
	
	/** Creates a node of the same kind. */
	public abstract AbstractFileNode create(String path, Object contents);
	
	/** @return whether a flag filter hides this node */
	public abstract boolean excludeFromTree();
	
	/** @return the flag of the path, or -1 */
	public abstract int getFlagForPath(String filePath);
	
	/**
	 * @param flat whether the tree is in flat mode
	 * @return the file, or in tree mode the folder the node stands for; null for a flat root or
	 *         group
	 */
	public File getNodePathAsFile(boolean flat) {
		if (filePath != null) {
			return new File(filePath);
		}
		if (flat) {
			return null;
		}
		TreeNode[] path = getPath();
		File file = new File(String.valueOf(((DefaultMutableTreeNode) path[0]).getUserObject()));
		for (int i = 1; i < path.length; i++) {
			file = new File(file, String.valueOf(((DefaultMutableTreeNode) path[i]).getUserObject()));
		}
		return file;
	}
	
	/**
	 * As getNodePathAsFile, except that a flat group gives a file named by the group's key.
	 */
	public File getNodeFile(boolean flat) {
		if (flat && filePath == null) {
			return isRoot() ? null : new File(String.valueOf(getUserObject()));
		}
		return getNodePathAsFile(flat);
	}
	
	public void setToolTipText(String toolTipText) {
		this.toolTipText = toolTipText;
	}
	
	public String getToolTipText() {
		return toolTipText;
	}
	
}
