/*
 * Renders Item values as list or table cells. A cell shows the item's parsed display name and
 * icon, a dashed line for separators, and a small right-pointing arrow for item groups. One panel,
 * holding a name label, horizontal glue and an arrow label, is built once and reused for every
 * cell, so each call must reset all of its parts. configureItem sets the text, icon and arrow
 * visibility; then the list or table path copies selection colors, enabled state and font from the
 * host component.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.action.GUIDefaults;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.dialog.model.PropertiesProvider;
import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.model.ItemGroup;
import beldetia.marvin.uif.util.swing.NullIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ItemRenderer implements ListCellRenderer, TableCellRenderer {

    /**
     * Used wherever an item has no icon. It is sized to the default menu icon size, so names with
     * and without icons start at the same indent.
     */
    private static final NullIcon NULL_ICON = 
        new NullIcon(GUIDefaults.getDefaultMenuIconSize());
    private static final String SEPARATOR_TEXT = "---------------------------";
    private final PropertiesProvider provider;
    private JPanel panel;
    private JLabel nameLabel;
    private JLabel arrowLabel;

    public ItemRenderer(PropertiesProvider provider) {
        this.provider = provider;

        panel = new JPanel();
        nameLabel = new JLabel();
        arrowLabel = new JLabel(new ArrowIcon());
        // The 4-pixel left gap keeps the arrow from touching the name text.
        arrowLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));

        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        panel.add(nameLabel);  
        // The glue pushes the arrow to the right edge of the cell.
        panel.add(Box.createHorizontalGlue());
        panel.add(arrowLabel);
    }

    private void applyListColors(JList list, boolean isSelected) {
        if(isSelected) {
            setBackgroundColor(list.getSelectionBackground());
            setForegroundColor(list.getSelectionForeground());
        }
        else {
            setBackgroundColor(list.getBackground());
            setForegroundColor(list.getForeground());
        }
        // Because one panel is reused, both color branches must set the colors; otherwise a cell
        // would keep the previous cell's selection colors.
        copyComponentState(list, panel);
    }

    private void copyComponentState(JComponent source, JComponent target) {
        target.setEnabled(source.isEnabled());
        target.setFont(source.getFont());
        // The panel is made opaque so its background color is actually painted.
        target.setOpaque(true);
    }

    private void applyTableColors(JTable table, boolean isSelected) {
        if(isSelected) {
            setBackgroundColor(table.getSelectionBackground());
            setForegroundColor(table.getSelectionForeground());
        }
        else {
            setBackgroundColor(table.getBackground());
            setForegroundColor(table.getForeground());
        }
        copyComponentState(table, panel);
    }

    private void setForegroundColor(Color color) {
        panel.setForeground(color);
        nameLabel.setForeground(color);
        arrowLabel.setForeground(color);
    }

    private void setBackgroundColor(Color color) {
        panel.setBackground(color);
        nameLabel.setBackground(color);
        arrowLabel.setBackground(color);
    }

    private void configureItem(Object value) {
        Item item = (Item) value;
        // A null value is drawn exactly like a separator, so an empty cell still renders.
        if(item == null || item.isSeparator()) {
            nameLabel.setText(SEPARATOR_TEXT);
            nameLabel.setIcon(NULL_ICON);
        }
        else {
            DisplayProperties dprop = provider.getProperties(item);
            // Only the name part that LabelInfo.parse extracts from the display name is shown.
            LabelInfo li = LabelInfo.parse(dprop.getDisplayName());
            nameLabel.setText(li.getName());
            nameLabel.setIcon(dprop.getIcon() != null ? dprop.getIcon() : NULL_ICON);
        }
        // The arrow appears only for ItemGroup instances; a null value fails instanceof and so
        // hides it.
        arrowLabel.setVisible(item instanceof ItemGroup);
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(
     * JTable, Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, 
            Object value, boolean isSelected, boolean hasFocus, 
            int row, int column) {
        
        configureItem(value);
        applyTableColors(table, isSelected);
        return panel;
    }

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(
     * JList, Object, int, boolean,boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, 
            int index, boolean isSelected, boolean cellHasFocus) {
                
        configureItem(value);
        applyListColors(list, isSelected);
        return panel;
    }

    /**
     * A right-pointing solid triangle, 4 pixels wide and 8 high. It is drawn as four vertical
     * lines that shrink by one pixel at each end: column 0 spans y 0 to 7, and column 3 spans y 3
     * to 4.
     */
    private static class ArrowIcon implements Icon {

        public int getIconHeight() {
            return 8;
        }

        public int getIconWidth() {
            return 4;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Translating to the icon origin and back lets the line coordinates be icon-relative
            // without leaving the Graphics shifted for later painting.
            g.translate(x, y);
            g.drawLine(0, 0, 0, 7);
            g.drawLine(1, 1, 1, 6);
            g.drawLine(2, 2, 2, 5);
            g.drawLine(3, 3, 3, 4);
            g.translate(-x, -y);
        }

    }

}
