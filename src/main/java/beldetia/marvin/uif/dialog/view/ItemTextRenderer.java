/*
 * Renders an Item in a list as plain text: it looks up the provider's display name for the item,
 * parses it with LabelInfo, and hands only the parsed name to the default list renderer.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.dialog.model.PropertiesProvider;
import beldetia.marvin.uif.model.Item;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ItemTextRenderer extends DefaultListCellRenderer {

    private PropertiesProvider provider;

    public ItemTextRenderer(PropertiesProvider provider) {
        this.provider = provider;
    }

    /**
     * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(
     * JList, Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, 
            int index, boolean isSelected, boolean cellHasFocus) {
        Item item = (Item) value;
        // Passing the name string instead of the Item lets the superclass draw it as text, with
        // its usual selection colors and focus border.
        return super.getListCellRendererComponent(list, 
            LabelInfo.parse(provider.getProperties(item).
            getDisplayName()).getName(), index, isSelected, cellHasFocus);
    }

}
