package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.model.DefaultItemGroup;
import beldetia.marvin.uif.model.IDHelper;
import beldetia.marvin.uif.model.ItemGroup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A model that handles the adding, deleting, etc. of menus and submenus.
 *
 */
public class MenuManagerModel {
    
    /*
     * Keys to the resource bundle containing the labels of the
     * actions that can be used to edit the menu configuration. 
     */
    private static final String NEW_ACTION = "new.name";
    private static final String DELETE_ACTION = "delete.name";
    private static final String MOVE_ACTION = "move.name";
    private static final String RENAME_ACTION = "rename.name";
    
    
    /*
     * Resource bundle containing localized strings.
     */
    private ResourceBundle bundle;

    /*
     * The registry of the actions, needed for actions of the categories.
     */
    private ActionRegistry actionRegistry;

    /*
     * The root group whose submenus are selectable in the menu selector.
     */
    private ItemGroup rootGroup;
    
    /*
     * The model containing the menus that can be selected into the combo
     * box. The menu is the edited item group.
     */
    private ItemTreeAdapter menuSelector;
    
    /*
     * Model for the selected sub menu.
     */
    private ItemGroupModel selectedMenuModel;
    
    /*
     * Listener for the changes in the selected menu.
     */
    private ListDataListener listChangeHandler;
    
    /*
     * The component parent of the model.
     */
    private Component component;
    
    /*
     * The properties provider that gives readable representations for the
     * item when showing item menus.
     */
    private PropertiesProvider propertiesProvider;
    
    /*
     * Dialog provider passed to the item group models.
     */
    private DialogProvider itemDialogProvider;
    
    /*
     * Dialog provider used when moving a menu.
     */
    private DialogProvider groupDialogProvider;
    
    
    
    /*
     * Action that adds a new menu.
     */
    private Action newAction;
    
    /*
     * Action that removes the selected menu.
     */
    private Action deleteAction;

    /*
     * Action that moves the selected menu in the menu hierarchy.
     */
    private Action moveAction;

    /*
     * Action that changes the name of the menu.
     */
    private Action renameAction;
    
    
    public MenuManagerModel(ActionRegistry actionRegistry, 
            DialogProvider itemDialogProvider, DialogProvider groupDialogProvider) {
        this(null, actionRegistry, itemDialogProvider, groupDialogProvider);
    }
    
    
    public MenuManagerModel(ItemGroup rootGroup, ActionRegistry actionRegistry, 
            DialogProvider itemDialogProvider, DialogProvider groupDialogProvider) {
        this.rootGroup = rootGroup;
        this.actionRegistry = actionRegistry;
        this.groupDialogProvider = groupDialogProvider;
        this.propertiesProvider = new PropertiesHelper(actionRegistry);
        bundle = ResourceBundle.getBundle(MenuManagerModel.class.getName());
        this.itemDialogProvider = itemDialogProvider;
        createModels();
        createActions();
        addListeners();
        // Setting the root fills the menu selector, whose change event then points the selected
        // menu model at the first submenu.
        setItemGroup(rootGroup);
    }

    private void createModels() {
        // Starts empty; the item group model is built from its null selection.
        menuSelector = new ItemTreeAdapter(null);
        selectedMenuModel = new ItemGroupModel(actionRegistry, 
        		                               menuSelector.getSelectedGroup(), 
                                               itemDialogProvider);
    }
    
    private void addListeners() {
        listChangeHandler = new ListChangeHandler();
        menuSelector.addListDataListener(listChangeHandler);
    }
    
    
    private void createActions() {
        newAction = new NewAction();
        deleteAction = new DeleteAction();
        moveAction = new MoveAction();
        renameAction = new RenameAction();
        
        LabelInfo.configure(newAction, bundle.getString(NEW_ACTION));
        LabelInfo.configure(deleteAction, bundle.getString(DELETE_ACTION));
        LabelInfo.configure(moveAction, bundle.getString(MOVE_ACTION));
        LabelInfo.configure(renameAction, bundle.getString(RENAME_ACTION));
        
        updateActionStates();
    }
    
    private void updateActionStates() {
        newAction.setEnabled(rootGroup != null);
        deleteAction.setEnabled(hasSelection());
        renameAction.setEnabled(hasSelection());
        moveAction.setEnabled(canMove());
    }

    private boolean hasSelection() {
        return menuSelector.getSelectedItem() != null;
    }
    
    private boolean canMove() {
        // Only menus directly under the root can be moved.
        return hasSelection() && menuSelector.getSelectedGroup().getParent() == rootGroup;
    }

    public void release() {
        menuSelector.setItems(null);
        selectedMenuModel.setGroup(null);
    }

    private void addMenu() {
        String menuName = OptionPanelUtils.showAddMenuDialog(component);
        
        if (menuName == null) {
            return;
        }

        // The ID is made unique within the root group.
        ItemGroup menu = new DefaultItemGroup(IDHelper.createUniqueCustomMenuID(rootGroup));
        menu.getDisplayProperties().setDisplayName(menuName);
        rootGroup.add(menu);
        menuSelector.setSelectedItem(menu);
    }

    private void deleteMenu() {
        // The index is read before removal, because removing the group refreshes the selector's
        // list.
        int currentIndex = menuSelector.getDelegate().indexOf(menuSelector.getSelectedGroup());
        ItemGroup selectedGroup = menuSelector.getSelectedGroup();
        // Clearing the selection first detaches the property listener from the group being
        // removed.
        menuSelector.setSelectedItem(null);
        selectedGroup.getParent().remove(selectedGroup);
        if (menuSelector.getSize() != 0) {
            // Selects the previous menu, or the first one; e.g. deleting index 0 selects the new
            // index 0.
            int newIndex = Math.max(currentIndex - 1, 0);
            menuSelector.setSelectedItem(menuSelector.getElementAt(newIndex));
        }
    }

    private void moveMenu() {
        // use the menu tree as the root group.
        groupDialogProvider.create(SwingUtilities.getWindowAncestor(component),
                new ItemGroupModel(actionRegistry, rootGroup, menuSelector.getSelectedGroup(), itemDialogProvider)).open();
    }

    private void renameMenu() {
        String name = OptionPanelUtils.showMenuRenameDialog(component, propertiesProvider.getProperties(menuSelector.getSelectedGroup()));
        if (name != null) {
            menuSelector.getSelectedGroup().getDisplayProperties().setDisplayName(name);
        }
    }

    /**
     * Contents changes fire both on selection change and on a rename of the selected menu, so the
     * edited group follows the selector.
     */
    private void onSelectionChanged() {
        updateActionStates();
        selectedMenuModel.setGroup((ItemGroup) menuSelector.getSelectedItem());
    }
    
    
    
    /**
     * Sets the root item group for the model.
     * @param rootGroup the root to set
     */
    public final void setItemGroup(ItemGroup rootGroup) {
        this.rootGroup = rootGroup;
        menuSelector.setItems(rootGroup);
    }


    public Action getNewAction() {
        return newAction;
    }
    
    public Action getDeleteAction() {
        return deleteAction;
    }
    
    public Action getMoveAction() {
        return moveAction;
    }
    
    public Action getRenameAction() {
        return renameAction;
    }
  
    
    public void setComponent(Component component) {
        this.component = component;
        // The selected menu model needs the same parent for its dialogs.
        selectedMenuModel.setComponent(component);
    }
    
    
    /**
     * Gets the model to edit the selected menu.
     * @return the selected menu model
     */
    public ItemGroupModel getSelectedMenuModel() {
        return selectedMenuModel;
    }
    
    
    /**
     * Gets the combo box model containing the submenus of the current root
     * group.
     * @return the model used for selecting the group to edit
     */
    public ComboBoxModel getMenuSelector() {
        return menuSelector;
    }
    
    
    public PropertiesProvider getProvider() {
        return propertiesProvider;
    }

    
    
    private class NewAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            addMenu();
        }
        
    }
    
    private class DeleteAction extends AbstractAction {
        
        public void actionPerformed(ActionEvent event) {
            deleteMenu();
        }
        
    }
    
    private class MoveAction extends AbstractAction {
        
        public void actionPerformed(ActionEvent event) {
            moveMenu();
        }
        
    }
    
    private class RenameAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            renameMenu();
        }
        
    }
    
    private class ListChangeHandler implements ListDataListener {

        public void contentsChanged(ListDataEvent e) {
            onSelectionChanged();
        }
        
        /**
         * List additions and removals are ignored; setItems fixes the selection afterwards, which
         * fires a contents change.
         */
        public void intervalAdded(ListDataEvent e) {
        }
        
        public void intervalRemoved(ListDataEvent e) {
        }
    }
}
