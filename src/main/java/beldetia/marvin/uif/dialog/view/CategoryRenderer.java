/*
 * Shows each Category in a list by its name, and shows a null entry as an empty cell.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.action.Category;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders a category as its name.
 */
public class CategoryRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        Category category = (Category) value;
        // Passing the name string lets the superclass render plain text with the list's usual
        // selection colors and focus border.
        return super.getListCellRendererComponent(list,
            category != null ? category.getName() : null, index, isSelected, cellHasFocus);
    }
}
