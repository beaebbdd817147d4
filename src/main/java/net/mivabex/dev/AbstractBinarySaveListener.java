package net.mivabex.dev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is used to save new entries to the editor. This class contains
 * common functionality across editors so only a brief overview on how the child
 * class works is necessary.
 * 
 */
public abstract class AbstractBinarySaveListener implements ActionListener
{
    protected AbstractFrame parent;
    protected BinaryFile file;
    private AbstractBinaryLoadListener loadListener;

    /**
     * @param loadListener
     *                used to reload the JComboBoxes and ensure the editor
     *                displays the entirety of the table
     * @param parent
     *                the component this message will be centered on
     */
    protected AbstractBinarySaveListener(AbstractFrame parent,
            AbstractBinaryLoadListener loadListener)
    {
        this.loadListener = loadListener;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e)
    {
        file = loadListener.file;
        if (file != null)
            listenerSave();
        else
            Prompt.error(Resources.__("appErrorSaveH"), Resources.__("appErrorSaveMsg"));
    }

    /**
     * This is where the child would first check if a table is actually
     * selected. Then the data from the table is read into the file.
     */
    protected abstract void save();

    /**
     * Breaks down an entry into a prefix.
     * @return the String prefix for a section
     */
    protected abstract String editorPrefix(int entry);

    /**
     * @param entry the number of the entry for the suggestion, just in case the
     *              very simple default of entry + "Suggestion" is not used
     * @return the String default suggestion to show in the prompt, suggestion is
     *         set to null and the suggestion label is invisible if null is
     *         returned.
     */
    protected abstract String editorSuggestion(int entry);

    protected AbstractBinaryLoadListener getLoadListener()
    {
        return loadListener;
    }
    
    /**
     * Moves the file position to the entry being saved.
     * 
     * @param selected
     *                the location of the position in the save file
     * @param offsetSize
     *                size of in an entry in bytes
     * @param saveEditorIDs
     *                if IDs in the editor should be saved too
     * @param forceID
     *                an ID to force for the entry
     */
    protected void startSave(int selected, int offsetSize,
            boolean saveEditorIDs, String forceID)
    {
        // Position = selected * offsetSize, e.g. 3 * 4 = byte 12.
        if (file != null)
            file.getFile().seek(selected * offsetSize);
    }

    protected void endSave(String messageTag, Object... objs)
    {
        // Format arguments are passed only when some are given.
        if (objs != null && objs.length > 0)
            Prompt.message(Resources.__(messageTag + "SaveSuccessH"), Resources.__(messageTag + "SaveSuccessMsg",
                    objs));
        else
            Prompt.message(Resources.__(messageTag + "SaveSuccessH"), Resources.__(messageTag + "SaveSuccessMsg"));
    }

    /**
     * @param index the index of the entry which needs to be retrieved for the
     *                  renderer not a formatted index
     * @param defVal the default value, if overriding by the raw index.
     *               otherwise -1
     * @param shortMode if writing an short is needed instead of a byte
     * @param newEntries the PropertiesFile in which new elements are added
     * @param text the text value of the entry
     */
    protected void writeText(int index, int defVal, boolean shortMode, PropertiesFile newEntries, String text)
    {
        // A non-empty text is stored under the index. An empty text is stored when index equals
        // defVal, and "" is stored when defVal is -1. In any other empty case nothing is stored.
        if ((text == null || text.length() == 0) && index == defVal || text != null && text.length() > 0) {
            newEntries.add(index + "", text);
        } else if ((text == null || text.length() == 0) && defVal == -1) {
            newEntries.add(index + "", "");
        }
        
        // The index is written, unless the text is empty and defVal is set, in which case defVal
        // is written. For example, index 7, defVal 2 and empty text write 2, while text "abc"
        // writes 7.
        int s = index;
        if ((text == null || text.length() == 0) && defVal != -1) {
            s = defVal;
        }

        // shortMode selects a short-sized or byte-sized write, and the entry size must match.
        if (shortMode) {
            file.getFile().writeShort(s);
        } else {
            file.getFile().writeByte(s);
        }
    }

    /**
     * After saving, the editor is refreshed and goes back to entry 0.
     */
    protected void listenerSave()
    {
        save();
        loadListener.refreshEditor();
        loadListener.load(0);
    }
}
