package net.mivabex.dev.utils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Wrapper for {@link JPopupMenu} with
 * {@link KeyStroke} -> Action mapping.
 * 
 */
public class JAcceleratedPopupMenu {

	/** Menu backing. */
	private JPopupMenu menu;
	
	/**
	 * Creates an empty accelerated popup menu.
	 * 空的弹出的加速菜单
	 */
	public JAcceleratedPopupMenu() {
		menu = new JPopupMenu(); // JPopupMenu是一种小型的弹出用户界面，用于显示控制选择的选项
	}
	
	/**
	 * Attempts to trigger an action with a {@link KeyEvent} keystroke.
	 * @param e Event containing a key stroke.
	 * @return If a key stroke was activated.
	 */
	public boolean pressKey(KeyEvent e) {
		KeyStroke keystroke = KeyStroke.getKeyStrokeForEvent(e); // 获得一个表示一个键盘操作事件将要触发或者已经触发的键盘操作事件的KeyStroke对象
		// Finds the bindings registered by addMenuItem and addMenu. The popup does not have to be
		// showing.
		ActionListener listener = menu.getActionForKeyStroke(keystroke);
		if (listener != null) {
			// The bound actions ignore their event, so null is passed.
			listener.actionPerformed(null); // listener生效
			return true;
		}
		return false;
	}
	
	/**
	 * Shows the menu as a popup.
	 * @param invoker The component in whose coordinate system the popup menu is to be displayed
	 * @param x The x location of the JPopupMenu in invoker's coordinate system
	 * @param y The y location of the JPopupMenu in invoker's coordinate system
	 */
	public void show(Component invoker, int x, int y) {
		menu.show(invoker, x, y);
	}
	
	/**
	 * Appends a separator to the end of the menu.
	 */
	public void addSeparator() {
		menu.addSeparator();
	}
	
	/**
	 * Appends the given {@link JMenuItem} to the current menu, and builds an action listener map if applicable.
	 * @param item Menu to append.
	 */
	public void addMenuItem(final JMenuItem item) {
		KeyStroke accelerator = item.getAccelerator(); // 获取此菜单项的快捷键
		if (accelerator != null) {
			// The item itself is the action key, so items with equal text keep their own bindings.
			// WHEN_IN_FOCUSED_WINDOW: the binding fires while the menu is in the focused window.
			menu.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(accelerator, item);
			
			menu.getActionMap().put(item, new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The item's own listeners run first, then the popup closes.
					item.doClick();
					menu.setVisible(false); // 隐藏菜单
				}
			});
		}
		// An item without an accelerator is added with no binding.
		menu.add(item);
	}
	
	/**
	 * Appends the given {@link JMenu} to the current menu, and builds an action listener map for any submenus or menu items.
	 * @param menu Menu to append.
	 * @param inheritAccelerators Map children to {@link KeyStroke}.
	 */
	public void addMenu(JMenu menu, boolean inheritAccelerators) {
		// When false, the submenu is still added, but none of its accelerators can be reached
		// through pressKey.
		if (inheritAccelerators) {
			addMenu(menu);
		}
		this.menu.add(menu);
	}
	/**
	 * Builds an action listener map for a {@link JMenu}'s children.
	 * @param menu Indexes sub components for accelerator bindings.
	 */
	private void addMenu(JMenu menu) {
		Component[] components = menu.getMenuComponents();
		for (int i = 0; i < components.length; ++i) {
			// Submenus are searched at any depth. Separators and other components are skipped.
			if (components[i] instanceof JMenu) { // recurse into submenus
				addMenu((JMenu)components[i]);
			} else if (components[i] instanceof JMenuItem) {
				final JMenuItem item = (JMenuItem)components[i];
				KeyStroke accelerator = item.getAccelerator();
				if (accelerator != null) {
					this.menu.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(accelerator, item);
					
					this.menu.getActionMap().put(item, new AbstractAction() {

						@Override
						public void actionPerformed(ActionEvent e) {
							item.doClick();
							JAcceleratedPopupMenu.this.menu.setVisible(false);
						}
					});
				}
			}
		}
	}
}
