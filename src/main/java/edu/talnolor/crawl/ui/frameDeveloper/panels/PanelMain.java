/*
 * Builds the developer settings panel: an instruction label, a column of four text fields (local
 * buffer, network buffer, chunk size, header size) and a change-root button in the bottom-left
 * corner. Each field gets focus and key listeners built on this panel. validate constrains the
 * field text, writes it to the user settings through saveView and decides whether the button is
 * enabled. restoreView fills the fields from those settings or from the defaults. The get methods
 * turn the text into ints for callers and fall back to the defaults when the text does not parse.
 */
package edu.talnolor.crawl.ui.frameDeveloper.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.RestorableView;
import edu.talnolor.crawl.ui.FrameMain;
import edu.talnolor.crawl.ui.panels.PanelOptions;

import javax.swing.JButton;
import javax.swing.JTextField;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.Validate;
import net.mivabex.dev.utils.layout.ValidateFocusListener;
import net.mivabex.dev.utils.layout.ValidateKeyListener;

/** The main panel on the developer frame showing instructions as well
 *    as fields for the scanner's buffers, chunk size and header size
 *    parameters and a button to change the root of the result tree. */
public class PanelMain extends AbstractPanel implements RestorableView {
    
    //default scanner buffer sizes; these must be powers of two
    public static final int DEFAULT_BUFFER_LOCAL = 16384;
    /**
     * 16777216 is 2 to the 24th, just as 16384 above is 2 to the 14th, so both defaults are powers
     * of two.
     */
    public static final int DEFAULT_BUFFER_NET = 16777216;
    
    //the default chunk size in megabytes
    public static final int DEFAULT_CHUNK_SIZE = 512;
    
    //the default header size
    public static final int DEFAULT_HEADER_SIZE = 1024;
    
    public JLabelHTML instructions;
    public JTextField bufferLocal;
    public JTextField bufferNet;
    public JTextField chunkSize;
    public JTextField headerSize;
    public JButton changeRoot;
    
    public PanelMain (FrameMain parent) {
        setInstructions();
        // The column starts only after setInstructions has created the label it hangs below; each
        // field placed before end becomes a row, and the button is laid out separately, outside
        // the column.
        this.layoutColumn.start (5, 5, 5, panel, instructions,panel);
        setBufferLocal();
        setBufferNet();
        setChunkSize();
        setHeaderSize();
        this.layoutColumn.end();
        setChangeRoot(parent);
    }

    @Override
    public void setEnabled (boolean enabled) {
        // Only the input controls are switched; the instruction label stays as it is.
        this.bufferLocal.setEnabled (enabled);
        this.bufferNet.setEnabled (enabled);
        this.chunkSize.setEnabled (enabled);
        this.headerSize.setEnabled (enabled);
        this.changeRoot.setEnabled (enabled);
    }

    @Override
    public void validate () {
        
        //if developer advanced mode is not set, this frame should not have
        // been allowed to open
        String developerMode = Resources.readUserSetting ("developerMode");
        // A missing setting, or any text that parseBoolean does not read as true, returns at once:
        // nothing is constrained, nothing is saved and the button keeps its state.
        if (developerMode == null || 
            !Boolean.parseBoolean (developerMode)) {
            return;
        }
        
        //constrain the buffer fields to powers of two and the size fields
        // to integers, the chunk size to as many megabytes as an int holds
        Validate.textConstrainPOT (bufferLocal);
        Validate.textConstrainPOT (bufferNet);
        // The upper bound works out to 2147483647 / 1000000 = 2147, using integer division.
        Validate.textConstrainInt (chunkSize, 1, Integer.MAX_VALUE / 1000000);
        Validate.textConstrainInt (headerSize, 1, false);
        
        //save the view to the settings file
        this.saveView();
        
        //change root is only enabled for a nonzero search depth and a
        // loaded tree
        int searchDepth = Main.frameMain.main().options.recurse.getSelectedIndex();
        // Because this runs on each validate, the state set here replaces whatever setEnabled last
        // gave the button.
        changeRoot.setEnabled (searchDepth != PanelOptions.RECURSE_FILE && 
            Main.frameMain.main().list.tree.getTree() != null);
    }
    
    // RestorableView interface
    
    @Override
    public void restoreView () {
        
        // Each setting is read on its own, so one missing key falls back to its default without
        // affecting the others.
        String lastBufferLocal= Resources.readUserSetting (
            "lastBufferLocal");
        String lastBufferNet  = Resources.readUserSetting (
            "lastBufferNet");
        String lastChunkSize = Resources.readUserSetting (
            "lastChunkSize");
        String lastHeaderSize = Resources.readUserSetting (
            "lastHeaderSize");
        
        // Stored text is put back unchecked; a non-numeric value only falls back to the default
        // later, inside the get methods.
        if (lastBufferLocal != null) {
            bufferLocal.setText (lastBufferLocal);    
        }
        else {
            // On a first run with no saved settings this shows 16384.
            bufferLocal.setText (String.valueOf (DEFAULT_BUFFER_LOCAL));
        }
        
        if (lastBufferNet != null) {
            bufferNet.setText (lastBufferNet);    
        }
        else {
            bufferNet.setText (String.valueOf (DEFAULT_BUFFER_NET));
        }
        
        if (lastChunkSize != null) {
            chunkSize.setText (lastChunkSize);    
        }
        else {
            chunkSize.setText (String.valueOf (DEFAULT_CHUNK_SIZE));
        }
        
        if (lastHeaderSize != null) {
            headerSize.setText (lastHeaderSize);    
        }
        else {
            headerSize.setText (String.valueOf (DEFAULT_HEADER_SIZE));
        }
    }

    @Override
    public void saveView () {
        // The raw field text is written as it is; in this panel it is called from validate right
        // after the constraints are applied.
        Resources.writeUserSetting ("lastBufferLocal", bufferLocal.getText());
        Resources.writeUserSetting ("lastBufferNet", bufferNet.getText());
        Resources.writeUserSetting ("lastChunkSize", chunkSize.getText());
        Resources.writeUserSetting ("lastHeaderSize", headerSize.getText());
    }
    
    public int getBufferLocal() {
        try {
            // parseInt throws on empty text, non-digits or values outside the int range, and each
            // of those cases returns the default; for example, "abc" gives 16384.
            return Integer.parseInt (bufferLocal.getText()); 
        }
        catch (NumberFormatException e) {
            return DEFAULT_BUFFER_LOCAL;
        }
    }
    
    public int getBufferNet() {
        try {
            return Integer.parseInt (bufferNet.getText()); 
        }
        catch (NumberFormatException e) {
            return DEFAULT_BUFFER_NET;
        }
    }
    
    /**
     * The field is in megabytes of 10^6 bytes, so 512 gives 512000000. validate keeps the field
     * at 2147 or less, so the product stays in the int range.
     */
    public int getChunkSize() {
        try {
            return Integer.parseInt (chunkSize.getText()) * 1000000; 
        }
        catch (NumberFormatException e) {
            // The fallback is 512 * 1000000 = 512000000 bytes, in the same units as the parsed
            // branch.
            return DEFAULT_CHUNK_SIZE * 1000000;
        }
    }
    
    public int getHeaderSize() {
        try {
            // Same fallback pattern as the buffer getters: text that does not parse gives 1024.
            return Integer.parseInt (headerSize.getText()); 
        }
        catch (NumberFormatException e) {
            return DEFAULT_HEADER_SIZE;
        }
    }
    
    private void setInstructions() {
        
        this.instructions = 
            createLabel ("mainDeveloperInstructions", null);
        // The label is pinned 5 pixels inside the west, north and east edges, with no south
        // anchor, so its height follows its content.
        layout ("West", instructions, 5,  "West", panel);
        layout ("North", instructions, 5, "North", panel);
        layout ("East", instructions, -5, "East", panel);
        this.add (instructions);
    }
    
    private void setBufferLocal() {
        
        JLabelHTML label = createLabel("mainDeveloperBufferLocal",
            "mainDeveloperBufferLocalTT");
        // Each field is 7 columns wide and shares its tooltip key with its label.
        this.bufferLocal = createTextField (null, 
            7, "mainDeveloperBufferLocalTT");
        bufferLocal.addFocusListener (new ValidateFocusListener(this));
        bufferLocal.addKeyListener (new ValidateKeyListener(this));
        // place adds the label and field as one row of the column opened in the constructor, so it
        // must run between start and end.
        this.layoutColumn.place (label, bufferLocal);
    }
    
    private void setBufferNet() {
        
        JLabelHTML label = createLabel("mainDeveloperBufferNet",
            "mainDeveloperBufferNetTT");
        this.bufferNet = createTextField (null, 
            7, "mainDeveloperBufferNetTT");
        this.bufferNet.addFocusListener (new ValidateFocusListener(this));
        this.bufferNet.addKeyListener (new ValidateKeyListener(this));
        this.layoutColumn.place (label, bufferNet);
    }
    
    private void setChunkSize() {
        
        JLabelHTML label = createLabel("mainDeveloperChunkSize",
            "mainDeveloperChunkSizeTT");
        this.chunkSize = createTextField (null, 
            7, "mainDeveloperChunkSizeTT");
        this.chunkSize.addFocusListener (new ValidateFocusListener(this));
        this.chunkSize.addKeyListener (new ValidateKeyListener(this));
        this.layoutColumn.place (label, chunkSize);
    }
    
    private void setHeaderSize() {
        
        JLabelHTML label = createLabel("mainDeveloperHeaderSize",
            "mainDeveloperHeaderSizeTT");
        this.headerSize = createTextField (null, 
            7, "mainDeveloperHeaderSizeTT");
        this.headerSize.addFocusListener (new ValidateFocusListener(this));
        this.headerSize.addKeyListener (new ValidateKeyListener(this));
        this.layoutColumn.place (label, headerSize);
    }
    
    private void setChangeRoot(FrameMain parent) {
        this.changeRoot = createButton ("mainDeveloperChangeRoot", 
            "mainDeveloperChangeRootTT", -1, -1);
        // The frame is passed through because the listener shows its chooser on the frame's main
        // panel and marks the frame modified after a change.
        this.changeRoot.addActionListener(new ChangeRootListener(parent));
        this.layout ("West", changeRoot, 5, "West", panel);
        // The button is pinned 5 pixels inside the south-west corner, below the column.
        this.layout ("South", changeRoot, -5, "South", panel);
        this.add(changeRoot);
    }


}
