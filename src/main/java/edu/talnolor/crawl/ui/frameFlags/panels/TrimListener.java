/*
 * Rebuilds the results tree after the user confirms, keeping only paths whose flag checkbox is
 * still checked. On yes it hides the frame, shows the loading window and rebuilds on a new thread,
 * which then stops the loading window, marks the main frame modified and shows the current
 * snapshot.
 */
package edu.talnolor.crawl.ui.frameFlags.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.panels.PanelFiles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;

/**
 * Listener for {@link PanelMain#trim}.
 */
public class TrimListener implements ActionListener {

	/** The owning {@link FrameMain}. */
	private final FrameMain parent;

	/**
	 * Construct a new {@link TrimListener} for the given parent.
	 * 
	 * @param parent
	 *            The {@link FrameMain}.
	 */
	protected TrimListener(FrameMain parent) {
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final int choice = Prompt.show(
				Resources.__("mainFlagTrimConfirmH"),
				Resources.__("mainFlagTrimConfirmMsg"));
		// Only yes proceeds; any other answer changes nothing.
		if (choice == JOptionPane.YES_OPTION) {
			parent.hide();
			Console.windowLoad.start(null, null);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Root, paths and sizes are captured before clear so the rebuild can re-add
					// them; paths[i] pairs with sizes[i].
					final String oldRoot = Main.database().results().resultTree().getFilePath();
					final String[] paths = Main.database().results().resultTree().getPaths();
					final long[] sizes = Main.database().results().resultTree().getPathSizes();
					Main.database().results().resultTree().clear(oldRoot);
					for (int i = 0; i < paths.length; i++) {
						// A negative flag from getFlagForPath is clamped to 0, so such paths
						// follow the first flag's checkbox.
						int flag = Math.max(0,
								PanelFiles.NODE_FACTORY.getFlagForPath(paths[i]));
						if (parent.flags().main().flags[flag].enabled.isSelected())
							Main.database().results().resultTree().add(null, paths[i], false, sizes[i]);
					}
					Console.windowLoad.stop();
					Main.frameMain.modify();
					Main.frameMain.show(Main.currSnapshot());
				}
			}).start();
		}
	}

}
