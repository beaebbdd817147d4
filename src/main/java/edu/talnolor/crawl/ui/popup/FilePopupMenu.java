package edu.talnolor.crawl.ui.popup;

import edu.talnolor.crawl.ui.panels.PanelFiles;
import edu.talnolor.crawl.ui.tree.AbstractFileNode;
import edu.talnolor.crawl.ui.tree.AbstractFileNodePopup;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import net.mivabex.dev.AbstractFrame;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.JAcceleratedPopupMenu;

/** Context menu for a file node in the 'files' panel. */
public class FilePopupMenu extends AbstractFileNodePopup {
	
	
	/**
	 * Captured once when the class loads, from a fresh menu item, and used to clear highlighting.
	 */
	private static final Color NORMAL = (new JMenuItem()).getBackground();
	/**
	 * Static but reassigned by every constructor from the current look and feel. Falling back to
	 * NORMAL makes the highlight invisible.
	 */
	private static Color SELECTED;
	
	private JAcceleratedPopupMenu menu;
	private JMenuItem copyPath;
	private JMenuItem copyName;
	private JMenuItem copyContents;
	private JMenuItem openFile;
	private JMenuItem openFileLoc;
	private JMenu export;
	private JMenuItem exportAll;
	private JMenuItem exportSub;
	private JMenuItem exportSingle;
	private JMenu duplicateCheck;
	private JMenuItem[] duplicateMode;
	private JMenu flagAs;
	private JMenuItem[] flags;
	
	private boolean flat;
	/**
	 * Kept from the last show or pressKey call. Every listener reads the selection through
	 * currNodes().
	 */
	private AbstractFileNode[] currNodes;
	
	
	/** Constructs the menu with all functionality */
	public FilePopupMenu() {
		
		// Fetch selection background color
		Object o = UIManager.get("MenuItem.selectionBackground");
		if (o instanceof Color)
			SELECTED = (Color) o;
		else
			SELECTED = NORMAL;
		
		// File copy controls
		menu = new JAcceleratedPopupMenu();
		// Items are added in call order, which fixes their order in the menu. setFlagAs must run
		// before show touches flags.
		setCopyPath();
		setCopyName();
		setCopyContents();
		
		// File I/O controls
		menu.addSeparator();
		setOpenFile();
		setOpenFileLoc();
		
		// Export/duplicate controls
		menu.addSeparator();
		setExport();
		setDuplicateCheck();
		
		// Flag controls
		menu.addSeparator();
		setFlagAs();
		
	}
	
	
	/**
	 * Shows the popup menu at the given mouse event's coordinates. Also init menu any class variables required by the listeners.
	 * @param nodes - array of nodes for which to show context menu
	 * @param flat - whether the tree from which the nodes came from is in "flat mode"
	 * @param e - the triggering event
	 */
	@Override
	protected void show(AbstractFileNode[] nodes, boolean flat, MouseEvent e) {
		
		// Initialize listener variables
		currNodes = nodes;
		this.flat = flat;
		
		// Determine if "file" options should be disabled
		boolean folderOnly = true;
		// Only the first file in the selection decides which flag item is highlighted, and the
		// loop breaks there.
		for (int i = 0; i < currNodes.length; i++) {
			if (currNodes[i].getFilePath() != null) {
				folderOnly = false;
				
				// Accents for color to flag
				int currFlag = PanelFiles.indexOf(currNodes[i].getColor());
				for (int j = 0; j < flags.length; j++) {
					flags[j].setBackground(j != currFlag ? NORMAL : SELECTED);
					flags[j].setEnabled(true);
				}
				break;
			}
		}
		
		// Enable/disable
		copyContents.setEnabled(!folderOnly);
		openFile.setEnabled(!folderOnly);
		flagAs.setEnabled(!folderOnly);
		
		// Folder special case
		if (folderOnly) {
			// A folder-only selection also clears highlighting left over from an earlier show.
			for (int i = 0; i < flags.length; i++) {
				flags[i].setEnabled(false);
				flags[i].setBackground(NORMAL);
			}
		}
		
		// Show it
		menu.show(e.getComponent(), e.getX(), e.getY());
		
	}
	
	
	/**
	 * Searches the popup menu for a menu item with the specified key accelerator and, if found, "presses" that menu item.
	 * Only done if at least one of the nodes is a file.
	 * @param nodes - array of nodes for which to use the context menu
	 * @param e - the triggering event
	 * @return True if a menu item was activated. False otherwise.
	 */
	@Override
	protected boolean pressKey(AbstractFileNode[] nodes, KeyEvent e) {
		
		// Check support
		currNodes = nodes;
		// Only currNodes is refreshed here, so isFlat() still returns the value from the last
		// show.
		for (int i = 0; i < currNodes.length; i++) {
			if (currNodes[i].getFilePath() != null)
				return menu.pressKey(e);
		}
		
		// A folder-only selection never fires any shortcut, not even copy path or open location.
		return false;
		
	}
	
	
	/** All currently selected nodes as of the last menu display */
	protected AbstractFileNode[] currNodes() { return currNodes; }
	
	/** Whether the tree from which the nodes came from was in "flat mode" as of the last menu display */
	protected boolean isFlat() { return flat; }
	
	
	/** Allows copying the testing path */
	private void setCopyPath() {
		
		copyPath = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuCopyPath")));
		copyPath.addActionListener(new CopyPathListener(this));
		// Copy path, name and contents all use C and differ only in the flag arguments, so each
		// combination must stay distinct to tell them apart.
		AbstractFrame.setShortcut(copyPath, KeyEvent.VK_C, false, false, true);
		menu.addMenuItem(copyPath);
		
	}
	
	
	/** Allows copying the testing name */
	private void setCopyName() {
		
		copyName = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuCopyName")));
		copyName.addActionListener(new CopyNameListener(this));
		AbstractFrame.setShortcut(copyName, KeyEvent.VK_C, true, false, true);
		menu.addMenuItem(copyName);
		
	}
	
	
	/** Allows copying the testing file contents */
	private void setCopyContents() {
		
		copyContents = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuCopyContents")));
		copyContents.addActionListener(new CopyContentsListener(this));
		AbstractFrame.setShortcut(copyContents, KeyEvent.VK_C, false, true, true);
		menu.addMenuItem(copyContents);
		
	}
	
	
	/** Allows opening the file in the associated program */
	private void setOpenFile() {
		
		openFile = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuOpenFile")));
		openFile.addActionListener(new OpenFileListener(this));
		// Open file and open location both use O and are told apart only by the flag arguments.
		AbstractFrame.setShortcut(openFile, KeyEvent.VK_O, false, true, false);
		menu.addMenuItem(openFile);
		
	}
	
	
	/** Allows opening the file's location in the file browser */
	private void setOpenFileLoc() {
		
		openFileLoc = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuOpenFileLoc")));
		openFileLoc.addActionListener(new OpenFileLocationListener(this));
		AbstractFrame.setShortcut(openFileLoc, KeyEvent.VK_O, true, false, false);
		menu.addMenuItem(openFileLoc);
		
	}
	
	
	/** Allows exporting the current folder (all paths, sub paths, or single files) */
	private void setExport() {
		
		// Submenu
		export = new JMenu(HTML.wrap(Resources.__("mainPanelFileMenuExport")));
		
		// Export All
		exportAll = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuExportAll")));
		exportAll.addActionListener(new ExportListener(this, ExportListener.ALL));
		export.add(exportAll);
		
		// Export Sub
		exportSub = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuExportSub")));
		exportSub.addActionListener(new ExportListener(this, ExportListener.SUB));
		export.add(exportSub);
		
		// Export Single
		exportSingle = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuExportSingle")));
		exportSingle.addActionListener(new ExportListener(this, ExportListener.SINGLE));
		export.add(exportSingle);
		
		menu.addMenu(export, true);
		
	}
	
	
	/** Allows comparing the current folder to the root directory */
	private void setDuplicateCheck() {
		
		// Submenu
		duplicateCheck = new JMenu(HTML.wrap(Resources.__("mainPanelFileMenuDuplicate")));
		
		// Methods
		duplicateMode = new JMenuItem[DuplicateCheckListener.NUM_MODES];
		// Item i gets mode i and resource key suffix i, so DuplicateCheckListener's modes must run
		// 0 to NUM_MODES-1.
		for (int i = 0; i < duplicateMode.length; i++) {
			duplicateMode[i] = new JMenuItem(HTML.wrap(Resources.__("mainPanelFileMenuDuplicate" + i)));
			duplicateMode[i].addActionListener(new DuplicateCheckListener(this, i));
			duplicateCheck.add(duplicateMode[i]);
		}
		
		menu.addMenu(duplicateCheck, true);
		
	}
	
	
	/** Allows setting a color flag for files */
	private void setFlagAs() {
		
		// Submenu
		flagAs = new JMenu(HTML.wrap(Resources.__("mainPanelFileMenuFlagAs")));
		
		// Flags (flag 0 gets no menu entry)
		flags = new JMenuItem[PanelFiles.getNumFlags()];
		// The array keeps a slot for flag 0 so item index equals flag index for ChangeFlagListener
		// and for the highlight in show. show still enables and colors that item, though it is not
		// in the submenu.
		for (int i = 0; i < flags.length; i++) {
			flags[i] = new JMenuItem(HTML.wrap(Resources.__("mainFlag" + i + "NoHTML")));
			flags[i].addActionListener(new ChangeFlagListener(this, i));
			if (i != PanelFiles.FLAG_OKAY) {
				flags[i].setAccelerator(PanelFiles.getKeyStroke(i));
				flagAs.add(flags[i]);
			}
		}
		
		menu.addMenu(flagAs, true);
		
	}
	
	
}
