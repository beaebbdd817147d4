package edu.talnolor.crawl.ui.frameClear.panels;

import javax.swing.JButton;

import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.layout.AbstractPanel;

/** The only panel on the FrameClear frame showing a description of what will
 *    happen and a confimation button to proceed with removing all the flags
 *    in the current scan. */
public class PanelMain extends AbstractPanel {

    public JButton clearConfirm;
    
    public PanelMain () {
        setInstructions();
        setClearConfirm();
    }

    @Override
    public void setEnabled (boolean enabled) {
        // The button is the only control, so it alone follows the enabled state.
        clearConfirm.setEnabled (enabled);
    }

    @Override
    public void validate() {
        //non-interactive other than the button
    }
    
    private void setInstructions() {
        JLabelHTML instructions = 
            createLabel ("mainClearInstructions", null);
        // Pinned to the left, right and top edges, so the label's width follows the panel.
        layout ("West", instructions, 5,  "West", panel);
        layout ("East", instructions, -5, "East", panel);
        layout ("North", instructions, 5, "North", panel);
        this.add (instructions);
    }
    
    private void setClearConfirm () {
        clearConfirm = createButton ("mainClearSubmit", "mainClearSubmitTT", -1, -1);
        // The click goes through ClearListener, which asks for confirmation before removing
        // anything.
        clearConfirm.addActionListener (new ClearListener());
        layout ("East", clearConfirm, -5, "East", panel);
        layout ("South", clearConfirm, -5, "South", panel);
        this.add(clearConfirm);
    }
}
