/*
 * Presents an editable item group as a single-selection Swing list and exposes seven actions that
 * add, delete, rename and reorder its items. Each action calls a private method that changes the
 * group; the group's events reach the ItemListAdapter, which updates the list rows, and the
 * selection model is then moved to the affected row. Every selection change reaches
 * SelectionHandler, which recomputes which actions are enabled. Dialogs are parented to the
 * component given through setComponent, so it should be set before any dialog action runs.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.model.DefaultItemGroup;
import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.model.IDHelper;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.model.ItemGroup;
import beldetia.marvin.uif.model.Separator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A model class for editing an item group. It provides actions for
 * the adding, deleting and reordering items in a group.
 *
 */
public class ItemGroupModel {

    /*
     * Keys to the resource bundle containing the labels of the
     * actions that can be used to edit the item group. 
     */
    private static final String ADD_ACTION = "add.name";
    private static final String DELETE_ACTION = "delete.name";
    private static final String RENAME_ACTION = "rename.name";
    private static final String ADD_SEPARATOR_ACTION = "addSeparator.name";
    private static final String ADD_SUBMENU_ACTION = "addSubmenu.name";
    private static final String MOVE_UP_ACTION = "moveUp.name";
    private static final String MOVE_DOWN_ACTION = "moveDown.name";

    /*
     * The dialog provider to create dialogs with.
     */
    private DialogProvider dialogProvider;

    /*
     * The component parent for the dialogs. 
     */
    private Component component;

    /*
     * Resource bundle containing localized strings.
     */
    private ResourceBundle bundle;

    /*
     * The group that is edited by the model.
     */
    private ItemGroup group;

    /*
     * The list data delegate of the model.
     */
    private ItemListAdapter itemListAdapter;

    /*
     * The selection model of the selectable items in the group.
     */
    private ListSelectionModel selectionModel;

    /*
     * The provider that supplies readable properties for an item.
     */
    private PropertiesProvider propertiesProvider;

    /*
     * The action registry supplying actions for categories.
     */
    private ActionRegistry actionRegistry;

    /*
     * An action that deletes the selected item.
     */
    private Action deleteAction;

    /*
     * An action that shows the categories dialog.
     */
    private Action addAction;

    /*
     * An action that shows rename popup for the selected item.
     */
    private Action renameAction;

    /*
     * An action that adds a separator after the selected item. The new
     * separator is selected.
     */
    private Action addSeparatorAction;

    /*
     * An action that adds a submenu after the selected item. The new submenu
     * is selected.
     */
    private Action addSubMenuAction;

    /*
     * An action that moves the selected item upwards.
     */
    private Action moveUpAction;

    /*
     * An action that moves the selected item downwards.
     */
    private Action moveDownAction;

    public ItemGroupModel(ActionRegistry actionRegistry, DialogProvider dialogProvider) {
        this(actionRegistry, null, dialogProvider);
    }

    public ItemGroupModel(ActionRegistry actionRegistry, ItemGroup group,
            DialogProvider dialogProvider) {
        this(actionRegistry, group, null, dialogProvider);
    }

    public ItemGroupModel(ActionRegistry actionRegistry, ItemGroup group, Item item,
            DialogProvider dialogProvider) {
        this.group = group;
        this.actionRegistry = actionRegistry;
        this.dialogProvider = dialogProvider;
        // The bundle is looked up by this class's name, and getString throws
        // MissingResourceException when a label key is absent, so each key constant needs an
        // entry.
        bundle = ResourceBundle.getBundle(ItemGroupModel.class.getName());
        propertiesProvider = new PropertiesHelper(actionRegistry);

        // The order matters: createActions needs the bundle, and setGroup reads the list adapter,
        // the selection model and every action field, so all of them must exist before the group
        // is applied.
        initModels();
        createActions();
        addSelectionListener();

        setGroup(group);
        // setGroup has already selected row 0 when the list is not empty. Because the selection
        // mode is single, the add in selectItem replaces that row instead of extending it.
        selectItem(item);
    }

    public ListModel getListModel() {
        return itemListAdapter;
    }

    public ListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public Action getAddAction() {
        return addAction;
    }

    public Action getAddSeparatorAction() {
        return addSeparatorAction;
    }

    public Action getAddSubMenuAction() {
        return addSubMenuAction;
    }

    public Action getDeleteAction() {
        return deleteAction;
    }

    public Action getMoveDownAction() {
        return moveDownAction;
    }

    public Action getMoveUpAction() {
        return moveUpAction;
    }

    public Action getRenameAction() {
        return renameAction;
    }

    public String getDescription() {
        // Returns null when there is no group or no selected row; otherwise it reads the
        // description from the readable properties of the selected item.
        return getSelectedItem() != null ? propertiesProvider.getProperties(getSelectedItem()).getDescription() : null;
    }

    /**
     * Passing null makes the adapter drop its group listener and empty the list, so the old group
     * no longer drives this model.
     */
    public void release() {
        setGroup(null);
        component = null;
    }

    public void setGroup(ItemGroup group) {
        applyGroup(group, null);
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    private void applyGroup(ItemGroup group, Item selection) {
        this.group = group;
        // The adapter rebuilds its rows from the group's items and moves its group listener from
        // the previous group to the new one.
        itemListAdapter.setGroup(group);
        // The old group's row is cleared here, as setSelectionInterval below ignores -1 and the
        // action states read the selected row.
        selectionModel.clearSelection();

        // The states are computed here with an empty selection; the selection change below fires
        // SelectionHandler, which recomputes them for the chosen row.
        updateActionStates();
        int selectedIndex;
        if (selection != null) {
            // The requested item is selected at its group position; for example, an item at index
            // 2 selects row 2, since the adapter lists the group's items in group order.
            selectedIndex = group.indexOf(selection);
        } else {
            // Without a requested item, the first row is selected, or -1 (nothing) for an empty
            // group.
            selectedIndex = itemListAdapter.getSize() != 0 ? 0 : -1;
        }
        selectionModel.setSelectionInterval(selectedIndex, selectedIndex);
    }

    private void initModels() {
        itemListAdapter = new ItemListAdapter(null);
        selectionModel = new DefaultListSelectionModel();
        // With single selection, getMinSelectionIndex is the one selected row, which every edit
        // method relies on.
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private void configureLabel(Action action, String labelKey) {
        LabelInfo.configure(action, bundle.getString(labelKey));
    }

    private void createActions() {
        deleteAction = new DeleteAction();
        addAction = new AddAction();
        renameAction = new RenameAction();
        addSeparatorAction = new AddSeparatorAction();
        addSubMenuAction = new AddSubmenuAction();
        moveUpAction = new MoveUpAction();
        moveDownAction = new MoveDownAction();

        configureLabel(deleteAction, DELETE_ACTION);
        configureLabel(addAction, ADD_ACTION);
        configureLabel(renameAction, RENAME_ACTION);

        configureLabel(addSeparatorAction, ADD_SEPARATOR_ACTION);
        configureLabel(addSubMenuAction, ADD_SUBMENU_ACTION);
        configureLabel(moveUpAction, MOVE_UP_ACTION);
        configureLabel(moveDownAction, MOVE_DOWN_ACTION);
    }

    private void addSelectionListener() {
        selectionModel.addListSelectionListener(new SelectionHandler());
    }

    /**
     * A leftover selected row does not count once the group is null.
     */
    private boolean hasSelection() {
        return group != null && !selectionModel.isSelectionEmpty();
    }

    private boolean canMoveUp() {
        // Example: with row 0 selected this is false, because the first item cannot move further
        // up.
        return hasSelection() && selectionModel.getMinSelectionIndex() != 0;
    }

    private boolean canMoveDown() {
        // Example: with 3 rows and row 2 selected, 2 < 2 is false, so the last item cannot move
        // down.
        return hasSelection() && selectionModel.getMinSelectionIndex() < itemListAdapter.getSize() - 1;
    }

    private Item getSelectedItem() {
        if (!hasSelection()) {
            return null;
        }
        return (Item) itemListAdapter.getElementAt(selectionModel.getMinSelectionIndex());
    }

    private int getGroupIndex(int listIndex) {
        // Maps a list row to the item's position in the group by looking the row's item up in the
        // group.
        return group.indexOf((Item) itemListAdapter.getElementAt(listIndex));
    }

    private void selectItem(Item item) {
        if (item == null) {
            return;
        }
        // An item that is not in the list gives index -1, which the selection model ignores,
        // leaving the selection unchanged.
        selectionModel.addSelectionInterval(itemListAdapter.getDelegate().indexOf(item),
                itemListAdapter.getDelegate().indexOf(item));
    }

    void addItem(Item item) {
        // An item whose ID is already in the group is skipped, so the same entry cannot be added
        // twice.
        if (group.indexOf(item.getID()) != -1) {
            return;
        }
        // The new item goes right after the selected item, or at the top when nothing is selected.
        // Example: with row 2 selected it is inserted at group index 3, and row 3 is selected
        // next.
        int groupIndex = selectionModel.isSelectionEmpty() ? 0 : (getGroupIndex(selectionModel.getMinSelectionIndex()) + 1);
        int selectedIndex = selectionModel.isSelectionEmpty() ? 0 : selectionModel.getMinSelectionIndex() + 1;
        // The group's add event makes the adapter insert the row, so the row exists before it is
        // selected below.
        group.add(item, groupIndex);
        // The new row is selected only when the group actually holds the item after the add.
        if (group.indexOf(item) != -1) {
            selectionModel.setSelectionInterval(selectedIndex, selectedIndex);
        }
    }

    public PropertiesProvider getProvider() {
        return propertiesProvider;
    }

    private void renameItem() {
        String name = OptionPanelUtils.showItemRenameDialog(component,
                propertiesProvider.getProperties(getSelectedItem()));

        if (name != null) {
            // A null name means the dialog was cancelled. Setting the name fires a property change
            // that the adapter turns into a contents-changed event, so the row repaints.
            getSelectedItem().getDisplayProperties().setDisplayName(name);
        }
    }

    private void showCategoriesDialog() {
        CategoriesModel categoriesModel = new CategoriesModel(this, actionRegistry);
        // The categories dialog gets this model and is parented to the window that contains the
        // component.
        dialogProvider.create(
                SwingUtilities.getWindowAncestor(component), categoriesModel).open();
    }

    private void deleteItem() {
        // The row is read before removal, because the removed item's row is the anchor for the
        // next selection.
        int currentIndex = selectionModel.getMinSelectionIndex();
        group.remove(getSelectedItem());

        if (itemListAdapter.getSize() != 0) {
            // The same row stays selected unless it was the last row. Example: with 3 rows,
            // deleting row 2 leaves 2 rows and selects min(1, 2) = 1; deleting row 0 selects the
            // new row 0.
            int newIndex = Math.min(itemListAdapter.getSize() - 1, currentIndex);
            selectionModel.setSelectionInterval(newIndex, newIndex);
        }
    }

    private void addSeparator() {
        // The separator is created for this group and is then inserted after the selection like
        // any other item.
        addItem(Separator.createSeparatorFor(group));
    }

    private void moveUp() {
        moveSelected(-1);
    }

    private void moveDown() {
        moveSelected(+1);
    }

    public void doAddSubMenu() {
        String menuName = JOptionPane.showInputDialog(component,
                bundle.getString("addSubmenuPopup.message"),
                bundle.getString("addSubmenuPopup.title"),
                JOptionPane.QUESTION_MESSAGE);
        // A cancelled dialog (null) or a blank name adds nothing.
        if (menuName == null || menuName.trim().length() == 0) {
            return;
        }
        // The new submenu gets an ID that is unique within this group, and the entered name
        // becomes its display name.
        String smID = IDHelper.createUniqueCustomMenuID(group);
        addItem(new DefaultItemGroup(smID, new DisplayProperties(menuName)));
    }

    private void moveSelected(int indexChange) {
        int row = selectionModel.getMinSelectionIndex();
        // Both rows are turned into group positions before the move. The move event makes the
        // adapter reload the whole list, which is why the row is selected again below.
        group.move(getGroupIndex(row), getGroupIndex(row + indexChange));
        // Example: moving row 1 up calls move(1, 0) and then selects row 0, so the moved item
        // stays selected.
        selectionModel.setSelectionInterval(row + indexChange, row + indexChange);
    }

    private void updateActionStates() {
        deleteAction.setEnabled(hasSelection());
        // Adding needs only a group; deleting, moving and renaming also need a selected row.
        addAction.setEnabled(group != null);
        addSubMenuAction.setEnabled(group != null);
        addSeparatorAction.setEnabled(group != null);
        moveUpAction.setEnabled(canMoveUp());
        moveDownAction.setEnabled(canMoveDown());
        // Separators and items without display properties cannot be renamed, since the new name is
        // stored in the display properties.
        renameAction.setEnabled(hasSelection() && !getSelectedItem().isSeparator()
                && getSelectedItem().getDisplayProperties() != null);
    }

    private class SelectionHandler implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent event) {
            // Events sent while the selection is still changing are skipped, so the states are
            // computed once, for the final selection.
            if (event.getValueIsAdjusting()) {
                return;
            }
            updateActionStates();
        }

    }

    private class DeleteAction extends AbstractAction {

        /**
         * This and the other action classes only forward to the edit methods; the enabled state
         * set in updateActionStates controls when they can be fired.
         */
        public void actionPerformed(ActionEvent event) {
            deleteItem();
        }

    }

    private class RenameAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            renameItem();
        }

    }

    private class AddAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            showCategoriesDialog();
        }

    }

    private class AddSubmenuAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            doAddSubMenu();
        }

    }

    private class AddSeparatorAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            addSeparator();
        }

    }

    private class MoveUpAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            moveUp();
        }
    }

    private class MoveDownAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            moveDown();
        }
    }

}
