package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.model.GroupEvent;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.model.ItemGroup;
import beldetia.marvin.uif.model.ItemGroupListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;

/**
 * A combo box model that collects all subgroups of the group that is
 * specified in #setItems(ItemGroup).
 * The root item group itself is not included in the enumerated items.
 * 
 *
 */
class ItemTreeAdapter extends ListModelAdapter implements ComboBoxModel {

    /*
     * The selected item of the model.
     */
    private Object selectedItem;
    
    /*
     * The listener for the changes in the group and its groups.
     */
    private ItemGroupListener groupListener = new GroupChangeHandler();
    
    /*
     * Listener for display property changes of the selected group.
     */
    private PropertyChangeListener propertyListener = new PropertyChangeHandler();
    
    /*
     * Items of the tree model are collected from this root group.    
     */
    private ItemGroup group;
    
    
    /**
     * Constructor with empty initialization.
     */
    public ItemTreeAdapter() {
        this(null);
    }
    
    /**
     * Constructor.
     */
    public ItemTreeAdapter(ItemGroup root) {
        setItems(root);
    }
    
    /**
     * Sets the items of the tree model. 
     */
    public void setItems(ItemGroup root) {
        // Subgroups are collected depth first, so a nested group follows its parent in the list.
        List subGroups = new ArrayList();
        collectSubGroups(root, subGroups);
        // A selection that is no longer in the tree is cleared before listeners move to the new
        // groups.
        if (!subGroups.contains(selectedItem)) {
            setSelectedItem(null);
        }
        detachListeners();
        group = root;
        setDelegate(subGroups);
        attachListeners();
        // Keeps a selection whenever the list is not empty, defaulting to the first subgroup.
        if (getSize() == 0) {
            setSelectedItem(null);
        } else if (getSelectedItem() == null) {
            setSelectedItem(getElementAt(0));
        }
    }
    
    /*
     * Removes the group listener from the item groups of the model.
     */
    private void detachListeners() {
        // Reads the old delegate, so it must run before setDelegate replaces it.
        if (group != null) {
            group.removeItemGroupListener(groupListener);
        }
        for (int i = 0; i < getSize(); ++i) {
            ((ItemGroup) getElementAt(i)).removeItemGroupListener(groupListener);
        }
    }
    
    /*
     * Adds the group listener to the item groups of the model.
     */
    private void attachListeners() {
        if (group != null) {
            group.addItemGroupListener(groupListener);
        }
        for (int i = 0; i < getSize(); ++i) {
            ((ItemGroup) getElementAt(i)).addItemGroupListener(groupListener);
        }
    }
    
    /**
     * Gets the selected group of the model.
     * @return the group or null when there is no selection
     */
    public ItemGroup getSelectedGroup() {
        return (ItemGroup) getSelectedItem();
    }

    
    public Object getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Object selection) {
        // The property listener follows the selection, so only the selected group's name changes
        // are reported.
        if (getSelectedGroup() != null && getSelectedGroup().getDisplayProperties() != null) {
            //detach from the previous selection
            getSelectedGroup().getDisplayProperties().removePropertyChangeListener(propertyListener);
        }
        
        selectedItem = selection;
        
        if (getSelectedGroup() != null && getSelectedGroup().getDisplayProperties() != null) {
            getSelectedGroup().getDisplayProperties().addPropertyChangeListener(propertyListener);
        }

        // Index -1 on both ends marks a selection change, as combo box models report it.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Enumerates all item groups in the subtree of the given group into 
     * the result list.
     * @param root the group to collect sub groups from
     * @param result the list to collect the children into
     */
    private void collectSubGroups(ItemGroup root, List result) {
        if (root == null) {
            return;
        }
        for (int i = 0; i < root.getItemCount(); ++i) {
            Item item = root.getItem(i);
            if (item instanceof ItemGroup) {
                result.add(item);
                collectSubGroups((ItemGroup) item, result);
            }
        }
    }

    private void refresh() {
        setItems(group);
    }
    
    
    /**
     * Handler for changes in the items of the group hierarchy.
     */
    private class GroupChangeHandler implements ItemGroupListener {

        public void itemAdded(GroupEvent event) {
            handleChange(event);
        }

        public void itemMoved(GroupEvent event) {
            handleChange(event);
        }

        public void itemRemoved(GroupEvent event) {
            handleChange(event);
        }
        
        private void handleChange(GroupEvent event) {
            // Only changes that add, move or remove a group alter the tree, so other items are
            // ignored.
            if (event.getChild() instanceof ItemGroup) {
                refresh();
            }
        }
    }
    
    private class PropertyChangeHandler implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // A rename of the selected group is reported like a selection change, so listeners
            // re-read the selection.
            fireContentsChanged(ItemTreeAdapter.this, -1, -1);
        }
        
    }

}
