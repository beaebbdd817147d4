/*
 * Toggles one color flag over the selected file nodes, skipping folder nodes whose path is null.
 * It counts how many already carry the flag, picks set or clear for all of them, applies that
 * through each node's setColor, and redraws the tree when a changed node's filter is unchecked.
 */
package edu.talnolor.crawl.ui.popup;

import edu.talnolor.Main;
import edu.talnolor.crawl.ui.panels.PanelFiles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChangeFlagListener implements ActionListener {
	
	
	private final FilePopupMenu menu;
	private final int flag;
	
	
	protected ChangeFlagListener(FilePopupMenu menu, int flag) {
		this.menu = menu;
		this.flag = flag;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		Main.frameMain.modify();
		
		// Derive what to do
		//   true = set all, false = remove all
		boolean set;
		int setCount = 0;
		int length = 0;
		for (int i = 0; i < menu.currNodes().length; i++) {
			if (menu.currNodes()[i].getFilePath() != null) {
				length++;
				if (this.flag == PanelFiles.indexOf(menu.currNodes()[i].getColor()))
					setCount++;
			}
		}
		// One file is simply toggled. With several, none flagged sets, all flagged clears, and
		// otherwise the integer majority decides: 2 of 3 gives 2 > 1 and sets, while 2 of 4 gives
		// 2 > 2, false, and clears.
		if (length == 1)
			set = setCount == 0;
		else
			if (setCount == 0)
				set = true;
			else if (setCount == length)
				set = false;
			else
				set = setCount > length / 2;
		
		// Perform
		boolean requireRedraw = false;
		for (int i = 0; i < menu.currNodes().length; i++) {
			if (menu.currNodes()[i].getFilePath() != null) {
				if (set) {
					menu.currNodes()[i].setColor(PanelFiles.getFlagColor(flag));
					if (!Main.frameMain.flags().main().flags[flag].enabled.isSelected())
						requireRedraw = true;
				} else {
					menu.currNodes()[i].setColor(null);
					// A cleared node falls under the FLAG_OKAY filter, so that checkbox decides
					// whether it drops out of view.
					if (!Main.frameMain.flags().main().flags[PanelFiles.FLAG_OKAY].enabled.isSelected())
						requireRedraw = true;
				}
			}
		}
		
		// If we colored or uncolored part not currently visible
		if (requireRedraw)
			Main.frameMain.main().list.tree.redraw();
		
	}
	
	
}
