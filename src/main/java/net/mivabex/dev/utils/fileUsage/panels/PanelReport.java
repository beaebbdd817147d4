/*
 * Shows the report as read-only HTML in a scrolling, transparent text pane.
 */
package net.mivabex.dev.utils.fileUsage.panels;

import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import net.mivabex.dev.utils.layout.AbstractPanel;

public class PanelReport extends AbstractPanel{
   public JTextPane data;
   private JScrollPane scrollPane;
   
   public PanelReport(){
      super("mainReportBdr");
      setData();
   }
   
   public void setEnabled(boolean enabled){
   
   }
   
   public void validate(){
   
   }
   
   protected void updateView(String text){
      this.data.setText(text);
      // Moving the caret to 0 keeps the view at the top of a new report instead of wherever
      // inserting the text left it.
      this.data.setCaretPosition(0);
      this.scrollPane.getViewport().setView(this.data);
   }
   
   private void setData(){
      this.data = new JTextPane();
      this.data.setContentType("text/html");
      // Honoring display properties makes the HTML render in the font set below, taken from a
      // default JLabel, so the report matches other labels.
      this.data.putClientProperty(
              JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
      this.data.setFont(new JLabel().getFont());
      
      this.data.setOpaque(false);
      this.data.setBorder(null);
      this.data.setMargin(new Insets(5, 5, 5, 5));
      
      this.data.setEditable(false);
      
      scrollPane = new JScrollPane(this.data);
      layoutFill(scrollPane, 5, panel, panel, panel, panel);
      
      add(scrollPane);
   }
   
   
}
