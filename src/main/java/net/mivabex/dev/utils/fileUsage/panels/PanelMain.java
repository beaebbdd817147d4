/*
 * Builds the report window's content: instructions at the top, a generate button at the bottom
 * left, a hide button at the bottom right and a report panel filling the space between them. The
 * generate button owns a RunReportListener bound to the given processor. That listener disables
 * this panel during a run and pushes the finished report through updateView.
 */
package net.mivabex.dev.utils.fileUsage.panels;

import javax.swing.JButton;
import javax.swing.SpringLayout;

import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.fileUsage.AbstractFileProcessor;
import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelMain extends AbstractPanel{
   public JButton hide, generate;
   public PanelReport report;
   
   private JLabelHTML instructions;
   
   public PanelMain(AbstractFileProcessor processor, boolean allowsMulti){
      setInstructions(allowsMulti);
      setGenerate(processor);
      setHide();
      // Must run last, since the report is laid out against the instructions label and the
      // generate button created by the earlier calls.
      setReport();
   }
   
   public void setEnabled(boolean enabled){
      this.hide.setEnabled(enabled);
      this.generate.setEnabled(enabled);
      this.report.setEnabled(enabled);
   }
   
   public void validate(){
      report.validate();
   }
   
   /**
    * Called by RunReportListener from its search thread with the formatted report.
    */
   protected void updateView(String text){
      report.updateView(text);
   }
   
   private void setInstructions(boolean allowsMulti){
      
      // The multi variant of the instructions is chosen when entries may be used by more than one
      // file.
      if(allowsMulti){
         this.instructions = createLabel("mainReportInstructionsMulti", null);
      }else{
         this.instructions = createLabel("mainReportInstructions", null);
      }
      layout(SpringLayout.WEST, this.instructions, 5, SpringLayout.WEST, panel);
      layout(SpringLayout.EAST, this.instructions, -5, SpringLayout.EAST, panel);
      layout(SpringLayout.NORTH, this.instructions, 5, SpringLayout.NORTH, panel);
      
      add(this.instructions);
   }
   
   private void setGenerate(AbstractFileProcessor processor){
      this.generate = createButton("mainReportGenerate",
              "mainReportGenerateTT", 200, 26);
      this.generate.addActionListener(new RunReportListener(this, processor));
      layout(SpringLayout.WEST, this.generate, 5, SpringLayout.WEST, panel);
      layout(SpringLayout.SOUTH, this.generate, -5, SpringLayout.SOUTH, panel);
      
      add(this.generate);
   }
   
   private void setHide(){
      this.hide = createButton("mainReportHide", "mainReportHideTT", -1, -1);
      
      layout(SpringLayout.EAST, this.hide, -5, SpringLayout.EAST, panel);
      layout(SpringLayout.SOUTH, this.hide, -5, SpringLayout.SOUTH, panel);
      add(this.hide);
   }
   
   private void setReport(){
      this.report = new PanelReport();
      layoutFill(this.report.panel, 5, this.instructions, panel, this.generate, panel);
      
      add(this.report.panel);
   }
}
