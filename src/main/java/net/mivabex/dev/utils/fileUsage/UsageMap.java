/*
 * Collects report entries keyed by a string, each with the set of files that refer to it, then
 * renders them sorted into one report string. Entries are created by addEntry, or on demand by
 * addFile. clearUsage empties the file sets but keeps the entries, so a rerun still reports unused
 * ones, while clearMap drops everything. The allowMulti flag and sort mode are copied into every
 * Usage and decide error marking and ordering.
 */
package net.mivabex.dev.utils.fileUsage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mivabex.dev.NaturalOrder;
import net.mivabex.dev.Resources;

public class UsageMap{
   public static final int NATURAL_ORDER = 0;
   public static final int LARGEST_FIRST = 1;
   public static final int SMALLEST_FIRST = 2;
   
   private HashMap<String, Usage> map;
   private final boolean allowMulti;
   private final int sortMode;
   
   protected UsageMap(boolean allowMulti, int sortMode){
      this.map = new HashMap<>();
      this.allowMulti = allowMulti;
      this.sortMode = sortMode;
   }
   
   /**
    * Returns null without changes when the key already exists; otherwise the display text is the
    * key with a leading prepend removed, so key "ab_x" with prepend "ab_" displays as "x".
    */
   public Usage addEntry(String prepend, String editorID){
      if(map.get(editorID) != null){ //can't be duplicates
         return null;
      }
      
      String display = editorID;
      if(display.startsWith(prepend)){
         display = display.substring(prepend.length());
      }
      map.put(editorID, new Usage(display, allowMulti, sortMode));
      return map.get(editorID);
   }
   
   public Usage removeEntry(String editorID){
      return map.remove(editorID);
   }
   
   public void addFile(String editorID, String prepend, String fileName){
      Usage usage = map.get(editorID);
      if(usage == null){
         usage = addEntry(prepend, editorID);
      }
      // Missing keys are created just above, so usage is not null here.
      usage.add(fileName);
   }
   
   public void clearMap(){
      map.clear();
   }
   
   public void clearAndSet(String prepend, String... editorIDs){
      clearMap();
      for(int i = 0; i < editorIDs.length; i++){
         addEntry(prepend, editorIDs[i]);
      }
   }
   
   public void clearUsage(){
      for(Map.Entry<String, Usage> entry : map.entrySet()){
         entry.getValue().clear();
      }
   }
   
   public String getFormatted(){
      Set<Map.Entry<String, Usage>> set = map.entrySet();
      ArrayList<Map.Entry<String, Usage>> list =
              new ArrayList<>(set);
      // Sorting a copy of the entry set is needed because HashMap iteration order is not defined.
      list.sort(Map.Entry.comparingByValue(new UsageComparator()));
      StringBuilder ret = new StringBuilder();
      for(int i = 0; i < list.size(); i++){
         Usage usage = list.get(i).getValue();
         ret.append(Resources.__("mainReportEntryHeader", usage.getFormatted()));
      }
      return ret.toString();
   }
   
   private static class UsageComparator implements Comparator<Usage>{
      public int compare(Usage o1, Usage o2){
         return o1.compareTo(o2);
      }
   }
   
   private class Usage implements Comparable<Usage>{
      private HashSet<String> files;
      private boolean error;
      private final String entry;
      private final boolean allowMulti;
      private final int sortMode;
      
      private Usage(String entry, boolean allowMulti, int sortMode){
         this.files = new HashSet<>(2);
         this.entry = entry;
         this.allowMulti = allowMulti;
         this.sortMode = sortMode;
      }
      
      /**
       * Equal file counts, or natural mode, fall back to natural ordering of the display text;
       * otherwise a sort mode of 2 flips the larger-first result. For counts 3 and 1, larger-first
       * returns -1 so the 3-file entry sorts first, while smallest-first returns 1. Any mode other
       * than 0 or 2 behaves as larger-first.
       */
      public int compareTo(Usage o){
         if(files.size() == o.files.size() || sortMode == NATURAL_ORDER){
            return NaturalOrder.compare(entry, o.entry);
         }
         int order = 1;
         if(files.size() > o.files.size()){
            order = -1;
         }
         if(sortMode == SMALLEST_FIRST){
            order *= -1;
         }
         return order;
      }
      
      private void add(String fileName){
         boolean isDuplicate = !files.add(fileName);
         // Without allowMulti, a second distinct file or the same file added twice marks the entry
         // as an error, and the flag stays set until clear().
         if(files.size() > 1 || isDuplicate){
            if(!allowMulti){
               error = true;
            }
         }
      }
      
      private void clear(){
         files.clear();
         error = false;
      }
      
      private String getFormatted(){
         if(files.size() == 0){
            return Resources.__("mainReportEntryNone", entry);
         }
   
         String ret;
         if(error){
            ret = Resources.__("mainReportEntryError", entry);
         }else{
            ret = Resources.__("mainReportEntry", entry);
         }
   
         // Files come from a HashSet, so their order in the text is not fixed.
         for (String file : files) {
            ret += Resources.__("mainReportEntryFile", file);
         }
         
         return ret;
      }
   }
}
