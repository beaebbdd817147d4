/*
 * Action listener that asks for confirmation through a localized prompt and calls the frame's
 * revert only when the answer is OK.
 */
package net.mivabex.dev;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class RevertFileListener implements ActionListener {
	
	private AbstractFrame frame;
	
	protected RevertFileListener(AbstractFrame frame) {
		this.frame = frame;
	}
	
	//Methods
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int choice = Prompt.show(Resources.__("appRevertConfirmH"), Resources.__("appRevertConfirmMsg"));
		if(choice == JOptionPane.OK_OPTION) {
			frame.revert();
		}
	}
}
