/*
 * Provides a Swing panel that edits one of a fixed number of stored records through a single
 * shared editor panel. Subclasses supply the selector combo box, the optional reset button and the
 * record panels. Selecting a record copies it into the editor with load, and save copies the
 * editor back into the slot last loaded. currIndex ties the two: it must name the slot the editor
 * currently shows, or save writes into the wrong record.
 */
package net.mivabex.dev.utils.dataList;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;
import net.mivabex.dev.utils.layout.AbstractActionListener;
import net.mivabex.dev.utils.layout.AbstractPanel;

public abstract class AbstractPanelEntry extends AbstractPanel {

    /**
     * setBox runs as a field initializer, after the AbstractPanel constructor and before this
     * constructor's body; it may return null to leave out the selector.
     */
    public final ExtendableJComboBox<String> list = setBox();
    protected AbstractDataEntry[] entries;
    protected AbstractDataEntry currEntry;
    public final JButton reset;

    /**
     * Starts at 0, so a save before any load writes into the first slot.
     */
    private int currIndex;

    protected AbstractPanelEntry(int numItems) {

        this(numItems, null, -1, -1);
    }

    protected AbstractPanelEntry(int numItems, String title) {

        this(numItems, title, -1, -1);
    }

    protected AbstractPanelEntry(int numItems, int preferredWidth, int preferredHeight) {

        this(numItems, null, preferredWidth, preferredHeight);
    }

    protected AbstractPanelEntry(int numItems, String title, int preferredWidth, int preferredHeight, Object... args) {

        super(title, preferredWidth, preferredHeight, args);

        if (list != null) {
            layout("North", list, 5, "North", panel);
            layout("West", list, 5, "West", panel);
            list.addActionListener(new SelectListener(this, true));
            add(list);
        }
        // createEntry is called with 0..numItems-1 for the stored slots and then with -1 for the
        // editor, so a subclass can tell the editor apart by the negative index.
        entries = new AbstractDataEntry[numItems];

        for (int i = 0; i < numItems; i++) {
            entries[i] = createEntry(i);
        } // for each data slot

        currEntry = createEntry(-1);

        layoutFill(currEntry.panel, 5, panel, panel, panel, list);
        add(currEntry.panel);

        reset = setReset();

        if (reset != null) {

            layout("South", reset, -5, "South", panel);
            layout("West", reset, 5, "West", panel);
            // The reset button reloads the selected slot without saving first, which discards the
            // editor's changes; the selector's listener saves before it switches.
            reset.addActionListener(new SelectListener(this, false));
            add(reset);
        }
    } // constructor(int, String, int, int, Object...)

    @Override public void setEnabled(boolean enabled) {

        list.setEnabled(enabled);
        currEntry.setEnabled(enabled);
        reset.setEnabled(enabled);
    }

    /**
     * @see net.mivabex.dev.utils.layout.AbstractPanel#validate()
     */
    @Override public void validate() {

        currIndex = list.getSelectedIndex();
        currEntry.validate();
    }

    public abstract AbstractDataEntry getEntry(int index, boolean create);

    public abstract AbstractDataEntry getCurrEntry();

    protected abstract ExtendableJComboBox<String> setBox();

    protected abstract AbstractDataEntry createEntry(int index);

    protected abstract JButton setReset();

    public int getNumEntries() {

        return entries.length;
    }

    /**
     * With saveFirst set, the editor is stored into the old currIndex before currIndex moves, so
     * this order matters. For example, editing slot 0 and then picking 2 saves into slot 0 and
     * shows slot 2.
     */
    public void load(int index, boolean saveFirst) {

        if (saveFirst) {
            save();
        }
        if (list.getSelectedIndex() != index) {
            list.setSelectedIndex(index);
        }
        currIndex = index;
        currEntry.copyFrom(entries[index]);
    } // load(int, boolean)

    protected void save() {

        entries[currIndex].copyFrom(currEntry);
    }

    protected static abstract class AbstractDataEntry extends AbstractPanel {

        protected AbstractDataEntry() {

            super();
        }

        protected AbstractDataEntry(String title) {

            super(title);
        }

        protected AbstractDataEntry(int preferredWidth, int preferredHeight) {

            super(preferredWidth, preferredHeight);
        }

        protected AbstractDataEntry(String title, int preferredWidth, int preferredHeight, Object... args) {

            super(title, preferredWidth, preferredHeight, args);
        }

        protected abstract void copyFrom(AbstractDataEntry other);
    } // subclass AbstractDataEntry

    public static class SelectListener extends AbstractActionListener {

        private final AbstractPanelEntry parent;
        private final boolean saveFirst;

        public SelectListener(AbstractPanelEntry parent, boolean saveFirst) {

            this.parent = parent;
            this.saveFirst = saveFirst;
        }

        /**
         * @see net.mivabex.dev.utils.layout.AbstractActionListener#performAction(java.awt.event.ActionEvent)
         */
        @Override public void performAction(ActionEvent e) {

            parent.load(parent.list.getSelectedIndex(), saveFirst);
            parent.validate();
        }
    } // subclass SelectListener
} // class AbstractPanelEntry
