package net.mivabex.dev.utils.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

import net.mivabex.dev.IO;
import net.mivabex.dev.ImageCache;
import net.mivabex.dev.Resources;
import net.mivabex.dev.utils.HTML;
import net.mivabex.dev.utils.JLabelHTML;
import net.mivabex.dev.utils.JScrollList;
import net.mivabex.dev.utils.JScrollPaneText;
import net.mivabex.dev.utils.PanelColor;
import net.mivabex.dev.utils.PanelImage;
import net.mivabex.dev.utils.RotatedLabel;
import net.mivabex.dev.utils.comboBox.ExtendableJComboBox;
import net.mivabex.dev.utils.textPane.JTextPaneMarkup;

/**
 * Abstract panel class to extend out when creating
 * a JPanel. This reduces the need for verbosity when
 * coding panel layouts for GUIs.
 * <br>Global methods are also available for manipulation
 * and acquiring input from any panel.
 *
 */
public abstract class AbstractPanel {
	/**
	 * Reference string for layout.
	 */
	protected final static String NORTH  = SpringLayout.NORTH;
	
	/**
	 * Reference string for layout.
	 */
	protected final static String EAST   = SpringLayout.EAST;
	
	/**
	 * Reference string for layout.
	 */
	protected final static String SOUTH  = SpringLayout.SOUTH;
	
	/**
	 * Reference string for layout.
	 */
	protected final static String WEST   = SpringLayout.WEST;
	
	/**
	 * Reference value for alignment.
	 */
	protected final static int CENTER   = JLabel.CENTER;
	
	/**
	 * Reference value for alignment.
	 */
	protected final static int LEFT     = JLabel.LEFT;
	
	/**
	 * Reference value for alignment.
	 */
	protected final static int RIGHT    = JLabel.RIGHT;
	
	/**
	 * Reference value for alignment.
	 */
	protected final static int TOP      = JLabel.TOP;
	
	/**
	 * Reference value for alignment.
	 */
	protected final static int BOTTOM   = JLabel.BOTTOM;
	
	/**
	 * Main panel that will be layed out.
	 */
	public final JPanel panel;
	
	/**
	 * Spring grid layout manager for panel
	 */
	protected final SpringGridLayout layoutGrid;
	
	/**
	 * Spring column layout manager for panel
	 */
	protected final SpringColumnLayout layoutColumn;
	
	/**
	 * Spring table layout manager for panel
	 */
	protected final SpringTableLayout layoutTable;
		
	/**
	 * Stores a temporary button group for grouping buttons
	 */
	private ButtonGroup tempButtonGroup;
	
	/**
	 * SpringLayout for this window.
	 */
	private final SpringLayout layout = new SpringLayout();
	
	/**
	 * Initiliazes an empty panel without a title and default size.
	 */
	protected AbstractPanel() {
		// A width or height of -1 leaves the preferred size unset.
		this(null, -1, -1);
	}
	
	/**
	 * Initializes an empty panel with a title but default size.
	 * @param title
	 */
	protected AbstractPanel(String title) {
		this(title, -1, -1);
	}
	
	/**
	 * Initiliazes an empty panel without a title and with a preferred size.
	 */
	protected AbstractPanel(int preferredWidth, int preferredHeight) {
		this(null, preferredWidth, preferredHeight);
	}
	
	/**
	 * Initializes a new panel with the given metadata.
	 * @param title					        the title for the panel
	 * @param preferredWidth		the preferred width of the panel
	 * @param preferredHeight		the preferred height of the panel
	 * @param titleArgs					any parameters associated with the text for i18n
	 */
	protected AbstractPanel(String title, int preferredWidth, int preferredHeight, Object... titleArgs) {
		this.panel = new JPanel();
		// Every constraint added through layout() goes to this same SpringLayout instance, so
		// replacing the panel's layout manager later would detach them all.
		this.panel.setLayout(layout);
		
		// The helpers receive this panel before construction finishes; the column layout only
		// stores the reference, so nothing is laid out yet.
		this.layoutGrid = new SpringGridLayout(this);
		this.layoutColumn = new SpringColumnLayout(this);
		this.layoutTable = new SpringTableLayout(this);
		
		// A null title means no border at all, so borderWidth() and borderHeight() then return 0.
		if (title != null) {
			// Passing no format arguments arrives as an empty array, so the plain lookup is used.
			if (titleArgs == null || titleArgs.length == 0) {
				title = HTML.wrap(Resources.__(title));
			} else {
				title = HTML.wrap(Resources.__(title, titleArgs));
			}
			this.panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
		}
		
		// Both dimensions must be positive; -1 or 0 leaves the size to the layout.
		if (preferredWidth > 0 && preferredHeight > 0) {
			this.setPreferredSize(preferredWidth, preferredHeight);
		}
	}
	
	/**
	 * Subclass panels must handle enabling and disabling their components.
	 * @param enabled                whether the panel is enabled or disabled
	 */
	public abstract void setEnabled(boolean enabled);
	
	/**
	 * Subclass panels must handle what to do when it's time
	 * to layout these components.
	 */
	public abstract void validate();
	
	/**
	 * Sets the visibility of the panel.
	 * @param visibility		whether the panel should be visible.
	 */
	public void setVisible(boolean visibility) {
		this.panel.setVisible(visibility);
	}
	
	/**
	 * @return					whether the panel is visible.
	 */
	public boolean isVisible() {
		return this.panel.isVisible();
	}
	
	/**
	 * @return					whether the panel is enabled.
	 */
	public boolean isEnabled() {
		return this.panel.isEnabled();
	}
	
	/**
	 * @see javax.swing.JComponent#getPreferredSize()
	 * @return				the panel's preferred dimensions
	 */
	public Dimension getPreferredSize() {
		return this.panel.getPreferredSize();
	}
	
	/**
	 * Sets the preferred size for the panel
	 * @param width				the preferred width for the panel
	 * @param height			the preferred height for the panel
	 */
	public void setPreferredSize(int width, int height) {
		this.panel.setPreferredSize(new Dimension(width, height));
	}
	
	/**
	 * @return				the top inset for this panel
	 */
	protected int top() {
		return this.panel.getInsets().top;
	}
	
	/**
	 * @return				the right inset for this panel
	 */
	protected int right() {
		return this.panel.getInsets().right;
	}
	
	/**
	 * @return				the bottom inset for this panel
	 */
	protected int bottom() {
		return this.panel.getInsets().bottom;
	}
	
	/**
	 * @return				the left inset for this panel
	 */
	protected int left() {
		return this.panel.getInsets().left;
	}
	
	/**
	 * @return				the preferred border width for this panel, otherwise 0
	 */
	protected int borderWidth() {
		Border b;
		if ((b = this.panel.getBorder()) != null) {
			// Sum of the border's left and right insets, e.g. 2 + 2 = 4.
			return b.getBorderInsets(this.panel).left + b.getBorderInsets(this.panel).right;
		} else {
			return 0;
		}
	}
	
	/**
	 * @return				the preferred border height for this panel, otherwise 0
	 */
	protected int borderHeight() {
		Border b;
		if ((b = this.panel.getBorder()) != null) {
			return b.getBorderInsets(this.panel).top + b.getBorderInsets(this.panel).bottom;
		} else {
			return 0;
		}
	}
	
	/**
	 * Scales the input image to have the specified width and height.
	 * @param image			the image to scale
	 * @param width			the new width
	 * @param height		the new height
	 * @return				the scaled image or nill if the input image
	 * 						was null
	 */
	protected BufferedImage scaleImage(BufferedImage image, int width, int height) {
		// A null image is passed back as null rather than throwing.
		if (image == null) {
			return null;
		}
		
		int oldWidth = image.getWidth();
		int oldHeight = image.getHeight();
		
		// Non-positive target sizes return the input image itself, not a copy, so callers must not
		// assume a new instance.
		if (width > 0 && height > 0 && (width != oldWidth || height != oldHeight) && (oldWidth != 0 && oldHeight != 0)) {
			AffineTransform scale = new AffineTransform();
			// Factors are computed per axis with float division, e.g. 32x16 to 64x64 gives 2.0
			// horizontally and 4.0 vertically.
			scale.scale((float) width / (float) oldWidth, (float) height / (float) oldHeight);
			// Nearest neighbour keeps hard pixel edges with no blending between source pixels.
			AffineTransformOp operator = new AffineTransformOp(scale, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			
			// The destination keeps the source's image type so the filter writes into the same
			// pixel layout.
			BufferedImage scaled = new BufferedImage(width, height, image.getType());
			return operator.filter(image, scaled);
		}
		
		return image;
	}
	
	/**
	 * Takes the pixel colors of the source image and multiples them by the given
	 * scaling factors. For output, store the colorized image in a copy of the origianl
	 * image or the original itself.
	 * @param src			the image to get color information from
	 * @param dst			the image to set color information to
	 * @param red			the red scaling
	 * @param green			the green scaling
	 * @param blue			the blue scaling
	 * @param alpha			the alpha scaling
	 */
	protected void colorImage(BufferedImage src, BufferedImage dst, float red, float green, float blue, float alpha) {
		// Sizes must match exactly; otherwise dst is left untouched and nothing signals the
		// mismatch.
		if (src.getWidth() == dst.getWidth() && src.getHeight() == dst.getHeight()) {
			// Each pixel is read before it is written, so src and dst may be the same image.
			for (int x = 0; x < dst.getWidth(); x++) {
				for (int y = 0; y < dst.getHeight(); y++) {
					int color = src.getRGB(x, y);
					int r = (color & 0x00FF0000) >> 16;
					int g = (color & 0x0000FF00) >> 8;
					int b =  color & 0x000000FF;
					// The unsigned shift keeps alpha in 0 to 255; a signed shift would turn an
					// opaque 0xFF alpha into -1.
					int a = (color & 0xFF000000) >>> 24;
					// Factors are out of 255, so 255 keeps a channel and 0 clears it; e.g. red 200
					// with factor 127.5 gives 200 * 127.5 / 255 = 100.
					r = (int) (r * red / (float) 0xFF);
					g = (int) (g * green / (float) 0xFF);
					b = (int) (b * blue / (float) 0xFF);
					a = (int) (a * alpha / (float) 0xFF);
					color = a << 24 | r << 16 | g << 8 | b;
					dst.setRGB(x, y, color);
				}
			}
		}
	}
	
	/**
	 * Makes copy of the given image and returns the copy
	 * @param image			the image to copy
	 * @return				the copy of the image
	 */
	protected BufferedImage copyImage(BufferedImage image) {
		ColorModel colorModel = image.getColorModel();
    boolean isAlphaPremultiplied = colorModel.isAlphaPremultiplied();
    // copyData fills a new raster, so pixel edits to the copy never reach the original; the color
    // model object is shared.
    WritableRaster raster = image.copyData(image.getRaster().createCompatibleWritableRaster());

    // Keeping the original premultiplied flag keeps the copied pixel values interpreted the same
    // way.
    return new BufferedImage(colorModel, raster, isAlphaPremultiplied, null);
	}	
	
	/**
	 * Convenience method for adding a component to the panel
	 * with out haivng to call panel.add(Component) in subclasses
	 * @param component		the component to add to the panel
	 */
	protected void add(Component component) {
		this.panel.add(component);
	}
	
	/**
	 * Assists in creating an HTML tagged JLabel for a compoment
	 * that can word-wrap.
	 * @param textKey		the text key for the label
	 * @param toolTipKey	the text key for the tooltip
	 * @return JLabelHTML   the label with the given properties
	 */
	protected JLabelHTML createLabel(String textKey, String toolTipKey) {
		return createLabel(textKey, toolTipKey, -1);
	}
	
	/**
	 * Assists in creating an HTML tagged JLabel for a compoment with 
	 * a label that can word-wrap and with a specified maximum width in
	 * pixels.
	 * @param textkey		the text key for the label
	 * @param toolTipKey	the text key for the tooltip
	 * @param maxPixels		the maximum width in pizels for this label
	 * @return				the label with the given properties
	 */
	protected JLabelHTML createLabel(String textKey, String toolTipKey, int maxPixels) {
		JLabelHTML label;
		// A null key gives an empty label; the tooltip key is still looked up.
		if (textKey == null) {
			label = new JLabelHTML(maxPixels);
		} else {
			label = new JLabelHTML(Resources.__(textKey), maxPixels);
		}
		label.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		return label;
	}
	
	/**
	 * Assists in creating a JLabel whose orientation has been rotated the given
	 * number of degrees
	 * @param textkey		the text key for the label
	 * @param toolTipKey	the text key for the tooltip
	 * @param degrees		the orientation of the label
	 * @return RotatedLabel	the label with the given properties
	 */
	protected RotatedLabel createRotatedLabel(String textKey, String toolTipKey, int degrees) {
		RotatedLabel label = new RotatedLabel(degrees);
		if (textKey != null) {
			label.setText(HTML.wrap(Resources.__(textKey)));
		}
		label.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		return label;
	}
	
	/**
	 * Assists in creating a JTextField
	 * @param initialText		if not null, the initial text to display
	 * @param columns			the default number of columns to display
	 * @param toolTipKey		the key for the tooltip associated to the text field
	 * @return JTextField		the properly constructed text field
	 */
	protected JTextField createTextField(String initialText, int columns, String toolTipKey) {
		JTextField textField = new JTextField(columns);
		textField.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		// Initial text goes through Resources.__ but is not HTML-wrapped, since a text field shows
		// markup literally.
		if (initialText != null) {
			textField.setText(Resources.__(initialText));
		}
		return textField;
	}
	
	/**
	 * Assists in creating a JButton of proper length.
	 * @param textKey		the key that the button should display
	 * @param toolTipKey	the key for the tooltip
	 * @param width		    the width for the button
	 * @param height		the height for the button
	 * @return JButton		the button that was created
	 */
	protected JButton createButton(String textKey, String toolTipKey, int width, int height) {
		JButton button;
		if (textKey == null) {
			button = new JButton();
		} else {
			button = new JButton(Resources.__(textKey));
		}
		button.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		// Only a positive width and height set a preferred size; otherwise the look and feel sizes
		// the button.
		if (width > 0 && height > 0) {
			button.setPreferredSize(new Dimension(width, height));
		}
		return button;
	}
	
	/**
	 * Assists in creating a JCheckBox.
	 * @param toolTipKey		the text key for the tooltip associated with the box
	 * @param selected			whether the checkbox is initially selected
	 * @return					the check box with the given properties
	 */
	protected JCheckBox createCheckBox(String toolTipKey, boolean selected) {
		JCheckBox checkBox = new JCheckBox();
		checkBox.setSelected(selected);
		checkBox.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		return checkBox;
	}
	
	/**
	 * Assists in creating an image to display as an BufferedImage
	 * of proper length and width using the given ImageData to create
	 * an image.
	 * @param imageData			the image data to use for the image
	 * @param toolTipKey		the text key for the tooltip
	 * @param width				the width to resize the image too
	 * @param height			the height to resize the image too
	 * @return PanelImage		the image that was created
	 */
	protected PanelImage createImageFromData(ImageCache.BufferedImageData imageData, String toolTipKey, int width, int height) {
		PanelImage panel = new PanelImage(imageData);
		panel.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		// Same rule as for buttons: both dimensions must be positive.
		if (width > 0 && height > 0) {
			panel.setPreferredSize(new Dimension(width, height));
		}
		return panel;
	}
	
	/**
	 * Assists in creating an image to display as an BufferedImage
	 * of proper length and width using the given BufferedImage.
	 * @param image				the image to display
	 * @param toolTipKey		the text key for the tooltip
	 * @param width				the width to resize the image too
	 * @param height			the height to resize the image too
	 * @return PanelImage		the image that was created
	 */
	protected PanelImage createImage(BufferedImage image, String toolTipKey, int width, int height) {
		PanelImage panel =  new PanelImage(image);
		panel.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		if (width > 0 && height > 0) {
			panel.setPreferredSize(new Dimension(width, height));
		}
		return panel;
	}
	
	/**
	 * Assists in creating a JComboBox with no preferred width.
	 * @param toolTipKey		the text key for the tooltip
	 * @param items				the items to place into the box
	 * @return					the created combo box
	 */
	protected ExtendableJComboBox<String> createComboBox(String toolTipKey, String... items) {
		return createComboBox(-1, toolTipKey, items);
	}
	
	/**
	 * Assists in creating a JComboBox of proper length.
	 * @param width				the width for the box
	 * @param toolTipKey		the text key for the tooltip
	 * @param items				the items to place into the box
	 * @return ExtendnableJComboBox<String>  	the combo box when it was created
	 */
	protected ExtendableJComboBox<String> createComboBox(int width, String toolTipKey, String... items) {
		ExtendableJComboBox<String> box = new ExtendableJComboBox<String>();
		if (width > 0) {
			// Setting a width also fixes the height at 25 pixels.
			box.setPreferredSize(new Dimension(width, 25));
		}
		// Items are shown as given inside HTML, not looked up as text keys like the tooltip; a
		// null array adds nothing.
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				box.addItem(HTML.wrap(items[i]));
			}
		}
		box.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		return box;
	}
	
	/**
	 * Assists in creating a JTextPane. This JTextPane differs from JScrollPaneText's paneText in that
	 * it does not have any borders and does not provide editing capabilites. Additionally, 
	 * no scrollbars are present. This is a stylish pane not meant to edited.
	 * @param textKey		the initial text to display
	 * @param toolTipKey	the text key for the tooltip
	 * @return JTextPane	the created text pane
	 */
	protected JTextPane createHTMLPane(String textKey, String toolTipKey) {
		final JTextPane toReturn = new JTextPane();
		toReturn.setContentType("text/html");
		// Makes the HTML use the pane's own font and foreground instead of the default HTML
		// stylesheet.
		toReturn.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true);
		// Not opaque and without a border, so the parent's background shows through and the pane
		// reads like a label.
		toReturn.setOpaque(false);
		toReturn.setBorder(null);
		toReturn.setMargin(new Insets(5, 5, 5, 5));
		toReturn.setEditable(false);
		toReturn.setText(HTML.wrap(Resources.__(textKey)));
		toReturn.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		return toReturn;
	}
	
	/**
	 * Assists in creating a JTextPaneMarkup of proper length and font type for markup.
	 * @param markupEncoding		the encoding value to use for markup value.
	 * @param autoWraps				whether the text pane wraps its lines
	 * @param initialText			the initial text to display on the pane
	 * @param tooltipKey			the text key for the tooltip of the pane
	 * @param rows											the number of rows to keep track of text
	 * @param cols											the number of columns to keep track of text
	 * @param newlineEnabled					whether the enter button should create new lines
	 * @param tabEnabled							whether the tab button should insert tab characetrs
	 * @return JTextPaneMarkup		the text pane that was created
	 */
	protected JTextPaneMarkup createTextPane(int markupEncoding, boolean autoWraps, String initialText, String tooltipKey, int rows, int cols, boolean newlineEnabled, boolean tabEnabled) {
		JTextPaneMarkup textPane = new JTextPaneMarkup(markupEncoding, autoWraps, Resources.__(initialText), rows, cols, newlineEnabled, tabEnabled);
		textPane.setToolTipText(HTML.wrap(Resources.__(tooltipKey)));
		return textPane;
	}
	
	/**
	 * Assists in creating a JTextPane within a JScrollPaneText.
	 * @see createTextPane
	 */
	protected JScrollPaneText createScrollText(int markupFormat, String initialText, String tooltipKey, int rows, int cols, boolean newlineEnabled, boolean tabEnabled, boolean scrollH, boolean scrollV) {
		return createScrollText(markupFormat, initialText, tooltipKey, rows, cols, newlineEnabled, tabEnabled, scrollH, scrollV, -1, -1);
	}
	
	/**
	 * Assists in creating a JTextPane within a JScrollPaneText of given
	 * size. The text pane only wraps its lines when there is no horizontal scrolling.
	 * @see createTextPane
	 */
	protected JScrollPaneText createScrollText(int markupFormat, String initialText, String tooltipKey, int rows, int cols, boolean newlineEnabled, boolean tabEnabled, boolean scrollH, boolean scrollV, int width, int height) {
		// Lines wrap only when horizontal scrolling is off, since wrapping and a horizontal
		// scrollbar would compete for the same width.
		JTextPaneMarkup textPane = createTextPane(markupFormat, !scrollH, initialText, tooltipKey, rows, cols, newlineEnabled, tabEnabled);
		JScrollPaneText scrollPane = new JScrollPaneText(textPane, scrollH, scrollV);
		// The scroll pane reuses the already wrapped tooltip, so hovering over its scrollbars
		// shows the same text.
		scrollPane.setToolTipText(textPane.getToolTipText());
		
		if (width > 0 && height > 0) {
			scrollPane.setPreferredSize(new Dimension(width, height));
		}
		
		return scrollPane;
	}
	
	/**
	 * Assists in creating a PanelColor of proper dimensions.
	 * @param red							the red color value 0 - 255
	 * @param green						the green color value 0 - 255
	 * @param blue						the blue color value 0 - 255
	 * @param alpha						the alpha color value 0 - 255
	 * @param width						the numeber of pixels wide the panel should be
	 * @param height					the number of pixels tall the panel should be
	 * @param borderThickness	the thickness of the border around the panel
	 * @param toolTipKey			the tooltip retrieved by the key lookup
	 * @return PanelColor			the panel with a solid fixed color
	 */
	protected PanelColor createColorPanel(int red, int green, int blue, int alpha, int width, int height, int borderThickness, String toolTipKey) {
		// Each channel must be in 0 to 255, or the Color constructor throws
		// IllegalArgumentException.
		return createColorPanel(new Color(red, green, blue, alpha), width, height, borderThickness, toolTipKey);
	}
	
	/**
	 * Assists in creating a PanelColor of proper dimensions.
	 * @param color						the color to use for the color panel
	 * @param width						the numeber of pixels wide the panel should be
	 * @param height					the number of pixels tall the panel should be
	 * @param borderThickness	the thickness of the border around the panel
	 * @param toolTipKey			the tooltip retrieved by the key lookup
	 * @return PanelColor			the panel with a solid fixed color
	 */
	protected PanelColor createColorPanel(Color color, int width, int height, int borderThickness, String toolTipKey) {
		PanelColor panel = new PanelColor(color, width, height, borderThickness);
		// The tooltip goes on the panel field of PanelColor, which is the component shown.
		panel.panel.setToolTipText(HTML.wrap(Resources.__(toolTipKey)));
		return panel;
	}
	
	/**
	 * Assists in creating a JRadioButton with the given properties.
	 * @param textKey			the text key for the button to display
	 * @param tooltipKey	the text key for the tooltip
	 * @param width			 	the width for the button
	 * @param height		 	the height for the button
	 * @param addGroup		whether to add this to the latest button group
	 */
	protected JRadioButton createRadioButton(String textKey, String tooltipKey, int width, int height, boolean addGroup) {
		JRadioButton button = new JRadioButton();
		if (textKey != null) {
			button.setText(HTML.wrap(Resources.__(textKey)));
		}
		button.setToolTipText(HTML.wrap(Resources.__(tooltipKey)));
		if (width > 0 && height > 0) {
			button.setPreferredSize(new Dimension(width, height));
		}
		// Grouping needs an open group from startButtonGroup(); without one the button stays
		// ungrouped and only an error line is printed.
		if (addGroup) {
			this.addButtonToGroup(button);
		}
		return button;
	}
	
	/**
	 * Assists in creating a JScrollList of proper width and height.
	 * @param tooltipKey		the key for the tooltip associated to the scroll text
	 * @param selMode				the selection mode for the list
	 * @param wrapStyle			whether and how the list should word wrap text	
	 * @param width					the preferred width for the list
	 * @param height				the preferred height for the list
	 * @param itemTooltips	if not null, tooltips to associate with items in the list
	 * @param entries				initial entries for the text, if any
	 * @return JScrollList	the scrolling list that was created
	 */
	protected JScrollList createList(String tooltipKey, int selMode, int wrapStyle, int width, int height, String[] itemTooltips, String... entries) {
		JScrollList list = new JScrollList(selMode, wrapStyle, width, height);
		list.list().setToolTipText(HTML.wrap(Resources.__(tooltipKey)));
		// Null or empty entries skip updateView, so itemTooltips is then ignored.
		if (entries != null && entries.length > 0) {
			list.updateView(itemTooltips, entries);
		}
		return list;
	}	
	
	/**
	 * Starts a new button group. Buttons created afterwards can be
	 * added to this group using addButtonToGroup. endButtonGroup()
	 * must be called before another group can be started.
	 */
	protected void startButtonGroup() {
		// Only one group can be open at a time; a second start is refused and the open group is
		// kept.
		if (this.tempButtonGroup == null) {
			this.tempButtonGroup = new ButtonGroup();
		} else {
			System.err.println("cannot start button group; endButtonGroup() has not yet been called for the previous group");
		}
	}
	
	/**
	 * Adds the button to the currently stored button group
	 * for grouping buttons. startButtonGroup must have already been called.
	 * @param button		the button to add
	 */
	protected void addButtonToGroup(AbstractButton button) {
		if (this.tempButtonGroup != null) {
			this.tempButtonGroup.add(button);
		} else {
			System.err.println("cannot add button to group; startButtonGroup() has not yet been called");
		}
	}
	
	/**
	 * Ends assinging buttons to the last started ButtonGroup.
	 */
	protected void endButtonGroup() {
		if (this.tempButtonGroup != null) {
			// Only the reference is dropped; buttons already added stay grouped with each other.
			this.tempButtonGroup = null;
		} else {
			System.err.println("cannot end button group; startButtonGroup() has not yet been called");
		}
	}
	
	
	/**
	 * Assists in denormalizing JTextFields within a subclass panel.
	 * This negates the need for the subclass implementation to have
	 * to recorded an intermediate value. The following is accomplished
	 * on the input data:
	 * <br>	  -write first value to first pane
	 *<br>	  -for each further value, write the value denormalized against the previous one
	 * @param values							the values to denormalize and write
	 * @param fields								the fields to write to
	 */
	protected void denormalizeBytes(int[] values, JTextField[] fields) {
		// Mismatched lengths write nothing at all, so fields are never partly updated.
		if (values.length != fields.length) {
			System.err.println("cannot denormalize values with length " + values.length + "; number of fields " + fields.length +
					" does not match");
			return;
		}
		
		for (int i = 0; i < fields.length; i++) {
			if (i == 0) {
				// The first value has no predecessor and is written as is.
				fields[i].setText(values[i] + "");
			} else {
				// Each later field is derived from its value and the raw value before it, not from
				// the text already written.
				fields[i].setText(IO.byteDenormalize(values[i], values[i - 1]) + "");
			}
		}
	}
	
	/**
	 * Assists in normalizing the values of JTextFields within a subclass panel.
	 * The text of each field is parsed as an integer and the parsed values
	 * are normalized.
	 * @param fields								the fields to read from
	 * @return									the normalized values
	 */	
	protected int[] normalizeBytes(JTextField[] fields) {
		int[] toNormalize = new int[fields.length];
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text, which aborts
		// the whole read.
		for (int i = 0; i < fields.length; i++) {
			 toNormalize[i] = Integer.parseInt(fields[i].getText());
		}
		// Every field is parsed before IO.byteNormalize sees any of them.
		return IO.byteNormalize(toNormalize);
	}
	
	/**
	 * Aligns the given label horizontally and vertically
	 * @param label					to align horizontally and vertically
	 * @param horizontal		the horizontal alignment
	 * @param vertical			the vertical alignment
	 */
	protected void align(JLabel label, int horizontal, int vertical) {
		label.setHorizontalAlignment(horizontal);
		label.setVerticalAlignment(vertical);
	}
	
	/**
	 * Attempts to update the z-index (height in 3D space) of the 
	 * input component to position index (pos) such that the component
	 * now exists at the position in the 3D stack (i.e. 0 = front,
	 * 0 + counter = back
	 * @param component  		the component to place in 3D space
	 * @param pos    				the position to put the component
	 * @return boolean			true if the position was successful
	 */
	protected boolean setZ(Component component, int pos) {
		// Clamps pos into 0 to the last index, e.g. pos -2 gives 0 and pos 9 with 4 components
		// gives 3 (4 for a component not yet in the panel); the result is false whenever pos was
		// changed.
		int last = this.panel.getComponentCount() - (component.getParent() == this.panel ? 1 : 0);
		int correctBound = Math.max(0, Math.min(last, pos));
		this.panel.setComponentZOrder(component, correctBound);
		if (correctBound == pos) {
			return true;
		}
		return false;
	}
	
	/**
	 * Adds a click listener to the panel to give the panel focus
	 * whenever it is clicked on. This is useful when a textfield
	 * or textarea is in a panel and clicking inbetween text lines
	 * does not give the field focus.
	 */
	protected void focusPanelOnClick() {
		// Each call adds another listener; taking focus onto the panel removes it from a focused
		// text field, so that field's focus-lost handling runs.
		this.panel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				panel.requestFocusInWindow();
			}
		});
	}
	
	/**
	 * Wrapper to simplify calls to layout.putConstraint from inside
	 * subclass.
	 */
	protected void layout(String layout1, Component c1, int pad, String layout2, Component c2) {
		// Sets edge layout1 of c1 to edge layout2 of c2 plus pad, so a positive pad moves right or
		// down.
		this.layout.putConstraint(layout1, c1, pad, layout2, c2);
	}
	
	/**
	 * Wrapper to simplify calls to layout.putConstraint from inside subclass.
	 * Sets up the required layout for the given component to fill the space
	 * between the given components (or this panel, if it is given).
	 * @param c				the component to fill the spring with
	 * @param pad			the padding around the components
	 * @param top			the object to anchor the top of c to
	 * @param right		the object to anchor the right of c to
	 * @param bottom		the object to anchor the bottom of c to
	 * @param left		the object to anchor the left of c to
	 */
	protected void layoutFill(Component c, int pad, Component top, Component right, Component bottom, Component left) {
		// Against the panel the same edge is matched; against a neighbour, c sits on the
		// neighbour's facing edge.
		if (top == this.panel) {
			this.layout(NORTH, c, pad, NORTH, top);
		} else {
			this.layout(NORTH, c, pad, SOUTH, top);
		}
		
		if (right == this.panel) {
			// East and south pads are negated so a positive pad always moves c inward, e.g. pad 5
			// puts c's east edge 5 pixels left of the anchor.
			this.layout(EAST, c, -pad, EAST, right);
		} else {
			this.layout(EAST, c, -pad, WEST, right);
		}
		
		if (bottom == this.panel) {
			this.layout(SOUTH, c, -pad, SOUTH, bottom);
		} else {
			this.layout(SOUTH, c, -pad, NORTH, bottom);
		}

		if (left == this.panel) {
			this.layout(WEST, c, pad, WEST, left);
		} else {
			this.layout(WEST, c, pad, EAST, left);
		}
	}
}
