package edu.talnolor.crawl.ui;

import edu.talnolor.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.RelativeFileChooser;

/** Action listener for the save button of the FrameMain window. 
 *  Will show a save dialog and save a snapshot file. */
public class SaveListener implements ActionListener {
    
    private final FrameMain parent;
    private final RelativeFileChooser fileChooser;
    
    protected SaveListener (FrameMain parent) {
        this.parent = parent;
        this.fileChooser = RelativeFileChooser.build (
            "mainChooseSnapshotH", ".find", false);
    }

    @Override
    public void actionPerformed (ActionEvent e) {
        
        //start the chooser at the current snapshot, if there is one
        File snapshot = null;
        // With no current snapshot the chooser starts wherever it last was.
        if (Main.currSnapshot() != null) {
            fileChooser.setCurrentDirectory (Main.currSnapshot());
        }
        
        //show the dialog and exit if option != approve
        int choice;
        do {
            
            //reset the snapshot
            snapshot = null;
            
            choice = fileChooser.showSaveDialog (parent.main().panel);
            // Any choice other than approve ends the save and writes nothing.
            if (choice != JFileChooser.APPROVE_OPTION) {
                return;
            }
            else {
                snapshot = fileChooser.getSelectedFile();
            }
            
            //make sure the file ends with .find
            String path = snapshot.getAbsolutePath();
            // The check is case-sensitive, so "scan" becomes "scan.find" and "scan.FIND" becomes
            // "scan.FIND.find".
            if (!path.endsWith (".find")) {
                snapshot = new File (path + ".find");
            }
            
            //if the file exists, show a confirmation dialog and loop back to
            // the chooser on cancel
            if (snapshot.exists()) {
                choice = Prompt.show (
                    Resources.__("mainResultsSaveConfirmH"),
                    Resources.__("mainResultsSaveConfirmMsg", 
                        snapshot.getAbsolutePath()));
                // Declining the overwrite reopens the chooser instead of leaving, so the user can
                // pick another name.
                if (choice != JOptionPane.YES_OPTION) {
                    continue;
                }
            }
            
            //the file is new or overwriting it was confirmed
            Main.saveSnapshot (snapshot);
            // Only a completed save or a chooser cancel leaves the loop.
            break;
            
        } while (true);
    }
}
