/*
 * Shows one PanelFlag row for each flag PanelFiles reports, and returns which rows are ticked. The
 * result is a boolean array indexed by flag value, which JoinListener uses to filter the joined
 * paths.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import edu.talnolor.crawl.ui.frameFlags.panels.PanelFlag;
import edu.talnolor.crawl.ui.panels.PanelFiles;

import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelFlags
   extends AbstractPanel
{

   public PanelFlag[] flag;
   private final boolean[] flags;

   public PanelFlags() {
      super("mainJoinFlagsBdr", 260, 210);
      layoutGrid.start(1, 0, 5, panel, panel);
      setFlags();
      layoutGrid.end();

      // Allocated after setFlags, because the row count is only known once flag has been filled.
      this.flags = new boolean[flag.length];
   }

   @Override
   public void setEnabled(boolean enabled) {
      for (int i = 0; i < flag.length; i ++) {
         flag[i].setEnabled(enabled);
      }
   }

   @Override
   public void validate() {
      for (int i = 0; i < flag.length; i ++) {
         flag[i].validate();
      }
   }

   /**
    * Refills and returns the same array on every call, so a caller that keeps the array also sees
    * later changes.
    */
   protected boolean[] getFlags() {
      for (int i = 0; i < flag.length; i ++) {
         flags[i] = flag[i].enabled.isSelected();
      }
      return flags;
   }

   private void setFlags() {
      flag = new PanelFlag[PanelFiles.getNumFlags()];
      for (int i = 0; i < flag.length; i ++) {
         // Row i stands for flag value i, which matches the index JoinListener.addToFileTree looks
         // up.
         flag[i] = new PanelFlag(null, i);
         flag[i].setPreferredSize(240, flag[i].getPreferredSize().height);
         flag[i].enabled.setToolTipText(HTML.wrap(Resources.__("mainJoinFlagsTT")));
         flag[i].label.setToolTipText(HTML.wrap(Resources.__("mainJoinFlagsTT")));
         layoutGrid.place(flag[i].panel);
      }
   }

}
