/*
 * Runs a report when the generate button is pressed: the panel is disabled, old file lists are
 * cleared while entries stay, and two threads start. One animates the button label with dots. The
 * other walks the processor's root, renders the report, re-enables the panel and clears the shared
 * volatile isSearching flag that stops the animation.
 */
package net.mivabex.dev.utils.fileUsage.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.fileUsage.AbstractFileProcessor;

public class RunReportListener implements ActionListener{
   private static final int MAX_SEARCH_LENGTH = 5;
   
   private volatile boolean isSearching;
   private String searchString;
   private String baseString;
   private final PanelMain parent;
   private final AbstractFileProcessor processor;
   
   protected RunReportListener(PanelMain parent, AbstractFileProcessor processor){
      this.parent = parent;
      this.processor = processor;
   }
   
   public void actionPerformed(ActionEvent evt){
      parent.setEnabled(false);
      isSearching = true;
      baseString = Resources.__("mainReportWorking");
      searchString = "";
      // Passing false keeps every entry, so ones that no file uses still show in the report.
      processor.clear(false);
      
      parent.generate.setText(HTML.wrap(baseString));
      parent.generate.repaint();
   
      new Thread(
              new Runnable(){
                 public void run() {
                    while (isSearching) {
                       int strLen = searchString.length();
                       // Dots grow from one to five, then reset to none: lengths run 1, 2, 3, 4,
                       // 5, 0, 1, with a step every 250 ms.
                       if (strLen < MAX_SEARCH_LENGTH) {
                          searchString += ".";
                       } else {
                          searchString = "";
                       }
                
                       parent.generate.setText(HTML.wrap(baseString + searchString));
                       parent.generate.repaint();
                
                       try {
                          Thread.sleep(250);
                       } catch (InterruptedException e) { }
                
                       // Checked after the sleep so the last pass restores the original button
                       // label once the search has finished.
                       if (!isSearching) {
                          parent.generate.setText(HTML.wrap(Resources.__("mainReportGenerate")));
                          parent.generate.repaint();
                       }
                    }
                 }
              }
      ).start();
      
      new Thread(
              new Runnable() {
                 public void run() {
                    search( processor.getRoot() );
                    parent.updateView( processor.getFormatted() );
                       
                    parent.setEnabled(true);
                    isSearching = false;
                 }
              }
              ).start();
   }
   
   /**
    * Depth-first walk: matching files are processed, and any exception from one file is ignored so
    * the walk goes on. Directories recurse into their children, while anything else, or a
    * directory that can't be listed, is skipped.
    */
   private void search(File file) {
      if(processor.isSearchableFile(file)) {
         try {
            processor.process(file);
         } catch (Exception e) {} //if we can't read a file it's better to just continue
      }else if(file.isDirectory()) {
         File[] files = file.listFiles();
         if(files == null) { //directory couldn't be listed
            return;
         }
         for(File curr : files) {
            search(curr);
         }
      }
   }
}
