/*
 * Builds the join frame's content: instructions across the top, the mode and flag panels stacked
 * on the right, the file list filling the left, and the join button at the bottom right. Every
 * listener in this package holds this panel as its parent. Its validate passes down to the
 * sub-panels and decides whether joining is allowed.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import javax.swing.JButton;

import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelMain
   extends AbstractPanel
{

   public PanelFlags flags;
   public PanelList list;
   public PanelMode mode;
   public JButton join;

   private JLabelHTML instructions;

   public PanelMain() {
      // Creation follows the layout anchors: mode sits below the instructions and flags below
      // mode. The list fills between the instructions and mode, so setList must run after
      // setInstructions and setMode.
      setInstructions();
      setMode();
      setFlags();
      setJoin();
      setList();
   }

   @Override
   public void setEnabled(boolean enabled) {
      list.setEnabled(enabled);
      mode.setEnabled(enabled);
      flags.setEnabled(enabled);
      join.setEnabled(enabled);
   }

   @Override
   public void validate() {
      list.validate();
      mode.validate();
      flags.validate();
      // Joining needs at least two entries and a chosen master, and JoinListener relies on this
      // when it looks up files by the master index.
      join.setEnabled(list.list.model().getSize() > 1 && list.getMasterIndex() != -1);
   }

   private void setInstructions() {
      this.instructions = this.createLabel("mainJoinInstructions", null);

      this.layout("West", instructions, 5, "West", panel);
      this.layout("North", instructions, 5, "North", panel);
      this.layout("East", instructions, -5, "East", panel);

      add(instructions);
   }

   private void setMode() {
      mode = new PanelMode(this);
      layout("East", mode.panel, -5, "East", panel);
      layout("North", mode.panel, 5, "South", instructions);
      add(mode.panel);
   }

   private void setFlags() {
      flags = new PanelFlags();
      layout("East", flags.panel, -5, "East", panel);
      layout("North", flags.panel, 5, "South", mode.panel);
      add(flags.panel);
   }

   private void setJoin() {
      join = createButton("mainJoin", "mainJoinTT", -1, -1);
      join.addActionListener(new JoinListener(this));
      layout("East", join, -5, "East", panel);
      layout("South", join, -5, "South", panel);
      add(join);
   }

   private void setList() {
      list = new PanelList(this);
      layoutFill(list.panel, 5, instructions, mode.panel, panel, panel);
      add(list.panel);
   }

}
