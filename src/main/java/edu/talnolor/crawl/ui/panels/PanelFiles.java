/*
 * Holds the results tree and defines six file flags, each flag an index into parallel color and
 * shortcut tables. The constructor builds a PanelFileTree with the shared node factory and a popup
 * menu, then replaces the okay color with the tree's own background. restoreView reloads the tree
 * from the database's result tree; saveView stores nothing. The static helpers map between flag
 * numbers, colors and key strokes, returning null or -1 for anything out of range.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.popup.ColorHashFileNode;
import edu.talnolor.crawl.ui.popup.FilePopupMenu;
import edu.talnolor.crawl.ui.tree.FileDisplayTree;
import edu.talnolor.crawl.ui.tree.PanelFileTree;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelFiles extends AbstractPanel implements RestorableView {
	public static final ColorHashFileNode NODE_FACTORY = new ColorHashFileNode(null, null);
	
	/**
	 * Flag values are indexes into COLORS and ACCELERATORS, so both arrays must keep this order
	 * and length.
	 */
	public static final byte FLAG_OKAY = 0;
	public static final byte FLAG_IGNORE = 1;
	public static final byte FLAG_FIXED = 2;
	public static final byte FLAG_REVIEW = 3;
	public static final byte FLAG_WARNING = 4;
	public static final byte FLAG_ERROR = 5;
	
	/**
	 * The array reference is final but its contents are not: each PanelFiles constructor rewrites
	 * the shared FLAG_OKAY slot.
	 */
	private static final Color[] COLORS = new Color[] {
		new Color(255, 255, 255),
		new Color(200, 200, 200),
		new Color(150, 150, 255),
		new Color(255, 150, 255),
		new Color(255, 150, 85),
		new Color(255, 100, 100),
	};
	
	/**
	 * FLAG_OKAY has no shortcut, so getKeyStroke(0) returns null just as an out-of-range flag
	 * does.
	 */
	private static final KeyStroke[] ACCELERATORS = new KeyStroke[] {
		null,
		KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.ALT_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_MASK),
		KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK),
	};
	
	public PanelFileTree tree;
	
	public PanelFiles() {
		super("mainPanelFilesBdr");
		setTree();
		
		// Because indexOf compares with equals, a node drawn in the tree background maps back to
		// FLAG_OKAY (0).
		COLORS[FLAG_OKAY] = tree.getTreeBackground();
	}
	
	@Override
	public void setEnabled(boolean status) {
		tree.setEnabled(status);
	}

	@Override
	public void validate() {
		tree.validate();
	}

	@Override
	public void restoreView() {
		updateView(Main.database().results().resultTree());
	}
	
	@Override
	public void saveView() {
		
	}
	
	// Other
	public static int indexOf(Color color) {
		if (color != null) {
			for (int i = 0; i < COLORS.length; i++) {
				if (COLORS[i].equals(color)) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
	
	public static Color getFlagColor(int flag) {
		if (flag >= 0 && flag < COLORS.length) {
			return COLORS[flag];
		} else {
			return null;
		}
	}
	
	public static KeyStroke getKeyStroke(int flag) {
		if (flag >= 0 && flag < ACCELERATORS.length) {
			return ACCELERATORS[flag];
		} else {
			return null;
		}
	}
	
	/**
	 * Counts colors only, so a new flag needs a COLORS entry and an ACCELERATORS entry added
	 * together.
	 */
	public static int getNumFlags() {
		return COLORS.length;
	}
	
	public void updateView(FileDisplayTree resultTree) {
		tree.updateView(resultTree);
	}
	
	private void setTree() {
		tree = new PanelFileTree(NODE_FACTORY, null, new FilePopupMenu(), false, true, null, 300, 400);
		layoutFill(tree.panel, 5, panel, panel, panel, panel);
		add(tree.panel);
	}

}
