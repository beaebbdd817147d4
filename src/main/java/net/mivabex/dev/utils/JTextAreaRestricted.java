package net.mivabex.dev.utils;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * {@link JTextArea} that only accepts valid (defined by character) characters into the document model.
 * Removes the assigned action if newlines or tabs are not allowed.
 */
public class JTextAreaRestricted extends JTextArea {

	private static final long serialVersionUID = -4754204593860852380L;

	/** Allows newline insertions. */
	private final boolean allowNewline;
	/** Allows tab insertions. */
	private final boolean allowTab;
	
	/**
	 * Creates a text area.
	 * @param allowNewline Allow newline insertion.
	 * @param allowTab Allow tab insertion.
	 * @see JTextArea
	 */
	public JTextAreaRestricted(String text, int rows, int columns, boolean allowNewline, boolean allowTab) {
		super(null, rows, columns);
		// Tabs are 4 columns wide. Long lines wrap at word boundaries.
		setTabSize(4);
		setLineWrap(true);
		setWrapStyleWord(true);
		this.allowNewline = allowNewline;
		this.allowTab = allowTab;
		// The text is set once the flags are known, so only what they restrict is removed.
		setText(text);
		
		// Removes the typed newline, return and tab bindings from this area's own focused map.
		InputMap defaultMap = getInputMap(); // 取出组件输入映射
		if (!allowNewline) {
			defaultMap.remove(KeyStroke.getKeyStroke('\n')); // 把换行符移除
			defaultMap.remove(KeyStroke.getKeyStroke('\r')); // 把回车符移除
		}
		if (!allowTab) {
			defaultMap.remove(KeyStroke.getKeyStroke('\t')); // 把tab移除
		}
		setInputMap(JComponent.WHEN_FOCUSED, defaultMap); // 设置组件输入映射
	}
	
	//====OVERRIDDEN METHODS====
	// 除掉换行符、回车符和tab，其他属性不变
	
	@Override
	public void insert(String str, int pos) {
		// Text inserted through these overrides is filtered, which includes pasted text arriving
		// via replaceSelection.
		super.insert(replace(str), pos);
	}
	@Override
	public void append(String str) {
		super.append(replace(str));
	}
	@Override
	public void replaceRange(String str, int start, int end) {
		super.replaceRange(replace(str), start, end);
	}
	@Override
	public void replaceSelection(String content) {
		super.replaceSelection(replace(content));
	}

	//====EXTENDED METHODS====
	
	/**
	 * @return Removes newline and tab characters if restricted.
	 */
	@Override
	public String getText() {
		// 获取除掉换行符、回车符和tab的文本内容
		return replace(super.getText());
	}
	/**
	 * @param t Removes newline and tab characters if restricted.
	 */
	@Override
	public void setText(String t) {
		// 设置除掉换行符、回车符和tab的文本内容
		super.setText(replace(t));
	}

	//====PRIVATE====
	
	/**
	 * Removes newline and tab characters if restricted.
	 * @param string String to replace characters in.
	 * @return String that has had control characters removed (if restricted).
	 */
	private String replace(String string) {
		// Null, which clears the area, is passed on as it is.
		if (string == null) {
			return null;
		}
		if (!allowNewline) {
			// Example: "a\r\nb" becomes "ab" when newlines are not allowed.
			string = string.replaceAll("\\n", "").replaceAll("\\r", "");
		}
		if (!allowTab) {
			string = string.replaceAll("\\t", "");
		}
		return string;
	}
}
