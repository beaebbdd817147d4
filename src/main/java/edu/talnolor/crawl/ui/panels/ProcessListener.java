/*
 * Starts a search when triggered. It first refuses, with an error prompt, a flat result tree
 * combined with a duplicate option and the recurse-into-results mode. Otherwise it updates the
 * query, saves and hides the main window, and opens a loading window. The query then runs on a new
 * thread, whose results fill the list before the main window is shown again. allowWindowKill is
 * turned on for the run and off again once results are shown.
 */
package edu.talnolor.crawl.ui.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.ui.tree.FileDisplayTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.windowLoad.WindowLoad;

public class ProcessListener implements ActionListener {
	/**
	 * Supplies the loading window's text, built from the database's count of items searched so
	 * far. One shared instance serves every run.
	 */
	private static final WindowLoad.WindowLoadInvokable INVOKABLE = new WindowLoad.WindowLoadInvokable() {
		public String getText() {
			return Resources.__("mainNumSearched", Main.database().numSearched());
		}
	};
	
	public void actionPerformed(ActionEvent e) {
		// Prompt the user if he's got some duplication going wrong
		if (Main.frameMain.main().list.tree.getTree() != null &&
			Main.frameMain.main().list.tree.getTree().isFlat() &&
			Main.frameMain.main().options.duplicate.getSelectedIndex() > PanelOptions.NO_DUPLICATE &&
			Main.frameMain.main().options.recurse.getSelectedIndex() == PanelOptions.RECURSE_RESULTS)
		{
			Prompt.error(Resources.__("mainPanelFileMenuDuplicateErrorH"), Resources.__("mainPanelFileMenuDuplicateErrorMsg"));
			return;
		}
		
		// The query is updated on the calling thread before the window hides and the worker thread
		// reads it.
		Main.query().update();
		Main.frameMain.saveView();
		Main.frameMain.hide();
		Main.allowWindowKill(true);
		
		// The searched count is only shown when the recurse option is not the first one
		if (Main.frameMain.main().options.recurse.getSelectedIndex() == PanelOptions.RECURSE_FILE) Console.windowLoad.start(null, null);
		else Console.windowLoad.start(null, INVOKABLE);
		// The worker fills the result list before stopping the loading window, then reshows the
		// main window and turns window killing back off, undoing the earlier
		// allowWindowKill(true).
		new Thread(new Runnable() {
			public void run() {
				FileDisplayTree resultTree = Main.query().run(Main.database(), false);
				
				// Show the results
				Main.frameMain.main().list.updateView(resultTree);
				Console.windowLoad.stop();
				Main.frameMain.modify();
				Main.frameMain.show(Main.currSnapshot());
				Main.allowWindowKill(false);
			}
		}).start();
	}
}
