/*
 * Edits toolbars through a ToolBarManagerModel. It offers a toolbar selector, a new button or a
 * popup of rename, delete and style actions, and a large-icons check box. Below these are a table
 * of the selected toolbar's entries with add, move and modify buttons, and a read-only
 * description. The table, its selection and the entry actions come from the ItemGroupModel taken
 * from the manager at construction. buildComponent creates the widgets, attaches listeners, lays
 * them out and gives the panel to both models. Each table selection event calls updateView, which
 * refreshes the description and the check box from the models; toggling the check box writes back
 * to the manager.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.action.support.ToggleButtonBinding;
import beldetia.marvin.uif.dialog.model.ItemGroupModel;
import beldetia.marvin.uif.dialog.model.ToolBarManagerModel;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.util.swing.AbstractView;
import beldetia.marvin.uif.util.swing.PopupButton;

import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * A view for the list of toolbars.
 *
 */
public class ToolBarView extends AbstractView {
    /**
     * Bundle named after this class, used for the toolbar section's labels.
     */
    private ResourceBundle bundle;

    private final ToolBarManagerModel manager;

    // this field is initialized in the constructor and never changed
    private final ItemGroupModel itemGroupModel;

    private JComboBox toolBarSelector;
    private JButton newButton;
    private JTable itemTable;
    private JButton moveUpButton;
    private JButton moveDownButton;
    private JButton addButton;
    private PopupButton modifyButton;
    private PopupButton nameButton;    
    private JTextArea descriptionArea;
    private JCheckBox largeIconsCheckBox;
    
    /**
     * Creates a new view.
     * @param manager never <code>null</code>.
     */
    public ToolBarView(ToolBarManagerModel manager) {
        this.manager = manager;
        // Fetched once, so the table and entry buttons stay bound to this one instance.
        itemGroupModel = manager.getSelectedToolBarModel();
        bundle = ResourceBundle.getBundle(ToolBarView.class.getName());
    }
    
    private void createComponents() {
        toolBarSelector = new JComboBox(manager.getToolBarSelector());
        toolBarSelector.setRenderer(new ToolBarRenderer());

        newButton = new JButton(manager.getNewAction());
        
        nameButton = new PopupButton(bundle.getString("toolbar.name")); //$NON-NLS-1$
        // Delete appears only when the manager allows adding and deleting toolbars; rename and the
        // three styles are always present.
        nameButton.getPopupMenu().add(manager.getRenameAction());
        if (manager.getCanAddDelete()) {
            nameButton.getPopupMenu().add(manager.getDeleteAction());
        }
        nameButton.getPopupMenu().addSeparator();
        nameButton.getPopupMenu().add(createStyleItem(manager.getIconStyleAction()));
        nameButton.getPopupMenu().add(createStyleItem(manager.getTextStyleAction()));
        nameButton.getPopupMenu().add(createStyleItem(manager.getIconAndTextStyleAction()));
        
        // Maximum size is pinned to the preferred size, so the layout never stretches the check
        // box.
        largeIconsCheckBox = new JCheckBox(bundle.getString("largeicons.label")) { //$NON-NLS-1$
            @Override
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
        
        itemTable = new JTable(new ItemTableAdapter(itemGroupModel.getListModel())) {
            @Override
            public Dimension getPreferredScrollableViewportSize() {
                // Keeps the preferred width but fixes the height to eight rows, e.g. 8 x 18 = 144
                // pixels at an 18-pixel row height.
                Dimension size = super.getPreferredScrollableViewportSize();
                size.height = ViewUtils.DEFAULT_ROW_NUMBER * getRowHeight();
                return size;
            }
            
            @Override
            public boolean getScrollableTracksViewportHeight() {
                // A table shorter than its viewport stretches to fill it; outside a viewport it
                // never tracks the height.
                Container parent = getParent();
                if (!(parent instanceof JViewport)) {
                    return false;
                }
                return getPreferredSize().height < parent.getHeight();
            }
            
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // Rows past the end and null cells get the plain Object renderer, so the Item
                // renderer is asked only for existing non-null values.
                if (row >= getRowCount() 
                        || column > getColumnCount() 
                        || getValueAt(row, column) == null) {
                            return getDefaultRenderer(Object.class);
                }
                return super.getCellRenderer(row, column);
            }
        };
        
        // Sharing the model's selection model lets the item group model read and drive the
        // selected row.
        itemTable.setSelectionModel(itemGroupModel.getSelectionModel());
        
        TableCellRenderer renderer = new ItemRenderer(itemGroupModel.getProvider());
        // Applies to columns whose class is Item, as reported by the table adapter.
        itemTable.setDefaultRenderer(Item.class, renderer);
        itemTable.setTableHeader(null);
        itemTable.setColumnSelectionAllowed(false);
        itemTable.getColumnModel().setColumnMargin(2);
        // Caps the first column at the width of a cell rendered with Boolean.TRUE, plus 4 pixels.
        // The renderer is obtained through the override above.
        itemTable.getColumnModel().getColumn(0).setMaxWidth(
                itemTable.getCellRenderer(0, 0).getTableCellRendererComponent(
                        itemTable, Boolean.TRUE, false, false, 0, 0).getPreferredSize().width + 4);
        
        // Space in the table's focused input map runs the toggle action.
        itemTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "toggle"); //$NON-NLS-1$
        itemTable.getActionMap().put("toggle", new ToggleAction()); //$NON-NLS-1$

        // Row height is the Item renderer's preferred height for a null value plus the row margin,
        // measured after that renderer is installed.
        itemTable.setRowHeight(itemTable.getRowMargin() + 
            renderer.getTableCellRendererComponent(itemTable, null, false, false, 0, 0).getPreferredSize().height);
        itemTable.setShowHorizontalLines(false);
        // Lays out the columns so the preferred size below reflects the capped first column; its
        // height is then replaced by the eight-row override.
        itemTable.doLayout();
        
        itemTable.setPreferredScrollableViewportSize(itemTable.getPreferredSize());
        
        moveUpButton = new JButton(itemGroupModel.getMoveUpAction());
        moveDownButton = new JButton(itemGroupModel.getMoveDownAction());
        addButton = new JButton(itemGroupModel.getAddAction());
        
        modifyButton = new PopupButton(bundle.getString("modify.name")); //$NON-NLS-1$
        modifyButton.getPopupMenu().add(itemGroupModel.getRenameAction());
        modifyButton.getPopupMenu().add(itemGroupModel.getDeleteAction());
        modifyButton.getPopupMenu().addSeparator();
        modifyButton.getPopupMenu().add(itemGroupModel.getAddSeparatorAction());

        // Three rows by forty columns, read-only, transparent so the panel background shows, and
        // wrapped at word boundaries.
        descriptionArea = new JTextArea(itemGroupModel.getDescription(), 3, 40);
        descriptionArea.setEditable(false);
        descriptionArea.setOpaque(false);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setLineWrap(true);

        // This first sync runs before addListeners, so setting the check box here does not call
        // back into the manager.
        updateView();
    }

    /**
     * Creates a radio-style menu item whose selected state ToggleButtonBinding keeps in step with
     * the action.
     */
    private Component createStyleItem(Action action) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
        ToggleButtonBinding.bind(item, action);
        return item;
    }
    
    private void addListeners() {
        // Attached to the shared selection model, so selection changes made through the model also
        // refresh the view.
        itemTable.getSelectionModel().addListSelectionListener(new SelectionChangeHandler());
        largeIconsCheckBox.addItemListener(new ItemChangeHandler());
    }

    @Override
    protected JComponent buildComponent() {
        createComponents();
        addListeners();
        
        CustomFormBuilder builder = ViewUtils.createFormBuilder();
        CellConstraints constraints = new CellConstraints();
        
        builder.appendSeparator(bundle.getString("toolbars.label")); //$NON-NLS-1$
        builder.append(bundle.getString("toolbar.label"), toolBarSelector); //$NON-NLS-1$
        // When adding and deleting are allowed, the New button sits by the selector and the name
        // popup moves beside the check box. Otherwise the name popup takes the New button's place
        // and the check box has no neighbour.
        Component rightComponent = manager.getCanAddDelete() ? newButton : nameButton;
        PopupButton checkBoxNeighbor = manager.getCanAddDelete() ? nameButton : null;
        builder.append(rightComponent);
        
        builder.append("", largeIconsCheckBox, checkBoxNeighbor); //$NON-NLS-1$
        
        builder.appendSeparator(getString("contents.label")); //$NON-NLS-1$
        builder.append(getString("entries.label"), null, addButton); //$NON-NLS-1$
        builder.append("", null, moveUpButton); //$NON-NLS-1$
        builder.append("", null, moveDownButton); //$NON-NLS-1$
        builder.append("", null, modifyButton); //$NON-NLS-1$
        // Rewinds to the entries row and moves two columns right, where the null arguments left
        // cells empty for the table.
        builder.nextLine(-6);
        builder.nextColumn(2);
        // Grouping is turned off before the growing row, so that row is not forced to the shared
        // height of the grouped rows.
        builder.setRowGroupingEnabled(false);
        builder.appendRow("p:grow"); //$NON-NLS-1$
        
        // Eight rows cover the button rows and the growing row, so the table takes any extra
        // height.
        builder.add(new JScrollPane(itemTable), constraints.xywh(
                builder.getColumn(), builder.getRow(), 1, 8));
        // Jumps to one past the last row, e.g. from row 5 of 12 by 8 lines to row 13, so the
        // details separator starts below the table.
        builder.nextLine(builder.getRowCount() - builder.getRow() + 1);
        builder.appendSeparator(getString("details.label")); //$NON-NLS-1$
        // With the six default columns and a leading offset of 1, the description spans the
        // remaining five.
        builder.append(new JScrollPane(descriptionArea), 
            builder.getColumnCount() - builder.getLeadingColumnOffset());

        // Both models receive the same panel that is returned.
        manager.setComponent(builder.getPanel());
        itemGroupModel.setComponent(builder.getPanel());
        
        return builder.getPanel();
    }

    /**
     * Runs at creation and on every selection event, including adjusting ones.
     */
    private void updateView() {
        descriptionArea.setText(itemGroupModel.getDescription());
        // If the value differs, setSelected fires ItemChangeHandler, which writes the same value
        // back to the manager.
        largeIconsCheckBox.setSelected(manager.getUseLargeIcons());
    }
    
    private class SelectionChangeHandler implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            updateView();
        }
    }

    private class ToolBarRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String displayName;
            Item item = (Item) value;
            // Falls back to empty text when the item or its display properties are null.
            if (item != null && item.getDisplayProperties() != null) {
                displayName = item.getDisplayProperties().getDisplayName();
            } else {
                displayName = ""; //$NON-NLS-1$
            }
            return super.getListCellRendererComponent(
                    list, displayName, index, isSelected, cellHasFocus);
        }
    }
    
    private class ItemChangeHandler implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent e) {
            // Reads the check box itself rather than the event, so selecting and clearing both
            // store the current state.
            manager.setUseLargeIcons(largeIconsCheckBox.isSelected());
        }
    }
    
    private class ToggleAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Flips the Boolean in column 0 of the selected row; setValueAt passes the new value
            // to the table model.
            int row = itemTable.getSelectedRow();
            if (row != -1) {
                Boolean value = (Boolean) itemTable.getValueAt(row, 0);
                itemTable.setValueAt(!value, row, 0);
            }
        }
        
        @Override
        public boolean isEnabled() {
            // Swing checks isEnabled before running a key-bound action, so Space does nothing
            // while no row is selected.
            return itemTable.getSelectedRow() != -1;
        }
    }
}
