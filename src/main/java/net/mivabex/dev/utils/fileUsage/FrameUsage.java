/*
 * Shows a frame whose panel runs a file search and displays a usage report built in a UsageMap.
 * The frame creates the map and shares it with the processor, which fills it while the panel's
 * generate listener walks the processor's root. The processor is either supplied by the caller or
 * a regex-based line processor, and the panel is only built once a processor exists.
 */
package net.mivabex.dev.utils.fileUsage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mivabex.dev.AbstractSubFrame;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.ButtonHideShow;
import net.mivabex.dev.utils.fileUsage.panels.PanelMain;

public class FrameUsage extends AbstractSubFrame{
   private UsageMap map;
   private PanelMain panelMain;
   private AbstractFileProcessor processor;
   
   public FrameUsage(String label, boolean allowMulti, int order, String root,
                     Pattern pattern, String... extensions){
      // Passing a null processor makes the delegated constructor create the map but skip building
      // the panel, so the line processor can be given that same map before setFrame runs.
      this(label, null, allowMulti, order);
      this.processor = new LineProcessor(root, map, pattern, extensions);
      setFrame(allowMulti);
   }
   
   public FrameUsage(String label, AbstractFileProcessor processor,
                     boolean allowMulti, int order) {
      super(label, 600, 600);
      this.frame.setVisible(false);
      super.pack();
      this.map = new UsageMap(allowMulti, order);
      this.processor = processor;
      if(this.processor != null){
         setFrame(allowMulti);
      }
   }
   
   @Override
   public PanelMain main(){
      return panelMain;
   }
   
   @Override
   public void setFrame(){
      
   }
   
   public UsageMap getMap(){
      return map;
   }
   
   private void setFrame(boolean allowMulti){
      panelMain = new PanelMain(processor, allowMulti);
      frame.add(panelMain.panel);
      new ButtonHideShow(panelMain.hide, frame, null, true);
   }
   
   private static class LineProcessor extends AbstractFileProcessor{
      protected final Pattern pattern;
      
      private LineProcessor(String root, UsageMap map,
                            Pattern pattern, String... extensions){
         super(root, map, extensions);
         this.pattern = pattern;
      }
      
      /**
       * Reads the file as UTF-8 one line at a time; find() loops, so each of several matches on
       * one line calls addEntry, passing the matched text and the file's absolute path after
       * Resources.trimFullPath.
       */
      public void process(File currFile) throws Exception{
         BufferedReader in = new BufferedReader(new InputStreamReader (
                 new FileInputStream(currFile), "UTF-8"));
         String line = in.readLine();
         while(line != null){
            Matcher m = pattern.matcher(line);
            while(m.find()) {
               String editorID = m.group();
               map.addEntry(editorID, Resources.trimFullPath(currFile
                       .getAbsolutePath()));
            }
            
            line = in.readLine();
         }
         in.close();
      }
   }
}
