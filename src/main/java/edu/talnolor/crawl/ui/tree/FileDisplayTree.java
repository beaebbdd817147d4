package edu.talnolor.crawl.ui.tree;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import edu.talnolor.crawl.database.DataInput;
import edu.talnolor.crawl.database.DataOutput;
import edu.talnolor.crawl.database.Serializer;

/**
 * Store of search results. In tree mode the entries are absolute paths, placed as folders below
 * the root path; in flat mode the root string is a label, and the entries are grouped by their
 * prefix. Each object is one node: the root, a folder or group, or an entry.
 */
public class FileDisplayTree implements Serializable, Serializer<FileDisplayTree> {
	private static final long serialVersionUID = 4830318127645150717L;

	/** Serializer handle. */
	public static final FileDisplayTree INSTANCE = new FileDisplayTree(null);
	
	/** Node key; for the root, the root string (a path, a label or null). */
	private String key;
	/** Path given to add, for entries; null for the root, folders and groups. */
	private String filePath;
	private long size;
	private String prefix;
	private boolean entry;
	private final boolean root;
	/** Flat mode, kept on the root. */
	private boolean flat;
	private final HashMap<String, FileDisplayTree> children = new HashMap<String, FileDisplayTree>();
	
	/**
	 * Creates an empty tree in tree mode.
	 * @param root the root path or label, may be null
	 */
	public FileDisplayTree(String root) {
		this.key = root;
		this.root = true;
	}
	
	private FileDisplayTree(String key, boolean isRoot) {
		this.key = key;
		this.root = isRoot;
	}
	
	/**
	 * Drops every entry and sets the root string; the flat mode is kept.
	 */
	public void clear(String root) {
		children.clear();
		key = root;
	}
	
	public void setFlatMode(boolean flat) {
		this.flat = flat;
	}
	
	public boolean isFlat() {
		return flat;
	}
	
	/**
	 * Adds an entry, replacing one at the same place. Directories add nothing.
	 * @param prefix the group of the entry in flat mode, may be null
	 * @param path the entry's absolute path
	 * @param isDirectory whether the path is a directory
	 * @param size the size of the file
	 */
	public void add(String prefix, String path, boolean isDirectory, long size) {
		if (isDirectory) {
			return;
		}
		FileDisplayTree parent = this;
		String name = path;
		if (flat) {
			if (prefix != null) {
				parent = child(this, prefix);
			}
		} else {
			List<String> parts = relativeParts(path);
			if (parts != null) {
				for (int i = 0; i < parts.size() - 1; i++) {
					parent = child(parent, parts.get(i));
				}
				name = parts.get(parts.size() - 1);
			}
		}
		FileDisplayTree node = child(parent, name);
		node.entry = true;
		node.filePath = path;
		node.size = size;
		node.prefix = prefix;
	}
	
	/**
	 * Sets a new root string and places every entry again below it. The prefix is unused.
	 */
	public void forceRoot(String prefix, String root) {
		List<FileDisplayTree> entries = entries();
		clear(root);
		for (FileDisplayTree e : entries) {
			add(e.prefix, e.filePath, false, e.size);
		}
	}
	
	public String getPath() {
		return key;
	}
	
	/**
	 * @return the root string for the root, the path for an entry, else null
	 */
	public String getFilePath() {
		return root ? key : filePath;
	}
	
	public long getFileSize() {
		return entry ? size : 0;
	}
	
	public HashMap<String, FileDisplayTree> getChildren() {
		return children;
	}
	
	/**
	 * Follows the keys of a tree path, whose first element stands for this root.
	 * @return the node reached, or null
	 */
	public FileDisplayTree getTree(Object[] path) {
		FileDisplayTree node = this;
		for (int i = 1; i < path.length && node != null; i++) {
			node = node.children.get(String.valueOf(path[i]));
		}
		return node;
	}
	
	/**
	 * @return the number of entries in this subtree
	 */
	public int size() {
		return entries().size();
	}
	
	/**
	 * @return the summed size of the entries in this subtree
	 */
	public long fileSize() {
		long total = 0;
		for (FileDisplayTree e : entries()) {
			total += e.size;
		}
		return total;
	}
	
	public boolean isEmpty() {
		return children.isEmpty();
	}
	
	/**
	 * The four array getters share one order.
	 * @return the path of every entry below
	 */
	public String[] getPaths() {
		List<FileDisplayTree> entries = entries();
		String[] paths = new String[entries.size()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = entries.get(i).filePath;
		}
		return paths;
	}
	
	public long[] getPathSizes() {
		List<FileDisplayTree> entries = entries();
		long[] sizes = new long[entries.size()];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = entries.get(i).size;
		}
		return sizes;
	}
	
	public String[] getPrefixes() {
		List<FileDisplayTree> entries = entries();
		String[] prefixes = new String[entries.size()];
		for (int i = 0; i < prefixes.length; i++) {
			prefixes[i] = entries.get(i).prefix;
		}
		return prefixes;
	}
	
	public int[] getFlags(AbstractFileNode nodeFactory) {
		List<FileDisplayTree> entries = entries();
		int[] flags = new int[entries.size()];
		for (int i = 0; i < flags.length; i++) {
			flags[i] = nodeFactory.getFlagForPath(entries.get(i).filePath);
		}
		return flags;
	}
	
	@Override
	public void serialize(DataOutput out, FileDisplayTree t) throws IOException {
		out.writeBoolean(t.key != null);
		if (t.key != null) out.writeUTF(t.key);
		out.writeBoolean(t.flat);
		List<FileDisplayTree> entries = t.entries();
		out.writeInt(entries.size());
		for (FileDisplayTree e : entries) {
			out.writeBoolean(e.prefix != null);
			if (e.prefix != null) out.writeUTF(e.prefix);
			out.writeUTF(e.filePath);
			out.writeLong(e.size);
		}
	}
	
	@Override
	public FileDisplayTree deserialize(DataInput in) throws IOException {
		FileDisplayTree tree = new FileDisplayTree(in.readBoolean() ? in.readUTF() : null);
		tree.setFlatMode(in.readBoolean());
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			String prefix = in.readBoolean() ? in.readUTF() : null;
			String path = in.readUTF();
			tree.add(prefix, path, false, in.readLong());
		}
		return tree;
	}
	
	// private methods
	
	private static FileDisplayTree child(FileDisplayTree parent, String key) {
		FileDisplayTree node = parent.children.get(key);
		if (node == null) {
			node = new FileDisplayTree(key, false);
			parent.children.put(key, node);
		}
		return node;
	}
	
	/**
	 * @return the non-empty names of the path after the root, or null when the path is not under
	 *         the root on a name boundary
	 */
	private List<String> relativeParts(String path) {
		if (key == null || !path.startsWith(key)) {
			return null;
		}
		String rest = path.substring(key.length());
		if (!key.isEmpty() && !key.endsWith("/") && !key.endsWith("\\") && !rest.startsWith("/") && !rest.startsWith("\\")) {
			return null;
		}
		List<String> parts = new ArrayList<String>();
		for (String part : rest.split("[/\\\\]")) {
			if (!part.isEmpty()) {
				parts.add(part);
			}
		}
		return parts.isEmpty() ? null : parts;
	}
	
	private List<FileDisplayTree> entries() {
		List<FileDisplayTree> list = new ArrayList<FileDisplayTree>();
		collect(list);
		return list;
	}
	
	private void collect(List<FileDisplayTree> list) {
		if (entry) {
			list.add(this);
		}
		for (FileDisplayTree child : children.values()) {
			child.collect(list);
		}
	}
	
}
