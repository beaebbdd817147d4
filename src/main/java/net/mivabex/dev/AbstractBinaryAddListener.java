package net.mivabex.dev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is used to add new entries to the editor. This class contains
 * common functionality across editors so only a brief overview on how the child
 * class works is necessary.
 * 
 */
public abstract class AbstractBinaryAddListener implements ActionListener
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
    protected AbstractBinaryAddListener(AbstractFrame parent,
            AbstractBinaryLoadListener loadListener)
    {
        this.loadListener = loadListener;
        this.parent = parent;
    }

    /**
     * Uses the file the load listener last loaded. If no file is loaded, an error is shown and
     * nothing is added.
     */
    public void actionPerformed(ActionEvent e)
    {
        file = loadListener.file;
        if (file != null)
            listenerAdd();
        else
            Prompt.error(Resources.__("appErrorAddH"), Resources.__("appErrorAddMsg"));
    }

    /**
     * This is where the child reclaims the JComboBoxes which can be added and
     * is where the new entries should be written into the editor.
     */
    protected abstract void add();

    /**
     * After adding, the editor is refreshed and goes back to entry 0, so the combo boxes include
     * the new entry.
     */
    protected void listenerAdd()
    {
        add();
        loadListener.refreshEditor();
        loadListener.load(0);
    }
}
