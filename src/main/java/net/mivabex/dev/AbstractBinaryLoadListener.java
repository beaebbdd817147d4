package net.mivabex.dev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.Validate;

/**
 * This class is used to reload the JComboBox for an editor. This class contains
 * common functionality across editors so it is critical to implement the
 * abstract methods in a specific way for them to run correctly
 * 
 */
public abstract class AbstractBinaryLoadListener implements ActionListener
{
    protected AbstractFrame parent;
    protected BinaryFile file;

    /**
     * @param parent the component this message will be centered on
     */
    protected AbstractBinaryLoadListener(AbstractFrame parent)
    {
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The file is fetched again on every action. If it is null, an error is shown and nothing
        // is loaded.
        file = getFile();
        if (file != null)
            load();
        else
            Prompt.error(Resources.__("appErrorLoadH"), Resources.__("appErrorLoadMsg"));
    }

    protected abstract void refreshEditor();

    protected abstract BinaryFile getFile();

    /**
     * Loads the editor after the file has been retrieved.
     * 
     * @see #load(int)
     */
    protected abstract void load();

    /**
     * Loads data from the file into the editor.
     * 
     * @param index the index of the entry which needs to be retrieved for the
     *              renderer not a formatted index
     */
    protected abstract void load(int index);

    /**
     * Sets all the JComponents stored in an editor to a default state.
     * 
     * @param count the requested index, or -1 if the file failed to read or a
     *              critical entry could not be found
     */
    protected abstract void clearData(int count);

    /**
     * Only picks up the file and loads nothing. ready() calls this before refreshEditor() and
     * load(0).
     */
    protected void configureEditor()
    {
        file = getFile();
    }

    /**
     * The repetitive start of the load statement from the listeners which
     * requires a simple line to get through it.
     * 
     * NOTE: if toSelect is defined, all actions on it should occur in an
     * uninstrumented state; see below:
     * 
     * <code>toSelect.setSelectedIndexNoAction(selected)</code>
     * 
     * @param selected the index in the file to move the position to
     * @param offsetSize the size of each entry in the file
     * @param toSelect a JComboBox in which the index is selected (optional)
     * @param disableIfZero if the index is 0, disable toEnable and the
     *                      JMenuItems
     * @param toEnable a panel being enabled/disabled depending on the index
     *                 (optional)
     * @param items an array of JMenuItems to also enable/disable
     * @return returns true if load statements should continue, false otherwise
     */
    protected boolean startLoad(int selected, int offsetSize,
            ExtendableJComboBox<String> toSelect, boolean disableIfZero,
            AbstractPanel toEnable, JMenuItem... items)
    {
        // If clear() reset the editor, the caller must stop loading.
        if (clear(selected, toSelect, toEnable, items))
            return false;

        // Validation stays off while components are filled. A caller that gets true back must call
        // endLoad() to switch it on again.
        Validate.disable();
        
        if (toSelect != null)
            toSelect.setSelectedIndexNoAction(selected);
        
        if (disableIfZero && items != null)
        {
            // With disableIfZero, index 0 disables the items and any higher index enables them.
            // For example, 0 disables and 2 enables.
            for (int i = 0; i < items.length; i++)
                items[i].setEnabled(selected > 0);
        }
        
        if (toEnable != null)
            toEnable.setEnabled(!disableIfZero || selected > 0);

        // Position = selected * offsetSize, e.g. 5 * 12 = byte 60.
        if (file != null)
            file.getFile().seek(selected * offsetSize);
        
        return true;
    }

    protected void endLoad()
    {
        validate();
        Validate.enable();
    }

    protected void validate()
    {
        parent.main().validate();
    }

    /**
     * Resets the editor if there is nothing to show within the file.
     * 
     * @return true if the editor was reset
     */
    private boolean clear(int count, ExtendableJComboBox<String> toSelect,
            AbstractPanel toDisable, JMenuItem... items)
    {
        // The editor is reset when count is -1 or the combo box has no entries. Items are enabled
        // or disabled in both cases.
        boolean shouldDisable = count == -1
                || (toSelect != null && toSelect.getItemCount() == 0);
        if (items != null)
        {
            for (int i = 0; i < items.length; i++)
                items[i].setEnabled(!shouldDisable);
        }

        if (shouldDisable)
        {
            if (toDisable != null)
                toDisable.setEnabled(false);

            // clearData() runs with validation off, then the editor is validated once afterwards.
            Validate.disable();
            clearData(count);
            Validate.enable();

            validate();

            return true;
        }
        
        return false;
    }
}
