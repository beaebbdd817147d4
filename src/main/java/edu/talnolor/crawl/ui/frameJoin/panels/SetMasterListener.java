/*
 * Moves the master label to the selected list entry and then revalidates the main panel.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SetMasterListener
   implements ActionListener
{

   private final PanelMain parent;

   protected SetMasterListener(PanelMain parent) {
      this.parent = parent;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // The old master's label is removed before the new one is added, so at most one row carries
      // it.
      parent.list.removeMasterIndex();
      parent.list.setMasterIndex();
      parent.validate();
   }

}
