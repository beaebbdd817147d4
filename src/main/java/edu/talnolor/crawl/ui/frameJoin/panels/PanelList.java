/*
 * Holds the join file list with Add, Remove and Set master buttons, and tracks which entry is the
 * master. The master row's text is replaced by a formatted label. getEntries and removeMasterIndex
 * recover the path by dropping the last character, so that label must add exactly one trailing
 * character. The listeners call removeMasterIndex, setMasterIndex and entryRemoved in a fixed
 * order to keep currMasterIndex on the labelled row.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import javax.swing.JButton;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.JScrollList;
import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateListSelectionListener;

public class PanelList
   extends AbstractPanel
{

   public JScrollList list;
   public JButton setMaster;
   public JButton add;
   public JButton remove;

   /**
    * -1 means no master is set; PanelMain enables the join button only when a master is set.
    */
   private int currMasterIndex = -1;

   public PanelList(PanelMain parent) {
      super("mainJoinListBdr", 300, 250);
      // The order matters: remove is placed right of add, setMaster right of remove, and the list
      // fills below add, so each anchor must exist before the next control is created.
      setAdd(parent);
      setRemove(parent);
      setMaster(parent);
      setList(parent);
   }

   @Override
   public void setEnabled(boolean enabled) {
      list.setEnabled(enabled);
      setMaster.setEnabled(enabled);
      add.setEnabled(enabled);
      remove.setEnabled(enabled);
   }

   @Override
   public void validate() {
      int index = list.list().getSelectedIndex();
      // Set master is offered only for a selected row that is not already the master.
      setMaster.setEnabled(index != -1 && index != currMasterIndex);
      remove.setEnabled(index != -1 && list.model().getSize() > 0);
   }

   protected String[] getEntries() {
      String[] toReturn = new String[list.model().getSize()];
      for (int i = 0; i < toReturn.length; i ++) {
         toReturn[i] = list.model().getElementAt(i);
         if (i == currMasterIndex) {
            // Only the master row carries the label, so only that row is trimmed and every
            // returned entry is a plain path.
            toReturn[i] = toReturn[i].substring(0, toReturn[i].length() - 1);
         }
      }
      return toReturn;
   }

   protected int getMasterIndex() {
      return currMasterIndex;
   }

   protected void setMasterIndex() {
      // Reads the selection directly, so a row must be selected; the Set master button is enabled
      // only then.
      currMasterIndex = list.list().getSelectedIndex();
      String entry = list.model().getElementAt(currMasterIndex);
      list.model().setElementAt(Resources.__("mainJoinListMasterFile", entry), currMasterIndex);
   }

   protected void removeMasterIndex() {
      if (currMasterIndex != -1) {
         String entry = list.model().getElementAt(currMasterIndex);
         list.model().setElementAt(entry.substring(0, entry.length() - 1), currMasterIndex);
      }
      currMasterIndex = -1;
   }

   /* Keeps the master index on the same entry after an earlier entry is removed. */
   protected void entryRemoved(int index) {
      // Example: with the master at 3, removing row 1 moves the master to 2. Removing a later row,
      // or the master itself (already reset to -1), leaves the index as it is.
      if (index != -1 && index < currMasterIndex) {
         currMasterIndex --;
      }
   }

   private void setAdd(PanelMain parent) {
      add = createButton("mainJoinListAdd", "mainJoinListAddTT", -1, -1);
      add.addActionListener(new AddListener(parent));
      layout("West", add, 5, "West", panel);
      layout("North", add, 5, "North", panel);
      add(add);
   }

   private void setRemove(PanelMain parent) {
      remove = createButton("mainJoinListRemove", "mainJoinListRemoveTT", -1, -1);
      remove.addActionListener(new RemoveListener(parent));
      layout("West", remove, 5, "East", add);
      layout("North", remove, 5, "North", panel);
      add(remove);
   }

   private void setMaster(PanelMain parent) {
      setMaster = createButton("mainJoinListMaster", "mainJoinListMasterTT", -1, -1);
      setMaster.addActionListener(new SetMasterListener(parent));
      layout("West", setMaster, 25, "East", remove);
      layout("North", setMaster, 5, "North", panel);
      add(setMaster);
   }

   private void setList(PanelMain parent) {
      list = createList("mainJoinListItemsTT", JScrollList.SINGLE, JScrollList.VERTICAL, 100, 100, null);
      list.list().addListSelectionListener(new ValidateListSelectionListener(parent));
      layoutFill(list.panel, 5, add, panel, panel, panel);
      add(list.panel);
   }

}
