/*
 * Merges several saved search-result files into one result tree, using the set operation chosen in
 * the mode panel. On click it reads the entries, flag filter, master index and mode on the event
 * thread, hides the main frame and starts a worker thread. The worker loads each file into the
 * shared database in turn and copies its tree into a FileResults record, because each load
 * replaces the previous results. It then aligns the roots, reloads the master file, clears its
 * tree and rebuilds it from the chosen paths. A failure at any step goes through error, which
 * restores the snapshot that was open before the join.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import edu.talnolor.Main;
import edu.talnolor.crawl.ui.panels.PanelFiles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashSet;

import net.mivabex.dev.Console;
import net.mivabex.dev.Prompt;
import net.mivabex.dev.Resources;
import net.mivabex.dev.SetUtils;
import net.mivabex.dev.StringUtils;

@SuppressWarnings("Duplicates")
public class JoinListener
   implements ActionListener
{

   /**
    * Mode codes are set from the radio buttons and mapped to a SetUtils call in createFileTree;
    * any value not handled by an earlier case falls to the asymmetric difference.
    */
   private final static int MODE_UNION = 0;
   private final static int MODE_INTERSECT = 1;
   private final static int MODE_NON_INTERSECT = 2;
   private final static int MODE_TOTAL_INTERSECT = 3;
   private final static int MODE_TOTAL_DIFFERENCE = 4;
   private final static int MODE_SYMMETRIC_DIFFERENCE = 5;
   private final static int MODE_ASYMMETRIC_DIFFERENCE = 6;

   private final PanelMain parent;

   protected JoinListener(PanelMain parent) {
      this.parent = parent;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // Captured so that error can reload what was open before the join; error reloads it only
      // when it is not null.
      final File originalSnapshot = Main.currSnapshot();
      final String[] files = parent.list.getEntries();
      final boolean[] flags = parent.flags.getFlags();
      final int masterIndex = parent.list.getMasterIndex();
      // The join button is enabled only when a master is set (see PanelMain.validate), so
      // masterIndex is not -1 here. getEntries has already removed the master label from this
      // path.
      final File master = new File(files[masterIndex]);
      final int mode;
      // The buttons are tested in this order, and the last mode is used when none of the earlier
      // buttons is selected.
      if (parent.mode.union.isSelected()) {
         mode = MODE_UNION;
      }
      else if (parent.mode.intersect.isSelected()) {
         mode = MODE_INTERSECT;
      }
      else if (parent.mode.nonIntersect.isSelected()) {
         mode = MODE_NON_INTERSECT;
      }
      else if (parent.mode.totalIntersect.isSelected()) {
         mode = MODE_TOTAL_INTERSECT;
      }
      else if (parent.mode.totalDifference.isSelected()) {
         mode = MODE_TOTAL_DIFFERENCE;
      }
      else if (parent.mode.symmetricDifference.isSelected()) {
         mode = MODE_SYMMETRIC_DIFFERENCE;
      }
      else {
         mode = MODE_ASYMMETRIC_DIFFERENCE;
      }

      /* Perform join operation. */
      Main.frameMain.hide();
      // The frame is hidden and the load window started before the worker runs. The worker, or
      // error, later stops the window and shows the frame again.
      Console.windowLoad.start(null, null);
      (new Thread(new Runnable() {
         @Override
         public void run() {
            // One record per list entry, in list order, so results[masterIndex] is the master
            // file.
            FileResults[] results = new FileResults[files.length];
            boolean flatMode = false;
            for (int i = 0; i < results.length; i ++) {
               // The database holds one loaded result at a time, so each file's tree data is read
               // out before the next file is loaded.
               if (!Main.database().loadSearchResults(new File(files[i]))) {
                  error("Load", originalSnapshot, files[i]);
                  return;
               }
               // The first file decides whether the trees are flat. Example: with a flat first
               // file and a non-flat third file, the join stops at the third file and names its
               // path in the message.
               if (i == 0) {
                  flatMode = Main.database().results().resultTree().isFlat();
               }
               else if (Main.database().results().resultTree().isFlat() != flatMode) {
                  error("Flat", originalSnapshot, files[i]);
                  return;
               }
               String root = Main.database().results().resultTree().getFilePath();
               String[] prefixes = Main.database().results().resultTree().getPrefixes();
               String[] paths = Main.database().results().resultTree().getPaths();
               long[] sizes = Main.database().results().resultTree().getPathSizes();
               // nodeFlags holds one value per path, and addToFileTree treats -1 as no flag.
               int[] nodeFlags = Main.database().results().resultTree().getFlags(PanelFiles.NODE_FACTORY);
               results[i] = new FileResults(root, prefixes, paths, sizes, nodeFlags);
            }

            /* If in non-flat mode, consolidate output files to all have the
             * same root. */
            if (!flatMode && !consolidateRoot(results)) {
               // A null path selects the message form that takes no argument.
               error("Root", originalSnapshot, null);
               return;
            }

            /* Create the master result. */
            Main.database().loadSearchResults(master);
            // The master file is loaded last, so the tree being rebuilt is the master's. Clearing
            // resets it to results[masterIndex].root, which in non-flat mode is the common root
            // from consolidateRoot.
            Main.database().results().resultTree().clear(results[masterIndex].root);
            createFileTree(results, masterIndex, flags, mode);

            // On success the worker stops the load window and shows the main frame with a null
            // argument, while error shows it with the original snapshot.
            Console.windowLoad.stop();
            Prompt.message(Resources.__("mainJoinCompleteH"), Resources.__("mainJoinCompleteMsg"));
            Main.frameMain.modify();
            Main.frameMain.show(null);
         }
      })).start();
   }

   /**
    * Builds resource keys from the error code; for example "Flat" gives mainJoinErrorFlatH and
    * mainJoinErrorFlatMsg. The path is passed as a message argument when one is given.
    */
   private static void error(String error, File originalSnapshot, String path) {
      final String header = Resources.__("mainJoinError" + error + "H");
      final String message;
      if (path != null) {
         message = Resources.__("mainJoinError" + error + "Msg", path);
      }
      else {
         message = Resources.__("mainJoinError" + error + "Msg");
      }

      // Reloading the original snapshot replaces whatever the worker loaded last, before the
      // prompt and the frame appear.
      if (originalSnapshot != null) {
         Main.database().loadSearchResults(originalSnapshot);
      }
      Console.windowLoad.stop();
      Prompt.show(header, message);
      Main.frameMain.show(originalSnapshot);
   }

   /**
    * Gives every result the same root. Equal roots, or a root and folders below it, keep that
    * root. Otherwise the common prefix is cut back to its last separator, and that separator is
    * dropped. Example: /data/a1 and /data/a2 share /data/a, which becomes /data; /data/a and
    * /data/a/b keep /data/a. Returns false on an empty prefix or a
    * NullPointerException.
    */
   private static boolean consolidateRoot(FileResults[] results) {
      String[] roots = new String[results.length];
      for (int i = 0; i < roots.length; i ++) {
         roots[i] = results[i].root;
      }

      /* Find the longest prefix shared by all roots. */
      String commonRoot;
      try {
         commonRoot = StringUtils.longestCommonPrefix(roots);
         if (commonRoot.length() == 0) {
            return false;
         }
      }
      catch (NullPointerException exc) {
         return false;
      }

      // A root as long as the common prefix equals it, and one that goes on with a separator is
      // below it, so then the common prefix is itself a whole directory and is kept.
      boolean sameRoots = true;
      for (int i = 0; i < roots.length; i ++) {
         if (roots[i].length() != commonRoot.length() && "/\\".indexOf(roots[i].charAt(commonRoot.length())) < 0) {
            sameRoots = false;
            break;
         }
      }

      /* Remove the latest subdirectory from the common root. */
      if (!sameRoots) {
         while (!commonRoot.endsWith("/") && !commonRoot.endsWith("\\")) {
            commonRoot = commonRoot.substring(0, commonRoot.length() - 1);
            // A prefix with no separator cannot be cut back to a directory. Example: roots ab and
            // ac share a, which trims to nothing, so the join fails.
            if (commonRoot.length() == 0) {
               return false;
            }
         }
         commonRoot = commonRoot.substring(0, commonRoot.length()-1);
      }

      /* Alter roots to use new common formatting. */
      for (int i = 0; i < roots.length; i ++) {
         // Only the roots change; paths and prefixes keep the values that were loaded.
         results[i].root = commonRoot;
      }

      return true;
   }

   private static void createFileTree(FileResults[] results, int masterIndex, boolean[] flags, int mode) {
      // Each file's paths become a set so SetUtils can combine them, and duplicate paths within
      // one file collapse to one.
      HashSet<String>[] sets = new HashSet[results.length];
      for (int i = 0; i < sets.length; i ++) {
         sets[i] = new HashSet<String>();
         for (int j = 0; j < results[i].paths.length; j ++) {
            sets[i].add(results[i].paths[j]);
         }
      }
      HashSet<String> entries;
      switch(mode) {
         case MODE_UNION:
            entries = SetUtils.union(sets);
            break;
         case MODE_INTERSECT:
            entries = SetUtils.intersect(sets);
            break;
         case MODE_NON_INTERSECT:
            entries = SetUtils.nonIntersect(sets);
            break;
         case MODE_TOTAL_INTERSECT:
            entries = SetUtils.totalIntersect(sets);
            break;
         case MODE_TOTAL_DIFFERENCE:
            entries = SetUtils.totalDifference(sets);
            break;
         case MODE_SYMMETRIC_DIFFERENCE:
            entries = SetUtils.symmetricDifference(sets);
            break;
         default:
            entries = SetUtils.asymmetricDifference(sets);
            break;
      }
      /* Prioritize adding master to tree. */
      FileResults toAdd = results[masterIndex];
      // addToFileTree removes each path from entries once it is added. So a path found in both the
      // master and another file gets the master's prefix, size and flag, and the other file's copy
      // is skipped.
      for (int k = 0; k < toAdd.paths.length; k ++) {
         addToFileTree(toAdd, k, entries, flags);
      }
      // The other files follow in list order, so among non-master files the earliest listed one
      // supplies a shared path.
      for (int k = 0; k < results.length; k ++) {
         if (k == masterIndex) {
            continue;
         }
         toAdd = results[k];
         for (int j = 0; j < toAdd.paths.length; j ++) {
            addToFileTree(toAdd, j, entries, flags);
         }
      }
   }

   private static void addToFileTree(FileResults result, int index, HashSet<String> entries, boolean[] flags) {
      /* Skip results not in the set of entries to be joined. */
      if (entries.contains(result.paths[index])) {
         /* Skip results not switched on in the flag panel. */
         if (!flags[Math.max(0, result.flags[index])]) {
            // Math.max sends flag -1 to checkbox 0, so unflagged paths follow the first flag row.
            // A path filtered out here stays in entries, so the same path from a later file is
            // checked again against that file's flag.
            return;
         }
         Main.database().results().resultTree().add(result.prefixes[index], result.paths[index], false, result.sizes[index]);
         // -1 removes any flag the path carries in the loaded master results; any other value is
         // narrowed to a byte and set.
         if (result.flags[index] == -1) {
            Main.database().results().removeFlag(result.paths[index]);
         }
         else {
            Main.database().results().setFlag(result.paths[index], (byte)result.flags[index]);
         }
         // Removing the path makes every later file skip it, which is how the first copy added
         // wins.
         entries.remove(result.paths[index]);
      }
   }

   /**
    * Plain copy of one file's tree. The arrays run in parallel, so index k in prefixes, paths,
    * sizes and flags describes one path. root is the only field that consolidateRoot rewrites.
    */
   private static class FileResults {

      private String root;
      private final String[] prefixes;
      private final String[] paths;
      private final long[] sizes;
      private final int[] flags;

      private FileResults(String root, String[] prefixes, String[] paths, long[] sizes, int[] flags) {
         this.root = root;
         this.prefixes = prefixes;
         this.paths = paths;
         this.sizes = sizes;
         this.flags = flags;
      }

   }

}
