/*
 * Searches small temporary folders through GuiHarness and then inspects the results JTree
 * directly: its model nodes, tooltips, row order, the listeners on its scroll pane and the
 * background its renderer gives each row.
 */
package edu.talnolor.crawl.ui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import edu.talnolor.GuiHarness;
import edu.talnolor.Main;
import edu.talnolor.crawl.ui.panels.PanelFiles;

/** The results tree loads folders when they open, and shows counts, sizes and flags. */
public class ResultTreeTest {

	/**
	 * Builds a synthetic mouse-move event 5 pixels right of and 2 below the row's top-left corner
	 * and asks the tree for the tooltip at that point.
	 */
	private static String toolTip(final JTree tree, int row) {
		Rectangle bounds = tree.getRowBounds(row);
		return tree.getToolTipText(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, bounds.x + 5, bounds.y + 2, 0, false));
	}

	@Test
	public void foldersLoadWhenOpenedWithCountsAndSizes() throws Exception {
		File dir = GuiHarness.folder("a.txt", "1", "sub/b.txt", "22", "sub/c.txt", "333");
		GuiHarness.search(dir, null);
		JTree tree = GuiHarness.tree();
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// Before any folder is opened the root holds a single child; after GuiHarness.row opens
		// sub the root has its two real children and sub still one, until b.txt is reached below.
		assertEquals(1, root.getChildCount());
		
		int sub = GuiHarness.row("sub");
		TreeNode subNode = (TreeNode) tree.getPathForRow(sub).getLastPathComponent();
		assertEquals(2, root.getChildCount());
		assertEquals(1, subNode.getChildCount());
		// Contents 1, 22 and 333 give 1 + 2 + 3 = 6 bytes in the root and 2 + 3 = 5 in sub.
		assertEquals("<html>3 files, 6 B</html>", toolTip(tree, 0));
		assertEquals("<html>2 files, 5 B</html>", toolTip(tree, sub));
		assertEquals("<html>1 B</html>", toolTip(tree, GuiHarness.row("a.txt")));
		
		GuiHarness.row("sub", "b.txt");
		assertEquals(2, subNode.getChildCount());
		assertEquals("b.txt", subNode.getChildAt(0).toString());
	}

	@Test
	public void numbersInNamesSortByValue() throws Exception {
		GuiHarness.search(GuiHarness.folder("a5", "1", "a1x", "2"), null);
		assertTrue(GuiHarness.row("a1x") < GuiHarness.row("a5"));
	}

	@Test
	public void searchingAgainAddsNoViewListeners() throws Exception {
		File dir = GuiHarness.folder("a.txt", "1");
		GuiHarness.search(dir, null);
		JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, GuiHarness.tree());
		int listeners = pane.getComponentListeners().length;
		GuiHarness.search(dir, null);
		assertEquals(listeners, pane.getComponentListeners().length);
	}

	@Test
	public void rowsAreColouredByFlag() throws Exception {
		File dir = GuiHarness.folder("a.txt", "1", "b.txt", "2");
		GuiHarness.search(dir, null);
		Main.setFlag(new File(dir, "b.txt").getPath(), PanelFiles.FLAG_REVIEW);
		JTree tree = GuiHarness.tree();
		int a = GuiHarness.row("a.txt");
		int b = GuiHarness.row("b.txt");
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// Root children are at index row - 1, since the root is row 0 and both files sit directly
		// below it.
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree.getCellRenderer().getTreeCellRendererComponent(tree, root.getChildAt(b - 1), false, false, true, b, false);
		assertEquals(PanelFiles.getFlagColor(PanelFiles.FLAG_REVIEW), renderer.getBackgroundNonSelectionColor());
		renderer = (DefaultTreeCellRenderer) tree.getCellRenderer().getTreeCellRendererComponent(tree, root.getChildAt(a - 1), false, false, true, a, false);
		// An unflagged file keeps the default renderer's background.
		assertEquals(new DefaultTreeCellRenderer().getBackgroundNonSelectionColor(), renderer.getBackgroundNonSelectionColor());
	}
}
