package edu.talnolor.crawl.ui.frameClear.panels;

import edu.talnolor.Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;

/** Action listener for the 'Clear Selected Flags' Button on the FrameClear
 *    screen. */
public class ClearListener implements ActionListener {

    protected ClearListener () {
    }

    @Override
    public void actionPerformed (ActionEvent e) {
        
        //show a confirm dialog
        int choice = Prompt.show(Resources.__("mainClearConfirmH"),
            Resources.__("mainClearConfirmSearchMsg"));
        // Any choice other than yes cancels with nothing removed.
        if (choice != JOptionPane.YES_OPTION) {
            return;
        }
        
        //hide the main window, display a wait dialog, and remove all flags
        Main.frameMain.hide();
        Console.windowLoad.start(null, null);
        // The removal runs off the event thread so the wait dialog can keep painting.
        new Thread (new Runnable() {
            @Override
            public void run () {
                Main.removeAllFlags();
                // The wait dialog is stopped before the main frame is marked modified and shown
                // again.
                Console.windowLoad.stop();
                Main.frameMain.modify();
                Main.frameMain.show(Main.currSnapshot());
            }
        }).start();
    }
}
