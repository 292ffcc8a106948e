/*
 * Builds the menu-bar editing page. A combo box picks which menu to edit, and buttons create,
 * move, rename or delete menus. A list shows the entries of the group model obtained from the
 * manager, with buttons to add, move and modify them. The list uses that group model's list and
 * selection models, so its actions apply to the row selected here. A selection listener refreshes
 * a read-only description area, and the finished panel is passed back to the manager.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.dialog.model.ItemGroupModel;
import beldetia.marvin.uif.dialog.model.MenuManagerModel;
import beldetia.marvin.uif.util.swing.AbstractView;
import beldetia.marvin.uif.util.swing.PopupButton;

import com.jgoodies.forms.layout.CellConstraints;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MenuView extends AbstractView {

    private final MenuManagerModel manager;
    private final ItemGroupModel groupModel;

    private JComboBox menuCombo;
    private JButton newButton;

    private JList list;

    private JButton moveUpButton;
    private JButton moveDownButton;

    private JButton addButton;
    private PopupButton modifyButton;

    private PopupButton menuButton;
    private JTextArea descriptionArea;

    public MenuView(MenuManagerModel manager) {
        this.manager = manager;
        // The group model is fetched once and kept; the list, the entry buttons and the
        // description all read from this one object.
        this.groupModel = manager.getSelectedMenuModel(); 
    }

    private void initComponents() {
        menuCombo = new JComboBox(manager.getMenuSelector());
        // Each menu in the combo is drawn as its path, without the root.
        menuCombo.setRenderer(new MenuPathRenderer(manager.getProvider()));
        
        newButton = new JButton(manager.getNewAction());

        // Menu-level move, rename and delete actions go in a popup button, with delete set apart
        // by a separator.
        menuButton = new PopupButton(getString("menu.name"));
        menuButton.getPopupMenu().add(manager.getMoveAction());
        menuButton.getPopupMenu().add(manager.getRenameAction());
        menuButton.getPopupMenu().addSeparator();
        menuButton.getPopupMenu().add(manager.getDeleteAction());

        list = new JList(groupModel.getListModel());
        list.setSelectionModel(groupModel.getSelectionModel());
        list.setCellRenderer(new ItemRenderer(groupModel.getProvider()));
        list.setVisibleRowCount(ViewUtils.DEFAULT_ROW_NUMBER);
        
        moveUpButton = new JButton(groupModel.getMoveUpAction());
        moveDownButton = new JButton(groupModel.getMoveDownAction());

        addButton = new JButton(groupModel.getAddAction());
        
        modifyButton = new PopupButton(getString("modify.name"));
        modifyButton.getPopupMenu().add(groupModel.getAddSubMenuAction());
        modifyButton.getPopupMenu().add(groupModel.getAddSeparatorAction());
        modifyButton.getPopupMenu().addSeparator();
        modifyButton.getPopupMenu().add(groupModel.getRenameAction());
        modifyButton.getPopupMenu().addSeparator();
        modifyButton.getPopupMenu().add(groupModel.getDeleteAction());

        // The area starts at 3 rows by 40 columns, and word wrapping keeps long descriptions
        // within that width.
        descriptionArea = new JTextArea(groupModel.getDescription(), 3, 40);
        descriptionArea.setEditable(false);
        // The area is not editable and not opaque, so it reads like a label on the panel's
        // background.
        descriptionArea.setOpaque(false);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setLineWrap(true);
        updateDescription();
    }

    private void addListeners() {
        list.addListSelectionListener(new SelectionChangeHandler());
    }
    
    /**
     * initComponents must run before addListeners, because the listener is attached to the list
     * that initComponents creates.
     */
    protected JComponent buildComponent() {
        initComponents();
        addListeners();

        CustomFormBuilder builder = ViewUtils.createFormBuilder();
    
        CellConstraints cc = new CellConstraints();
        builder.appendSeparator(getString("menu.label"));
        builder.append(getString("menus.label"), menuCombo, newButton);
        // The empty label and null middle component leave only the popup button, in the right-hand
        // column.
        builder.append("", null, menuButton);

        builder.appendSeparator(getString("contents.label"));
        builder.append(getString("entries.label"), null, addButton);
        builder.append("", null, moveUpButton);
        builder.append("", null, moveDownButton);
        builder.append("", null, modifyButton);
        
        builder.setRowGroupingEnabled(false);
        
        // Moves the cursor back up to the rows beside the entry buttons and two columns right,
        // into the middle column that the null components left empty.
        builder.nextLine(-6);
        builder.nextColumn(2);

        // The growing row lets the scrolled list, which spans eight rows from the cursor, take up
        // the spare height.
        builder.appendRow("p:grow");
        builder.add(new JScrollPane(list), cc.xywh(builder.getColumn(), 
            builder.getRow(), 1, 8));

        // Jumps the cursor past the last row so the details section starts below everything placed
        // so far.
        builder.nextLine(builder.getRowCount() - builder.getRow() + 1);
        builder.appendSeparator(getString("details.label"));
        // The description spans every column after the leading offset, so it fills the form's
        // width.
        builder.append(new JScrollPane(descriptionArea), 
            builder.getColumnCount() - builder.getLeadingColumnOffset());
        
        // The panel is handed to the manager before being returned.
        manager.setComponent(builder.getPanel());
        
        return builder.getPanel();
    }

    private void updateDescription() {
        descriptionArea.setText(groupModel.getDescription());
    }

    private class SelectionChangeHandler implements ListSelectionListener {
    
        public void valueChanged(ListSelectionEvent evt) {
            updateDescription();
        }
        
    }
    
}
