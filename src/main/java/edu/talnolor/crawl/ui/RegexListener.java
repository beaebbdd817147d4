package edu.talnolor.crawl.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Action listener for the regex button of the FrameMain window. 
 *  Shows the regex window. */
public class RegexListener implements ActionListener {
    
    private final FrameMain parent;
    
    /**
     * Keeps the main frame so a click can reach its regex window.
     */
    protected RegexListener (FrameMain parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed (ActionEvent e) {
        // Opens the regex window held by the main frame.
        parent.regex.show();
    }
}
