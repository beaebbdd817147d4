package edu.talnolor.crawl.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Action listener for the toggle flags button of the FrameMain window. 
 *  Shows the flags window. */
public class ToggleListener implements ActionListener {
    
    private FrameMain parent;
    
    /**
     * Keeps the main frame so a click can reach its flags window.
     */
    protected ToggleListener (FrameMain parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed (ActionEvent e) {
        parent.flags.show();
    }
}
