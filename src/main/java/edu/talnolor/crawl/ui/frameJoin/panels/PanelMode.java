/*
 * Offers seven radio buttons, one for each join mode, with union selected at the start.
 * JoinListener reads the mode by testing these fields in a fixed order and treats no match as the
 * asymmetric difference. Union is placed alone at the top left, and the other six fill a grid
 * anchored to it in the order their setters run. Each button reports clicks to the main panel
 * through a ValidateListener.
 */
package edu.talnolor.crawl.ui.frameJoin.panels;

import javax.swing.JRadioButton;

import net.mivabex.dev.utils.layout.AbstractPanel;
import net.mivabex.dev.utils.layout.ValidateListener;

public class PanelMode
   extends AbstractPanel
{

   public JRadioButton union;
   public JRadioButton intersect;
   public JRadioButton nonIntersect;
   public JRadioButton totalIntersect;
   public JRadioButton totalDifference;
   public JRadioButton symmetricDifference;
   public JRadioButton asymmetricDifference;

   public PanelMode(PanelMain parent) {
      super("mainJoinModeBdr", 260, 125);
      startButtonGroup();
      setUnion(parent);
      // The grid is anchored to union, so union must be created and placed before the grid starts.
      // The call order of the remaining setters fixes their grid positions.
      layoutGrid.start(0, 3, 0, panel, union);
      setIntersect(parent);
      setTotalIntersect(parent);
      setSymmetricDifference(parent);
      setNonIntersect(parent);
      setTotalDifference(parent);
      setAsymmetricDifference(parent);
      layoutGrid.end();
      endButtonGroup();
      // Union is the default and also the first mode JoinListener tests.
      union.setSelected(true);
   }

   @Override
   public void setEnabled(boolean enabled) {
      union.setEnabled(enabled);
      intersect.setEnabled(enabled);
      nonIntersect.setEnabled(enabled);
      totalIntersect.setEnabled(enabled);
      totalDifference.setEnabled(enabled);
      symmetricDifference.setEnabled(enabled);
      asymmetricDifference.setEnabled(enabled);
   }

   /**
    * No control here depends on other state, so there is nothing to update when the main panel
    * revalidates.
    */
   @Override
   public void validate() {

   }

   private void setUnion(PanelMain parent) {
      union = createRadioButton("mainJoinModeUnion", "mainJoinModeUnionTT", 120, 25, true);
      // Each button hands the main panel to a ValidateListener, as the list does with its
      // selection listener.
      union.addActionListener(new ValidateListener(parent));
      layout("West", union, 0, "West", panel);
      layout("North", union, 0, "North", panel);
      add(union);
   }

   private void setIntersect(PanelMain parent) {
      intersect = createRadioButton("mainJoinModeIntersect", "mainJoinModeIntersectTT", 120, 25, true);
      intersect.addActionListener(new ValidateListener(parent));
      layoutGrid.place(intersect);
   }

   private void setTotalIntersect(PanelMain parent) {
      totalIntersect = createRadioButton("mainJoinModeTotalIntersect", "mainJoinModeTotalIntersectTT", 120, 25, true);
      totalIntersect.addActionListener(new ValidateListener(parent));
      layoutGrid.place(totalIntersect);
   }

   private void setSymmetricDifference(PanelMain parent) {
      symmetricDifference = createRadioButton("mainJoinModeSymmetricDifference", "mainJoinModeSymmetricDifferenceTT", 120, 25, true);
      symmetricDifference.addActionListener(new ValidateListener(parent));
      layoutGrid.place(symmetricDifference);
   }

   private void setNonIntersect(PanelMain parent) {
      nonIntersect = createRadioButton("mainJoinModeNonIntersect", "mainJoinModeNonIntersectTT", 120, 25, true);
      nonIntersect.addActionListener(new ValidateListener(parent));
      layoutGrid.place(nonIntersect);
   }

   private void setTotalDifference(PanelMain parent) {
      totalDifference = createRadioButton("mainJoinModeTotalDifference", "mainJoinModeTotalDifferenceTT", 120, 25, true);
      totalDifference.addActionListener(new ValidateListener(parent));
      layoutGrid.place(totalDifference);
   }

   private void setAsymmetricDifference(PanelMain parent) {
      asymmetricDifference = createRadioButton("mainJoinModeAsymmetricDifference", "mainJoinModeAsymmetricDifferenceTT", 120, 25, true);
      asymmetricDifference.addActionListener(new ValidateListener(parent));
      layoutGrid.place(asymmetricDifference);
   }

}
