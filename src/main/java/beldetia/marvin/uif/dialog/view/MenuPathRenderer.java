/*
 * Renders an Item in a list or combo box as the chain of names from its top ancestor down to
 * itself, joined by " | ". The string is then drawn by a DefaultListCellRenderer. Each name comes
 * from the provider's display name after LabelInfo parsing.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.dialog.model.PropertiesProvider;
import beldetia.marvin.uif.model.Item;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MenuPathRenderer implements ListCellRenderer {

    private ListCellRenderer delegate;
    private PropertiesProvider provider;
    /**
     * When false, the parentless root item is left out of the path.
     */
    private boolean includeRoot;

    public MenuPathRenderer(PropertiesProvider provider) {
        this(provider, false);
    }

    public MenuPathRenderer(PropertiesProvider provider, 
            boolean includeRoot) {
        this.provider = provider;
        delegate = new DefaultListCellRenderer();
        this.includeRoot = includeRoot;
    }

    public Component getListCellRendererComponent(JList list, Object value, 
            int index, boolean isSelected, boolean cellHasFocus) {
        StringBuffer sbuf = new StringBuffer();
        Item item = (Item) value;
        appendPath(sbuf, item);
        return delegate.getListCellRendererComponent(list, sbuf.toString(), 
                index, isSelected, cellHasFocus);
    }

    /**
     * Recurses to the parent first, so ancestors are written before the item. Example: item C
     * under B under root A gives "B | C" when includeRoot is false and "A | B | C" when it is
     * true. A null item, or the root when it is excluded, adds nothing. The separator is written
     * only when text already precedes it.
     */
    private void appendPath(StringBuffer sbuf, Item item) {
        if(item == null || (item.getParent() == null && !includeRoot)) {
            return;
        }
        appendPath(sbuf, item.getParent());
        if(sbuf.length() != 0) {
            sbuf.append(" | ");
        }
        
        LabelInfo linfo = LabelInfo.parse(provider.getProperties(item).getDisplayName());
        sbuf.append(linfo.getName());
    }

}
