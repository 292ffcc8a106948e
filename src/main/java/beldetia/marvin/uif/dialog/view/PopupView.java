/*
 * Builds the popup-menu editing page. A combo box chooses the popup, and a list shows its entries
 * beside buttons to add or move them. A popup button adds sub-menus or separators and renames or
 * deletes entries, and a read-only area shows a description. The list uses the group model's list
 * and selection models, so the model's actions apply to the row selected here. A selection
 * listener updates the description, and the finished panel is registered with the group model.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.dialog.model.ItemGroupModel;
import beldetia.marvin.uif.dialog.model.PopupManagerModel;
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

public class PopupView extends AbstractView {

    private final PopupManagerModel manager;
    private final ItemGroupModel groupModel;

    private JComboBox popupCombo;
    private JButton wwwButton; 

    private JList list;

    private JButton moveUpButton;
    private JButton moveDownButton;

    private JButton addButton;
    private PopupButton modifyButton;

    private JTextArea descriptionArea;

    public PopupView(PopupManagerModel manager) {
        this.manager = manager;
        // The group model is fetched once from the manager; the combo renderer, the list, the
        // buttons and the description all use it.
        this.groupModel = manager.getMenuModel(); 
    }

    private void initComponents() {
        popupCombo = new JComboBox(manager.getPopupSelector());
        popupCombo.setRenderer(
            new MenuPathRenderer(groupModel.getProvider(), true));
        
        wwwButton = new JButton("WWW");
        wwwButton.setVisible(false);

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

        // The area starts with the current description; later text comes only from the selection
        // listener.
        descriptionArea = new JTextArea(groupModel.getDescription(), 3, 40);
        descriptionArea.setEditable(false);
        descriptionArea.setOpaque(false);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setLineWrap(true);
    }

    private void addListeners() {
        list.addListSelectionListener(new SelectionChangeHandler());
    }
    
    protected JComponent buildComponent() {
        initComponents();
        addListeners();

        CustomFormBuilder builder = ViewUtils.createFormBuilder();
    
        CellConstraints cc = new CellConstraints();

        builder.appendSeparator(getString("popup.label"));
        builder.append(getString("popups.label"), popupCombo, true);
        builder.appendSeparator(getString("contents.label"));
       
        builder.append(getString("contents.label"), null, addButton);
        builder.append("", null, moveUpButton);
        builder.append("", null, moveDownButton);
        builder.append("", null, modifyButton);
        // The growing row lets the scrolled list take up the spare height.
        builder.appendRow("0:grow");

        // Moves the cursor back up beside the entry buttons and into the middle column, where the
        // null components left room for the list, which spans eight rows.
        builder.nextLine(-6);
        builder.nextColumn(2);
        builder.add(new JScrollPane(list), cc.xywh(builder.getColumn(), 
            builder.getRow(), 1, 8));

        // Jumps the cursor past the last row so the details section starts below the list and
        // buttons.
        builder.nextLine(builder.getRowCount() - builder.getRow() + 1);
        
        builder.setRowGroupingEnabled(false);
        builder.appendSeparator(getString("details.label"));
        builder.append(new JScrollPane(descriptionArea), 
            builder.getColumnCount() - builder.getLeadingColumnOffset());
        
        // Here the panel is registered with the group model, not with the manager.
        groupModel.setComponent(builder.getPanel());
        
        return builder.getPanel();
    }

    /**
     * Called only from the selection listener, so the area keeps its initial text until the
     * selection first changes.
     */
    private void updateDescription() {
        descriptionArea.setText(groupModel.getDescription());
    }

    private class SelectionChangeHandler implements ListSelectionListener {
    
        public void valueChanged(ListSelectionEvent evt) {
            updateDescription();
        }

    }
    
}
