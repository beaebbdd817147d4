/*
 * Shows a result tree of files in a scroll pane, or a red no-results label when there is nothing
 * to show. The constructor builds the tree, its listeners and the label once. updateView then
 * swaps in each FileDisplayTree: it gives it to the shared lazy-load and mouse listeners and
 * resets the root to one placeholder child. redraw reruns updateView on the current result and
 * keeps the expansion state.
 */
package edu.talnolor.crawl.ui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import net.mivabex.dev.Resources;
import net.mivabex.dev.StringUtils;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelFileTree extends AbstractPanel {
	private JScrollPane scrollPane;
	private FileNodeToolTipTree tree;
	private AbstractFileNode root;

	private LazyFileLoadListener treeListener;
	private FileTreeMouseListener treeMouseListener;
	private FileDisplayTree resultTree;
	private JLabelHTML noResults;

	private final AbstractFileNode nodeFactory;
	private final AbstractFileEntryRenderer entryRenderer;
	private final boolean equalRowHeights;

	public PanelFileTree(AbstractFileNode nodeFactory, AbstractFileEntryRenderer entryRenderer,
			AbstractFileNodePopup nodePopup, boolean largeModel, boolean equalRowHeights,
			String title, int preferredWidth, int preferredHeight, Object... args) {
		super(title, preferredWidth, preferredHeight, args);

		this.nodeFactory = nodeFactory;
		// A null renderer falls back to DefaultFileEntryRenderer, so the cell renderer built in
		// setTree always has one.
		this.entryRenderer = entryRenderer == null ? new DefaultFileEntryRenderer() : entryRenderer;
		this.equalRowHeights = equalRowHeights;

		setTree(nodePopup, largeModel);
		setNoResults();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the tree is enabled or disabled; the scroll pane and the no-results label keep
		// their state.
		tree.setEnabled(enabled);
	}

	@Override
	public void validate() {}

	public boolean redraw() {
		// Returns false without touching the view when there is no result or the tree is hidden,
		// as after an empty result.
		if (resultTree != null && tree.isVisible()) {
			// The state is saved first because updateView reloads the model and collapses the
			// root, which would lose every open folder.
			String state = ExpansionState.save(tree);
			updateView(resultTree);
			ExpansionState.restore(tree, state);
			return true;
		}

		return false;
	}

	public void updateView(FileDisplayTree resultTree) {
		this.resultTree = resultTree;
		// The empty tree is still stored in the field, but the local null hides the tree, so
		// getTree and redraw later treat it as no result.
		if (resultTree != null && resultTree.isEmpty()) {
			resultTree = null;
		}

		tree.setVisible(resultTree != null);
		scrollPane.setVisible(resultTree != null);
		noResults.setVisible(resultTree == null);

		if (resultTree == null) {
			return;
		}

		treeListener.setTree(resultTree);
		treeMouseListener.setTree(resultTree);

		if (equalRowHeights) {
			// Measures the renderer component for the root once, and every row then gets that
			// height plus 2 pixels.
			Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, root, false, false, false, 1, false);
			tree.setRowHeight(c.getPreferredSize().height + 2); // + 2 for padding
		}

		root.setUserObject(resultTree.getPath());
		// Clears the previous result's nodes so none remain under the new path.
		root.removeAllChildren();
		// placeholder child so the lazy load listener can expand the root
		root.add(nodeFactory.create(null, "defaultFolderSlugForLazyLoadListener"));
		root.setToolTipText(HTML.wrap(Resources.__("mainNodeFolderTT", resultTree.size(),
				StringUtils.getFormattedBytes(resultTree.fileSize()))));
		((DefaultTreeModel) tree.getModel()).reload();
		// Collapsing row 0 leaves the root closed, so expanding it triggers the lazy-load listener
		// to replace the placeholder.
		tree.collapseRow(0);
		scrollPane.setViewportView(tree);
	}

	public FileDisplayTree getTree() {
		return tree.isVisible() ? resultTree : null;
	}

	public Color getTreeBackground() {
		return tree.getBackground();
	}

	// private methods

	private void setTree(AbstractFileNodePopup nodePopup, boolean largeModel) {
		root = nodeFactory.create(null, "root");

		tree = new FileNodeToolTipTree(root);
		ToolTipManager.sharedInstance().registerComponent(tree); // let the tree display tool tips

		treeListener = new LazyFileLoadListener((DefaultTreeModel) tree.getModel(), nodeFactory);
		tree.setCellRenderer(new FileTreeCellRenderer(entryRenderer));
		treeMouseListener = new FileTreeMouseListener(tree, nodePopup);
		tree.addMouseListener(treeMouseListener);
		tree.addMouseMotionListener(treeMouseListener);
		tree.addKeyListener(new FileTreeKeyListener(tree, nodePopup));
		tree.addTreeWillExpandListener(treeListener);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		tree.setUI(new WideTreeUI(tree, largeModel));
		// Stays hidden until updateView receives a non-empty result.
		tree.setVisible(false);

		scrollPane = new JScrollPane(tree);
		// The scroll pane's preferred size is the panel's preferred size minus its insets and
		// border.
		scrollPane.setPreferredSize(new Dimension(getPreferredSize().width - left() - right() - borderWidth(),
				getPreferredSize().height - top() - bottom() - borderHeight()));
		layoutFill(scrollPane, 5, panel, panel, panel, panel);
		add(scrollPane);
	}

	private void setNoResults() {
		noResults = createLabel("mainNoResults", null);
		noResults.setForeground(Color.RED);
		noResults.setVisible(false);
		layout("West", noResults, 5, "West", panel);
		layout("North", noResults, 5, "North", panel);
		add(noResults);
	}

}
