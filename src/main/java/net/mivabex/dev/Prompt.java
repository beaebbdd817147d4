package net.mivabex.dev;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import net.mivabex.dev.utils.JLabelHTML;

/**
 * A static class for prompting messages to the user.
 * All methods are synchronous.
 */
public final class Prompt {
	
	// static class
	
	private Prompt() {
		
		// Thrown so that even a reflective call cannot create an instance of this static class.
		throw new AssertionError();
		
	}
	
	// members
	
	private static final int MESSAGE_WIDTH = 450;
	private static final int MESSAGE_HEIGHT = 250;
	
	/**
	 * Read at each prompt, so changing it affects later prompts only.
	 */
	private static Component messageComponent;
	/**
	 * These three components are created once and shared by all prompts. Each wrap call replaces
	 * the previous message in them.
	 */
	private static JTextPane textArea;
	private static JScrollPane scrollPane;
	private static JLabelHTML label;
	
	// methods
	
	/**
	 * Sets the component to be used to as the parent component for the prompts.
	 *
	 * @param	c 	The component to reference for calls to this class. If set to null, a default frame is used.
	 */
	public static void setMessageComponent(Component c) {
		
		messageComponent = c;
		
	}

	/**
	 * Prompts a simple information message.
	 * Includes a scroll frame to display long messages.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 */
	public static void messageScroll(String title, String message) {
		
		message(messageComponent, title, wrap(message, true));
		
	}
	
	/**
	 * Prompts a simple information message.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 */
	public static void message(String title, String message) {
		
		message(messageComponent, title, wrap(message, false));
		
	}
	
	/**
	 * Prompts a warning information message.
	 * Includes a scroll frame to display long messages.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 */
	public static void warningScroll(String title, String message) {
		
		warning(messageComponent, title, wrap(message, true));
		
	}
	
	/**
	 * Prompts a warning message.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 */
	public static void warning(String title, String message) {
		
		warning(messageComponent, title, wrap(message, false));
		
	}
	
	/**
	 * Prompts an error information message.
	 * Includes a scroll frame to display long messages.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 */
	public static void errorScroll(String title, String message) {
		
		error(messageComponent, title, wrap(message, true));
		
	}
	
	/**
	 * Prompts an error message.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 */
	public static void error(String title, String message) {
		
		error(messageComponent, title, wrap(message, false));
		
	}
	
	/**
	 * Prompts the user to choose one of the default <b>JOptionPane</b> values.
	 * Includes a scroll frame to display long messages.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 *	
	 * @return 	The value matching the user's choice.
	 */
	public static int showScroll(String title, String message) {
		
		return show(messageComponent, title, wrap(message, true));
		
	}
	
	/**
	 * Prompts the user to choose one of the default <b>JOptionPane</b> values.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 *	
	 * @return 	The value matching the user's choice.
	 */
	public static int show(String title, String message) {
		
		return show(messageComponent, title, wrap(message, false));
		
	}
	
	/**
	 * Prompts the user to choose one of the default <b>JOptionPane</b> values.
	 * Includes a scroll frame to display long messages.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 *	
	 * @return 	The value matching the user's choice.
	 */
	public static int showCancelScroll(String title, String message) {
		
		return showCancel(messageComponent, title, wrap(message, true));
		
	}
	
	/**
	 * Prompts the user to choose one of the default <b>JOptionPane</b> values.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 *	
	 * @return 	The value matching the user's choice.
	 */
	public static int showCancel(String title, String message) {
		
		return showCancel(messageComponent, title, wrap(message, false));
		
	}
	
	/**
	 * Prompts the user for an input string.
	 * Includes a scroll frame to display long messages.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 *	
	 * @return 	The string written by the user.
	 */
	public static String inputScroll(String title, String message) {
		
		return input(messageComponent, title, wrap(message, true));
		
	}
	
	/**
	 * Prompts the user for an input string.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 *	
	 * @return 	The string written by the user.
	 */
	public static String input(String title, String message) {
		
		return input(messageComponent, title, wrap(message, false));
		
	}

	/**
	 * Prompts the user for an input string.
	 * Includes a scroll frame to display long messages.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 * @param 	value 	The default input value.
	 *	
	 * @return 	The string written by the user.
	 */
	public static String inputDefaultScroll(String title, String message, String value) {
		
		return inputDefault(messageComponent, title, wrap(message, true), value);
		
	}
	
	/**
	 * Prompts the user for an input string.
	 *
	 * @param 	title 	The title of the prompt.
	 * @param	message 	The message content.
	 * @param 	value 	The default input value.
	 *	
	 * @return 	The string written by the user.
	 */
	public static String inputDefault(String title, String message, String value) {
		
		return inputDefault(messageComponent, title, wrap(message, false), value);
		
	}
	
	/*
	 * Prompts a simple information message.
	 *
	 * @param 	c 	The parent component.
	 * @param	message 	The message content.
	 */
	private static void message(Component c, String title, Object message) {
		
		JOptionPane.showMessageDialog(c, message, title, JOptionPane.INFORMATION_MESSAGE);
		
	}
	
	/*
	 * Prompts a warning message.
	 *
	 * @param 	c 	The parent component.
	 * @param	message 	The message content.
	 */
	private static void warning(Component c, String title, Object message) {
		
		JOptionPane.showMessageDialog(c, message, title, JOptionPane.WARNING_MESSAGE);
		
	}
	
	/*
	 * Prompts an error message.
	 *
	 * @param 	c 	The parent component.
	 * @param	message 	The message content.
	 */
	private static void error(Component c, String title, Object message) {
		
		JOptionPane.showMessageDialog(c, message, title, JOptionPane.ERROR_MESSAGE);
		
	}
	
	/*
	 * Prompts the user to choose one of the default <b>JOptionPane</b> values.
	 *
	 * @param 	c 	The parent component.
	 * @param	message 	The message content.
	 *	
	 * @return 	The value matching the user's choice.
	 */
	private static int show(Component c, String title, Object message) {
		
		// Returns YES_OPTION or NO_OPTION, or CLOSED_OPTION if the dialog is closed without a
		// choice.
		return JOptionPane.showConfirmDialog(c, message, title, JOptionPane.YES_NO_OPTION);
		
	}
	
	/*
	 * Prompts the user to choose one of the default <b>JOptionPane</b> values.
	 *
	 * @param 	c 	The parent component.
	 * @param	message 	The message content.
	 *	
	 * @return 	The value matching the user's choice.
	 */
	private static int showCancel(Component c, String title, Object message) {
		
		// Returns CANCEL_OPTION as well as the yes, no and closed values.
		return JOptionPane.showConfirmDialog(c, message, title, JOptionPane.YES_NO_CANCEL_OPTION);
		
	}
	
	/*
	 * Prompts the user for an input string.
	 *
	 * @param 	c 	The parent component.
	 * @param	message 	The message content.
	 *	
	 * @return 	The string written by the user.
	 */
	private static String input(Component c, String title, Object message) {

		// Returns null if the user cancels.
		return JOptionPane.showInputDialog(c, message, title, JOptionPane.QUESTION_MESSAGE);
		
	}
	
	/*
	 * Prompts the user for an input string.
	 *
	 * @param 	c 	The parent component.
	 * @param	message 	The message content.
	 * @param 	value 	The default input value.
	 *	
	 * @return 	The string written by the user.
	 */
	private static String inputDefault(Component c, String title, Object message, String value) {

		// With no selection values the dialog shows a text field, so the result is the typed
		// String, or null on cancel.
		return (String) JOptionPane.showInputDialog(c, message, title, JOptionPane.QUESTION_MESSAGE, null, null, value);
		
	}
	
	/*
	 * Wraps the specified message and returns an object to be used as a prompt message.
	 *
	 * @param	message 	The simple text message to wrap.
	 * @param 	scroll 	If true, uses a scroll pane. If false, wraps the message inside a stylized label.
	 *	
	 * @return 	The object to be used as prompt message.
	 */
	private static Object wrap(String message, boolean scroll) {
		
		// The scroll pane has a fixed size for long text, while the label is sized to the message.
		if (scroll) {
			
			return wrapPane(message);
			
		}
		
		else {
			
			return wrapLabel(message);
			
		}
		
	}
	
	/*
	 * Wraps the specified message and returns a shared scrollable text area.
	 *
	 * @param	message 	The simple text message to wrap.
	 *	
	 * @return 	The text area to be used as prompt message.
	 */
	private static JScrollPane wrapPane(String message) {
		
		if (textArea == null) {
		
			textArea = new JTextPane();
			
			// The message is parsed as HTML, so '<' and '&' in plain text are treated as markup.
			textArea.setContentType("text/html");
			// Makes the pane fall back to its own font, set below, for text that names no font in
			// the HTML.
			textArea.putClientProperty("JEditorPane.honorDisplayProperties", true);
			// Using the look-and-feel label font keeps scroll prompts matching label prompts.
			textArea.setFont(new JLabel().getFont());
			// Non-opaque with no border, so the text blends into the dialog background.
			textArea.setOpaque(false);
			textArea.setBorder(null);
			textArea.setMargin(new Insets(5, 5, 5, 5));
			textArea.setEditable(false);
		
		}
		
		// Set on every call, after the one-time setup, so the shared pane keeps its configuration.
		textArea.setText(message);
		
		if (scrollPane == null) {
		
			scrollPane = new JScrollPane();
			
			// A fixed preferred size of 450x250 makes long messages scroll instead of growing the
			// dialog.
			scrollPane.setPreferredSize(new Dimension(MESSAGE_WIDTH, MESSAGE_HEIGHT));
			scrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		
		}
		
		// After setText the caret sits at the end of the text. Moving it to 0 keeps the view
		// scrolled to the top.
		textArea.setCaretPosition(0);
		// Reattached on every call so the viewport shows the updated text pane.
		scrollPane.getViewport().setView(textArea);
		
		return scrollPane;
		
	}
	
	/*
	 * Wraps the specified message and returns a shared custom HTML label.
	 * Uses JLabelHTML to style the message.
	 *
	 * @param	message 	The simple text message to wrap.
	 *	
	 * @return 	The label to be used as prompt message.
	 */
	private static Object wrapLabel(String message) {
		
		if (label == null) {
			
			label = new JLabelHTML(MESSAGE_WIDTH);
			
		}
		
		// The message is measured as HTML before it is set. The minimum span on the X axis is the
		// width of its widest unbreakable part.
		View view = BasicHTML.createHTMLView(label, message);
		int minWidth = (int) view.getMinimumSpan(View.X_AXIS);
		// The width passed is the larger of that span and 450. Content needing 600 px gives 600;
		// anything narrower gives 450.
		label.overrideLabelWidth(minWidth > MESSAGE_WIDTH ? minWidth : MESSAGE_WIDTH);
		label.setText(message);
		
		return label;
		
	}
	
}
