package net.mivabex.dev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * This class is used to delete entries to the editor. This class contains
 * common functionality across editors so it is critical to implement the
 * abstract methods in a specific way for them to run correctly
 * 
 */
public abstract class AbstractBinaryDeleteListener implements ActionListener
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
    protected AbstractBinaryDeleteListener(AbstractFrame parent,
            AbstractBinaryLoadListener loadListener)
    {
        this.loadListener = loadListener;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e)
    {
        // With no loaded file, an error is shown and nothing is deleted.
        file = loadListener.file;
        if (loadListener.file != null)
            listenerDelete();
        else
            Prompt.error(Resources.__("appErrorDeleteH"), Resources.__("appErrorDeleteMsg"));
    }

    /**
     * This is where the child reclaims the JComboBoxes which can be deleted.
     * Important operations should also happen here such as deleting a region of
     * data from the file and deleting the string value associated with that
     * entry.
     * 
     * @return true if the entry was deleted from the file or false if unable to
     *         delete entry.
     */
    protected abstract boolean delete();

    /**
     * Deletes the String representations of the entry which are associated with
     * the deleted entry.
     * 
     * @param index
     *                the location to delete from the String data
     */
    protected abstract void deleteEntryStrings(int index);

    /**
     * The repetitive start of the delete statement from the listeners which
     * requires a simple line to get through it. This ensures that the entry was
     * actually deleted from the file to prevent deleting from the table or
     * strings if there is a read error present.
     * 
     * @param index
     *                the location to delete from the String data
     * @param name
     *                the name of the entry shown in the prompts
     * @param offset
     *                the location in the file where the data starts
     * @param entrySize
     *                size of in an entry in bytes
     * @param promptTag
     *                a tag which is the prefix of the resource keys specific
     *                to this delete prompt.
     * @return true if there was no error in deleting the entry, false otherwise
     */
    protected boolean delete(int index, String name, int offset,
            int entrySize, String promptTag)
    {
        // Only yes counts as confirmation. Any other choice cancels.
        int choice = Prompt.show(Resources.__(promptTag
                + "DeleteConfirmH"), Resources.__(promptTag
                + "DeleteConfirmMsg", name));
        // The entry starts at offset + index * entrySize. For example, offset 16, index 3 and size
        // 8 give bytes 40 to 47. Because of the short circuit, nothing is removed if the user
        // declines. Strings are removed only if the file region was deleted, which keeps the file
        // and the strings aligned.
        if (choice == JOptionPane.YES_OPTION
                && file.deleteRegion(offset + index * entrySize, entrySize))
        {
            deleteEntryStrings(index);
            Prompt.message(Resources.__(promptTag
                    + "DeleteSuccessH"), Resources.__(promptTag
                    + "DeleteSuccessMsg", name));
            return true;
        }
        return false;
    }

    protected void listenerDelete()
    {
        // The editor reloads only after a successful delete.
        if (delete())
        {
            loadListener.refreshEditor();
            loadListener.load(0);
        }
    }
}
