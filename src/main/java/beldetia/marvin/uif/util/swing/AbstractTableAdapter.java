package beldetia.marvin.uif.util.swing;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * A table model over a list model: each list element is a row. Subclasses supply the cell
 * values.
 */
public abstract class AbstractTableAdapter extends AbstractTableModel {

    private final ListModel listModel;
    private final String[] columnNames;

    public AbstractTableAdapter(ListModel listModel, String[] columnNames) {
        this.listModel = listModel;
        this.columnNames = columnNames;
        // The list model keeps a reference to this adapter for as long as the list model lives.
        listModel.addListDataListener(new ListDataHandler());
    }

    public int getRowCount() {
        return listModel.getSize();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        // A column outside the names throws ArrayIndexOutOfBoundsException.
        return columnNames[column];
    }

    /**
     * Gets the list element shown in the given row.
     */
    protected Object getRow(int index) {
        // The row index is the list index; nothing sorts or filters between them.
        return listModel.getElementAt(index);
    }

    /**
     * Relays list events as row events. A whole-table "data changed" would clear the table's
     * selection, and the selection model may be shared with the list's owner.
     */
    private class ListDataHandler implements ListDataListener {

        public void intervalAdded(ListDataEvent e) {
            // Both event kinds give inclusive bounds, so list elements 2..3 become rows 2..3.
            fireTableRowsInserted(e.getIndex0(), e.getIndex1());
        }

        public void intervalRemoved(ListDataEvent e) {
            fireTableRowsDeleted(e.getIndex0(), e.getIndex1());
        }

        public void contentsChanged(ListDataEvent e) {
            fireTableRowsUpdated(e.getIndex0(), e.getIndex1());
        }
    }
}
