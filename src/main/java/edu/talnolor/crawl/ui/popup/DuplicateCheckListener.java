/*
 * Runs a duplicate search on the selected nodes in one of five modes, off the event thread. It
 * first rejects flat mode and a single selected file, then asks for confirmation. After that it
 * hides the main window and starts a loading window. A worker thread collects the selected paths
 * with their sizes and turns the mode into name, content and exact switches. It hands everything
 * to Main.query().runDuplicates with the tree's root path, shows the resulting tree and brings the
 * main window back.
 */
package edu.talnolor.crawl.ui.popup;

import edu.talnolor.Main;
import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.windowLoad.WindowLoad;

public class DuplicateCheckListener implements ActionListener {
	
	
	/**
	 * Mode codes double as menu indices: FilePopupMenu builds one item for each value below
	 * NUM_MODES.
	 */
	protected static final int NAME = 0;
	protected static final int CONTENT = 1;
	protected static final int NAME_CONTENT = 2;
	protected static final int CONTENT_EXACT = 3;
	protected static final int NAME_CONTENT_EXACT = 4;
	
	protected static final int NUM_MODES = 5;
	
	
	/**
	 * Supplies the loading window's text, built from the database's count of searched entries.
	 */
	private static final WindowLoad.WindowLoadInvokable INVOKABLE = new WindowLoad.WindowLoadInvokable() {
		@Override
		public String getText() {
			return Resources.__("mainNumSearched", Main.database().numSearched());
		}
	};
	
	
	private final FilePopupMenu menu;
	private final int mode;
	
	
	/**
	 * Constructs listener.
	 * @param menu - the context menu
	 * @param mode - the mode of duplication (one of NAME, CONTENT, NAME_CONTENT, CONTENT_EXACT or NAME_CONTENT_EXACT)
	 */
	protected DuplicateCheckListener(FilePopupMenu menu, int mode) {
		this.menu = menu;
		this.mode = mode;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Cannot accept flat case
		if (menu.isFlat()) {
			Prompt.error(Resources.__("mainPanelFileMenuDuplicateErrorH"), Resources.__("mainPanelFileMenuDuplicateErrorMsg"));
			return;
		}
		
		// Accept single folder case but not single file case
		if (menu.currNodes().length == 1 && menu.currNodes()[0].getFilePath() != null) {
			Prompt.error(Resources.__("mainPanelFileMenuDuplicateErrorH"), Resources.__("mainPanelFileMenuDuplicateErrorSingleMsg"));
			return;
		}
		
		// Danger
		int choice = Prompt.show(Resources.__("mainPanelFileMenuDuplicateConfirmH"), Resources.__("mainPanelFileMenuDuplicateConfirmMsg"));
		// Only yes to the confirmation continues.
		if (choice != JOptionPane.YES_OPTION)
			return;
		
		// Hide main window
		Main.frameMain.hide();
		// Window kill is switched on here for the run and switched back off by the worker once the
		// search ends.
		Main.allowWindowKill(true);
		Console.windowLoad.start(null, INVOKABLE);
		
		// Run process
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Gather paths and sizes
				ArrayList<String> paths = new ArrayList<String>();
				ArrayList<Long> sizes = new ArrayList<Long>();
				getPathAndSize(paths, sizes);
				
				// Convert ArrayLists to arrays
				String[] pathsArray = paths.toArray(new String[paths.size()]);
				long[] sizesArray = convertLong(sizes);
				
				// Tree and bools
				String root = menu.getTree().getFilePath();
				// For example, NAME_CONTENT_EXACT turns on all three switches, CONTENT turns on
				// content only, and NAME turns on names only.
				boolean names = mode == NAME || mode == NAME_CONTENT || mode == NAME_CONTENT_EXACT;
				boolean content = mode == CONTENT || mode == NAME_CONTENT || mode == CONTENT_EXACT || mode == NAME_CONTENT_EXACT;
				boolean exact = mode == CONTENT_EXACT || mode == NAME_CONTENT_EXACT;
				
				// Run to acquire result
				FileDisplayTree resultTree = Main.query().runDuplicates(Main.database(), pathsArray, sizesArray, root, names, content, exact);
				
				// Display
				Main.frameMain.main().list.updateView(resultTree);
				
				// Show main window
				Console.windowLoad.stop();
				// Marks the frame modified before showing it again with the current snapshot.
				Main.frameMain.modify();
				Main.frameMain.show(Main.currSnapshot());
				Main.allowWindowKill(false);
				
			}
		}).start();
		
	}
	
	
	/** Populates the given ArrayLists with all selected paths and their sizes */
	private void getPathAndSize(ArrayList<String> paths, ArrayList<Long> sizes) {
		
		for (int i = 0; i < menu.currNodes().length; i++) {
			String nodePath = menu.currNodes()[i].getFilePath();
			File f = menu.currNodes()[i].getNodePathAsFile(menu.isFlat());
			if (nodePath != null) {
				// A file node adds the single path and size of its own subtree.
				FileDisplayTree tree = menu.getTree().getTree(menu.currNodes()[i].getPath());
				paths.add(tree.getFilePath());
				sizes.add(tree.getFileSize());
			} else if (f != null) {
				// A folder node adds every path and size under it. The two lists pair up by index
				// only if getPaths and getPathSizes return matching length and order.
				FileDisplayTree tree = menu.getTree().getTree(menu.currNodes()[i].getPath());
				for (String path : tree.getPaths())
					paths.add(path);
				for (long size : tree.getPathSizes())
					sizes.add(size);
			}
		}
		
	}
	
	
	/** Converts <tt>ArrayList<Long></tt> to <tt>long[]</tt> */
	private long[] convertLong(ArrayList<Long> array) {
		
		// Unboxes each element, so a null entry would throw NullPointerException.
		long[] toReturn = new long[array.size()];
		for (int i = 0; i < toReturn.length; i++)
			toReturn[i] = array.get(i);
		
		return toReturn;
		
	}
	
	
}
