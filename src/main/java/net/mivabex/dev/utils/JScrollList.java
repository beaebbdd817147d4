package net.mivabex.dev.utils;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.mivabex.dev.utils.layout.AbstractPanel;

/**
 * {@link AbstractPanel} containing a {@link JList} and a {@link JScrollPane}.
 */
public class JScrollList extends AbstractPanel {

	/** 
	 * Specify the use of the "HORIZONTAL_WRAP" layoutOrientation. 
	 * @see JList#setLayoutOrientation(int)
	 */
	public static final int HORIZONTAL_WRAP = JList.HORIZONTAL_WRAP;
	/**
	 * Specify the use of the "VERTICAL" layoutOrientation. 
	 * @see JList#setLayoutOrientation(int)
	 */
	public static final int VERTICAL = JList.VERTICAL;
	/** 
	 * Specify the use of the "VERTICAL_WRAP" layoutOrientation. 
	 * @see JList#setLayoutOrientation(int)
	 */
	public static final int VERTICAL_WRAP = JList.VERTICAL_WRAP;
	
	/** 
	 * Only one list index can be selected at a time. 
	 * In this mode, the selectionModel.selectionInterval method and the selectionModel.addSelectionInterval method are equivalent, 
	 * both simply setting the one selection (or if index1 == -1, clearing the selection). 
	 * @see JList#setSelectionMode(int)
	 */
	public static final int SINGLE = ListSelectionModel.SINGLE_SELECTION;
	/** 
	 * Only one contiguous interval can be selected at a time. 
	 * In this mode, the selectionModel.addSelectionInterval method behaves like selectionModel.selectionInterval 
	 * (replacing the current selection) if the specified interval isn't adjacent to, or overlapping, the current selection. 
	 * @see JList#setSelectionMode(int)
	 */
	public static final int SINGLE_INTERVAL = ListSelectionModel.SINGLE_INTERVAL_SELECTION;
	/** 
	 * In this mode, there's no restriction on what can be selected. 
	 * This mode is the default. 
	 * @see JList#setSelectionMode(int)
	 */
	public static final int MULTI_INTERVAL = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

	private JList<String> list;
	private DefaultListModel<String> model;
	private String[] tooltips;
	private JScrollPane scrollPane;
	
	/**
	 * Builds a {@link javax.swing.JList} and a {@link JScrollPane}.
	 * @param selectionMode Selection model to use int he list.
	 * @param wrapMode Wrap mode to use in the list.
	 * @param preferredWidth Width of this panel.
	 * @param preferredHeight Height of this panel.
	 */
	public JScrollList(int selectionMode, int wrapMode, int preferredWidth, int preferredHeight) {
		super(preferredWidth, preferredHeight);
		setList(selectionMode, wrapMode);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Only the list is enabled or disabled. The panel keeps its own state.
		list.setEnabled(enabled);
	}
	
	/**
	 * Overridden to do nothing, so validation requests on this panel have no effect.
	 */
	@Override
	public void validate() {
		// ignore
	}
	
	//====GETTERS====
	
	/**
	 * @return The {@link JList} generated from {@link #setList}.
	 */
	public JList<String> list() {
		return list;
	}
	/**
	 * @return The {@link DefaultListModel} generated from {@link #setList}.
	 */
	public DefaultListModel<String> model() {
		return model;
	}

	//====PUBLIC METHODS====
	
	/**
	 * Updates a text feed list with a new {@link String}.
	 * @param tooltips Tool tip for each of the respective list items.
	 * @param entries New list to clear and replace with.
	 */
	public void updateView(String[] tooltips, String... entries) {
		// tooltips is indexed in step with entries. It may be null or shorter than entries; rows
		// without a tip fall back to the default tooltip.
		this.tooltips = tooltips;
		// The model is emptied first, so entries replace the old contents rather than being
		// appended.
		model.removeAllElements();
		for (String s : entries) {
			model.addElement(s);
		}
		// The scroll pane gets the panel's preferred size minus border and insets. For example,
		// width 200 with borderWidth 4 and left and right of 5 each gives 186.
		scrollPane.setPreferredSize(new Dimension(
				getPreferredSize().width-borderWidth()-left()-right(),
				getPreferredSize().height-borderHeight()-top()-bottom() 
				));
		// 设置滚动面板视图
		scrollPane.setViewportView(list);
	}
	
	//====PRIVATE METHODS====
	
	/**
	 * Builds the {@link JList} and the {@link JScrollPane}.
	 * @param selectionMode Selection model to use int he list.
	 * @param wrapMode Wrap mode to use in the list.
	 */
	private void setList(int selectionMode, int wrapMode) {
		model = new DefaultListModel<String>();
		list = new JList<String>(model) {
			private static final long serialVersionUID = 7843413194965723770L;

			@Override
			public String getToolTipText(MouseEvent e) {
				// locationToIndex returns -1 on an empty list, and the range check below rejects
				// it.
				int row = locationToIndex(e.getPoint());
				if (tooltips != null && row >= 0 && row < tooltips.length) {
					return tooltips[row];
				}
				// Falls back to the list's own tooltip when no row-specific tip applies.
				return super.getToolTipText();
			}
		};
		// The values are expected to be the constants above, which mirror the JList and
		// ListSelectionModel values.
		list.setSelectionMode(selectionMode);
		list.setLayoutOrientation(wrapMode);
		scrollPane = new JScrollPane(list);
		layoutFill(scrollPane, 0, panel, panel, panel, panel);
		add(scrollPane);
	}
	
}
