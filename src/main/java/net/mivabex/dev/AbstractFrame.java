package net.mivabex.dev;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.layout.AbstractPanel;

/**
 * Base class for editor windows. The constructor calls the subclass hooks createGenerator,
 * setPrimaryListeners, createMenu and setFrame in that order. These run before the subclass's own
 * field initializers.
 */
public abstract class AbstractFrame implements WindowListener
{
    protected static final String ZERO = "0", EMPTY = "", NONE = "none";
    /**
     * Frames larger than this only cause a warning. The size is not enforced.
     */
    private static final int MAX_WIDTH = 1278, MAX_HEIGHT = 768;
    protected JFrame frame;
    protected JMenuItem revert;
    protected final AbstractGenerator generator;
    private static AbstractFrame mainFrame;

    public AbstractFrame(String title, int minimumWidth, int minimumHeight,
            Object... objs)
    {
        if (objs == null || objs.length == 0)
            frame = new JFrame(Resources.__(title));
        else
            frame = new JFrame(Resources.__(title, objs));

        frame.setIconImage(ImageCache.get(Resources.getAppImage("icon")).get());
        // Closing goes through windowClosing(), so resources are returned and the main frame is
        // shown again.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setMinimumSize(new Dimension(minimumWidth, minimumHeight));
        frame.setResizable(false);
        // One column with as many rows as there are components.
        frame.setLayout(new GridLayout(0, 1));
        frame.addWindowListener(this);
        
        if (minimumWidth > MAX_WIDTH || minimumHeight > MAX_HEIGHT)
        {
            System.err.println("WARNING: requested size " + minimumWidth + "x"
                    + minimumHeight + " for frame '" + frame.getTitle()
                    + "' exceeds the low-resolution target " + MAX_WIDTH + "x"
                    + MAX_HEIGHT + ";\n\tit is strongly recommended that you choose a smaller size "
                    + "or divide your editor into multiple smaller frames"
                    + "\n\tto ensure comptability across a wider range of devices");
        }

        // The generator must exist before the listeners and the menu, which may use it.
        generator = createGenerator();
        setPrimaryListeners();
        createMenu();
        setFrame();
    }

    /* WindowListener methods */

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }
    
    public void windowClosing(WindowEvent e)
    {
        // Hide first, so this frame returns its resources before the main frame is shown and
        // becomes the prompt parent.
        hide();
        if (mainFrame != null)
            mainFrame.show();
    }

    public void windowOpened(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }
    
    /* end WindowListener methods */

    public abstract AbstractPanel main();

    protected abstract AbstractGenerator getGenerator();
    
    protected abstract AbstractGenerator createGenerator();

    protected abstract void setPrimaryListeners();
    
    /* begin resources methods */
    
    /**
     * Requests resources before the frame is shown.
     * 
     * @return true if the resources are requested and in use
     */
    protected abstract boolean requestResources();

    /**
     * Returns resources when the frame is hidden or reverted.
     * 
     * @param validate should the menu/frame be validated
     */
    protected abstract void returnResources(boolean validate);

    /**
     * Validates the frame after resources have been requested.
     * 
     * @return true if validation went through and the frame can be displayed
     */
    protected abstract boolean validate();

    /**
     * Creates the menu of the frame.
     */
    protected abstract void createMenu();

    protected abstract void setFrame();

    /* end resources methods */

    public static JMenu createJMenu(String key, String tooltipKey, boolean enable) 
    {
        JMenu menu = new JMenu(HTML.wrap(Resources.__(key)));
        menu.setToolTipText(HTML.wrap(Resources.__(tooltipKey)));
        menu.setEnabled(enable);
        return menu;
    }
    
    public static JMenuItem setJMenuItem(JComponent parent, String text, String tooltipKey,
            ActionListener listener, boolean enable, boolean checkBox, int keycode, boolean shift, boolean alt, boolean ctrl)
    {
        JMenuItem item;
        // A check box item gets extra margins.
        if (checkBox)
        {
            item = new JCheckBoxMenuItem(HTML.wrap(Resources.__(text)));
            item.setMargin(new Insets(5, 5, 5, 5));
            item.setIconTextGap(5);
        }
        else
            item = new JMenuItem(HTML.wrap(Resources.__(text)));
        
        item.setToolTipText(HTML.wrap(Resources.__(tooltipKey)));
        item.setEnabled(enable);
        if (parent instanceof JMenu)
        {
            item.setHorizontalAlignment(JMenuItem.LEFT);
            item.setHorizontalTextPosition(JMenuItem.LEFT);
        }
        // A shortcut is set only for items that have a listener.
        if (listener != null)
        {
            item.addActionListener(listener);
            setShortcut(item, keycode, shift, alt, ctrl);
        }
        parent.add(item);
        return item;
    }
    
    public static void setShortcut(JMenuItem item, int keycode, boolean shift, boolean alt, boolean ctrl) 
    {
        // A keycode of 0 means no shortcut.
        if (keycode == 0)
            return;
        
        int modifier = 0;
        
        if (shift)
            modifier |= Event.SHIFT_MASK;
        if (alt)
            modifier |= Event.ALT_MASK;
        // Ctrl maps to the platform's menu shortcut key, which is Command on macOS.
        if (ctrl)
            modifier |= Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        
        item.setAccelerator(KeyStroke.getKeyStroke(keycode, modifier));
    }
    
    public static void setMainFrame(AbstractFrame frame) {
        mainFrame = frame;
    }

    /**
     * Shows the frame and closes it again if resources could not be requested
     * or validation failed.
     */
    public void show()
    {
        // Prompts are centred on this frame from now on.
        Prompt.setMessageComponent(frame);
        frame.setVisible(true);
        // validate() runs only if resources were granted. If either step fails, a closing event is
        // dispatched, which hides the frame, returns its resources and shows the main frame.
        if (!requestResources() || !validate())
        {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Hides the editor frame until next time show() is called.
     */
    public void hide()
    {
        frame.setVisible(false);
        returnResources(true);
    }

    /**
     * Hides the editor frame without validation and shows the main frame.
     */
    public void revert()
    {
        // Unlike hide(), resources are returned without validation and this method shows the main
        // frame itself.
        frame.setVisible(false);
        returnResources(false);
        if (mainFrame != null)
            mainFrame.show();
    }

    /**
     * Calls JFrame's pack feature to fit all elements into position exactly
     * and centers the frame on the screen.
     */
    protected void pack()
    {
        frame.pack();
        // A null argument centres the frame on the screen.
        frame.setLocationRelativeTo(null);
    }

    /**
     * Configures and refreshes the editor of the given load listener and loads
     * its first entry.
     * 
     * @param loadListener account for the loadListener of this frame
     */
    protected void ready(AbstractBinaryLoadListener loadListener)
    {
        // The order matters: fetch the file, refresh the editor, then load the first entry.
        loadListener.configureEditor();
        loadListener.refreshEditor();
        loadListener.load(0);
    }
    
    protected void setJMenuBar(JMenuBar menuBar, boolean hasRevert) {
        if (hasRevert)
        {
            // A keycode of 0 means the revert item has no shortcut.
            revert = setJMenuItem(menuBar, "mainMenuRevert", "mainMenuRevertTT", new RevertFileListener(this),
                    true, false, 0, false, false, false);
        }
        frame.setJMenuBar(menuBar);
    }
}
