/*
 * Toggles developer mode from the check box menu item: the selection goes to the database, is
 * saved as a user setting, and decides whether the developer menu item is visible.
 */
package edu.talnolor.crawl.ui;

import edu.talnolor.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

import net.mivabex.dev.Resources;

public class DeveloperModeListener implements ActionListener {

	private final FrameMain parent;
	
	protected DeveloperModeListener(FrameMain parent) {
		this.parent = parent;
	}
	
	/* An actionPerformed for the JCheckBoxMenuItem, responsible all changes in developer mode */
	@Override
    public void actionPerformed(ActionEvent event) {
        JCheckBoxMenuItem menu = (JCheckBoxMenuItem)parent.menuDeveloperMode;
        
        Main.database().setDeveloperMode(menu.isSelected());
        
        // Written as "True" or "False"; FrameMain.restoreView reads it back with
        // Boolean.parseBoolean, which ignores case, so the same state returns on restore.
        Resources.writeUserSetting("developerMode", menu.isSelected() ? "True" : "False");

        parent.menuDeveloper.setVisible(menu.isSelected());
        
        parent.main().validate();
    }

}
