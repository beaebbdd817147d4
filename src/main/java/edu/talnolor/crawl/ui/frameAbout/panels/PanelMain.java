package edu.talnolor.crawl.ui.frameAbout.panels;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import net.mivabex.dev.utils.layout.AbstractPanel;

/** The main panel on the FrameAbout frame showing the instructions in a
 *    scrollable HTML pane. All fields are non-interactive. */
public class PanelMain extends AbstractPanel {
    
    public JTextPane instructions;
    private JScrollPane scrollPane;
    
    public PanelMain () {
        setInstructions();
    }

    /**
     * Left empty so enabling the frame never makes the read-only pane editable.
     */
    @Override
    public void setEnabled (boolean enabled) {
        //non-interactive
    }

    @Override
    public void validate() {
        //non-interactive
    }
    
    private void setInstructions() {
        instructions = createHTMLPane ("mainInstructions", null);
        scrollPane = new JScrollPane (instructions);
        scrollPane.setBorder (null);
        // A small preferred size lets long instructions scroll inside the pane instead of growing
        // it.
        scrollPane.setPreferredSize (new Dimension (100, 100));
        layoutFill (scrollPane, 5, panel, panel, panel, panel);
        this.add (scrollPane);
    }
}
