/*
 * Asks the user to confirm, then opens a file chooser that starts at the result tree's current
 * file path. If the user approves a selection, the tree's root is forced to the chosen file's
 * absolute path. The main frame is marked modified only when the tree redraw reports a change.
 */
package edu.talnolor.crawl.ui.frameDeveloper.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.ui.FrameMain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.RelativeFileChooser;

/** Action listener for the change root button on the developer panel. */
public class ChangeRootListener implements ActionListener {

    private final RelativeFileChooser fileChooser;
    private final FrameMain parent;
    
    protected ChangeRootListener (FrameMain parent) {
        fileChooser =  RelativeFileChooser.build (
            "mainChooseRootH", false);
        this.parent = parent;
    }

    @Override
    public void actionPerformed (ActionEvent e) {
        
        int choice = Prompt.show (
            Resources.__("mainChangeRootConfirmH"), 
            Resources.__("mainChangeRootConfirmMsg"));
        
        // The chooser's start directory is set from the tree's current path before the answer is
        // checked, so a refused prompt still updates where the chooser would open.
        String path = Main.database().results().resultTree().getFilePath();
        fileChooser.setCurrentDirectory(
            new File (path));
        
        // Any choice other than yes stops here and the root stays as it was.
        if (!(choice == JOptionPane.YES_OPTION)) {
            return;
        }
        
        choice = fileChooser.showOpenDialog (parent.main().panel);
        if (choice == JFileChooser.APPROVE_OPTION) {
            File newRoot = fileChooser.getSelectedFile();
            Main.database().results().resultTree().forceRoot (null, newRoot.getAbsolutePath());
            // modify is called only when redraw returns true; a false result leaves the frame's
            // modified state as it was, although the root has already been forced.
            if (parent.main().list.tree.redraw()) {
                parent.modify();
            }
        }
    }
}
