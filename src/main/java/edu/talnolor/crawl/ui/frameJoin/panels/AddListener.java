/*
 * Opens a file chooser from the join list's Add button and appends the absolute path of each
 * chosen file to the list. It then revalidates the main panel so the buttons match the new entry
 * count.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.RelativeFileChooser;

public class AddListener
   implements ActionListener
{

   private final PanelMain parent;
   private final RelativeFileChooser fileChooser;

   protected AddListener(PanelMain parent) {
      this.parent = parent;
      this.fileChooser = RelativeFileChooser.build("mainJoinAddH", -1, JFileChooser.FILES_ONLY, Resources.fileType(".find"), true);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      int choice = fileChooser.showOpenDialog(parent.panel);
      if (choice == JFileChooser.APPROVE_OPTION) {
         File[] files = fileChooser.getSelectedFiles();
         for (int i = 0; i < files.length; i ++) {
            // New entries are added without the master label; only the row picked through the Set
            // master button carries it.
            parent.list.list.model().addElement(files[i].getAbsolutePath());
         }
         parent.validate();
      }
   }

}
