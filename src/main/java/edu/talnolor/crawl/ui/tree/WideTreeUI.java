package edu.talnolor.crawl.ui.tree;

import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;

/**
 * Special UI settings to set the width of the JTree to the container size
 */
public class WideTreeUI extends BasicTreeUI {
	private JScrollPane scrollPane;
	private boolean resize;
	private final FileNodeToolTipTree tree;
	private final boolean largeModel;
	private final Runnable configureRunnable = new Runnable() {

		@Override
		public void run() {
			// must happen on swing thread
			WideTreeUI.this.configureLayoutCache();
		}
	};

	/**
	 * The collapse listener is needed because collapsing can shorten the widest row, and row
	 * widths have to be worked out again.
	 */
	protected WideTreeUI(FileNodeToolTipTree tree, boolean largeModel) {
		this.tree = tree;
		this.largeModel = largeModel;
		tree.addTreeExpansionListener(new CollapseListener());
		tree.setUI(this);
		setLargeModel(true); // to properly make use of the WideNodeDimensionsHandler()
	}

	@Override
	protected AbstractLayoutCache.NodeDimensions createNodeDimensions() {
		// Large model mode is applied again here whenever it was requested but is not active.
		if (largeModel && !isLargeModel()) {
			setLargeModel(true);
		}

		return new WideNodeDimensionsHandler();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		tree.addPropertyChangeListener("ancestor", new TreePropertyChangeListener());
	}

	// helpers

	private void reportSizeChange() {
		// While resize is true, getNodeDimensions sizes rows to the viewport, so rows can shrink
		// when the viewport narrows. The later pass then sizes them against the tree's own width.
		resize = true;

		// must happen on calling thread for WideNodeDimensionsHandler#getNodeDimensions(...)
		configureLayoutCache();

		resize = false;

		// must happen on swing thread
		SwingUtilities.invokeLater(configureRunnable);
	}

	// listeners

	private class CollapseListener implements TreeExpansionListener {

		@Override
		public void treeExpanded(TreeExpansionEvent event) {}

		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
			WideTreeUI.this.reportSizeChange();
		}

	}

	private class WideNodeDimensionsHandler extends NodeDimensionsHandler {

		@Override
		public Rectangle getNodeDimensions(Object value, int row, int depth, boolean expanded, Rectangle size) {
			Rectangle dimensions = super.getNodeDimensions(value, row, depth, expanded, size);
			int rowX = getRowX(row, depth);

			// When resizing, width = viewport width - row indent, e.g. 300 - 40 = 260, which may
			// narrow a row. Otherwise a row only widens to fill the tree and never narrows.
			if (resize && scrollPane != null) {
				dimensions.width = scrollPane.getViewport().getWidth() - rowX;
			} else if (tree.getWidth() > rowX + dimensions.width) {
				dimensions.width = tree.getWidth() - rowX;
			}

			return dimensions;
		}

	}

	private class ScrollComponentListener implements ComponentListener {

		@Override
		public void componentHidden(ComponentEvent e) {}

		@Override
		public void componentMoved(ComponentEvent e) {}

		@Override
		public void componentResized(ComponentEvent e) {
			WideTreeUI.this.reportSizeChange();
		}

		@Override
		public void componentShown(ComponentEvent e) {}

	}

	private class ScrollAdjustmentListener implements AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent e) {
			// Scrolling horizontally changes the visible region, so row widths are worked out
			// again.
			WideTreeUI.this.configureLayoutCache();
		}

	}

	private class TreePropertyChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Listeners are attached once per scroll pane, when the tree first sits in its viewport;
			// setting the tree as the view again adds none. Until then scrollPane is null and rows
			// fall back to the tree's width.
			if (tree.getParent() instanceof JViewport && tree.getParent().getParent() instanceof JScrollPane
					&& scrollPane != tree.getParent().getParent()) {
				scrollPane = (JScrollPane) tree.getParent().getParent();
				scrollPane.addComponentListener(new ScrollComponentListener());
				JScrollBar horizontal = scrollPane.getHorizontalScrollBar();
				horizontal.addAdjustmentListener(new ScrollAdjustmentListener());
			}
		}

	}

}
