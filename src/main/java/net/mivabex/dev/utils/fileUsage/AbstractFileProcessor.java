package net.mivabex.dev.utils.fileUsage;

import java.io.File;

import net.mivabex.dev.Resources;

/**
 * Base for report processors: holds the shared UsageMap, the search root and the file-name
 * suffixes that decide which files get processed.
 */
public abstract class AbstractFileProcessor {
   protected final UsageMap map;
   
   private final String root;
   private final String[] extensions;
   
   protected AbstractFileProcessor(String root, UsageMap map, String... extensions) {
      this.map = map;
      this.root = root;
      this.extensions = extensions;
   }
   
   /**
    * Processes a file that fits the criteria
    * determined by the child class
    *
    * @param currFile the file to process
    * @throws Exception if the file can't be processed
    */
   public abstract void process(File currFile) throws Exception;
   
   /**
    * Returns the base file node of where to start running a file search
    *
    * @return the base file node
    * @see Resources#getRelativePath(String)
    */
   public File getRoot() {
      // The root is stored as a string and resolved again on every call, so each search starts
      // from a fresh File.
      return Resources.getRelativePath(root);
   }
   
   /**
    * Clears the contents of the {@link UsageMap} <b>map</b>.
    * <br><br>
    * @param clear if <b>true</b>, clears the entire <b>map</b>
    *              if <b>false</b>, only clears the files
    *              found within each entry
    * @see UsageMap#clearMap()
    * @see UsageMap#clearUsage()
    */
   public void clear(boolean clear) {
      // True drops every entry; false keeps the entries but empties their file lists and error
      // flags, so a rerun reports against the same set of entries.
      if(clear){
         map.clearMap();
      }else{
         map.clearUsage();
      }
   }
   
   public String getFormatted(){
      return map.getFormatted();
   }
   
   public boolean isSearchableFile(File currFile) {
      if(!currFile.isFile()) {
         return false;
      }
      
      // With no suffixes given, every regular file is searchable.
      if(extensions == null || extensions.length == 0) {
         return true;
      }
      
      String fileName = currFile.getName();
      for(int i = 0; i < extensions.length; i++) {
         // Plain, case-sensitive suffix match: "xml" also matches "fooxml", so include the dot
         // when only real extensions are meant.
         if(fileName.endsWith(extensions[i])) {
            return true;
         }
      }
      return false;
   }
}
