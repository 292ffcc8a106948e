/*
 * Presents a ListModel of Items as a two-column table: a Visible column of Booleans and a Label
 * column that holds the Item itself for a renderer to draw. Only the visibility flag is written
 * back, and each write fires an update for that one row.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.util.swing.AbstractTableAdapter;

import javax.swing.ListModel;
import javax.swing.table.TableModel;

public class ItemTableAdapter extends AbstractTableAdapter 
    implements TableModel {

    public ItemTableAdapter(ListModel model) {
        super(model, new String [] {"Visible", "Label"});
    }

    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int columnIndex) {
        switch(columnIndex) {
            case 0:
                // Returning Boolean lets JTable pick its checkbox renderer and editor for column
                // 0.
                return Boolean.class;
            case 1:
                return Item.class;
        }
        return Object.class;
    }

    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        Item item = (Item) getRow(rowIndex);
        // Editability depends only on the row, not the column: null rows and separator rows are
        // locked, and every other row is editable.
        return item != null && !item.isSeparator();
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Item item = (Item) getRow(rowIndex);
        if(item == null) {
            return null;
        }
        switch(columnIndex) {
            case 0:
                // Separators return null, so no checkbox state is shown for them.
                return item.isSeparator() ? null : Boolean.valueOf(item.isVisible());
            case 1:
                return item;
        }
        return null;
    }

    /**
     * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        ((Item) getRow(rowIndex)).setVisible(((Boolean) value).booleanValue());
        // Notifies table listeners that just this row changed, so it repaints with the new flag.
        fireTableRowsUpdated(rowIndex, rowIndex);
    }

}
