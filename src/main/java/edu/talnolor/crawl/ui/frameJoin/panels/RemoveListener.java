/*
 * Removes the selected list entry, keeps the master index on the right row, and then revalidates
 * the main panel.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RemoveListener
   implements ActionListener
{

   private final PanelMain parent;

   protected RemoveListener(PanelMain parent) {
      this.parent = parent;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      int toRemove = parent.list.list.list().getSelectedIndex();
      // The master label is cleared while the row still exists. removeMasterIndex then sets the
      // index to -1, which entryRemoved leaves unchanged.
      if (toRemove == parent.list.getMasterIndex()) {
         parent.list.removeMasterIndex();
      }
      parent.list.list.model().remove(toRemove);
      parent.list.entryRemoved(toRemove);
      parent.validate();
   }

}
