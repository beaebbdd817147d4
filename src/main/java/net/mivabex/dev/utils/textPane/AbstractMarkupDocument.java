package net.mivabex.dev.utils.textPane;

import javax.swing.text.DefaultStyledDocument;

/**
 * A styled document that offers content assist suggestions.
 */
public abstract class AbstractMarkupDocument extends DefaultStyledDocument {

	private static final long serialVersionUID = -2381532946640231880L;

	/**
	 * Inserts the chosen suggestion.
	 * @param text The suggestion's plain text.
	 */
	public abstract void chooseSuggestion(String text);
	
	/**
	 * Hides the content assist.
	 */
	public abstract void hideContentAssist();
	
	/**
	 * Gives the focus back to the document's text pane.
	 */
	public abstract void requestFocus();

}
