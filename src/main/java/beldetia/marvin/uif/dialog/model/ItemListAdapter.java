package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.model.GroupEvent;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.model.ItemGroup;
import beldetia.marvin.uif.model.ItemGroupListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A list model implementation wrapping an item group.
 *
 */
class ItemListAdapter extends ListModelAdapter {
    
    /*
     * Adapted group. This is the group the model returns data for.
     */
    private ItemGroup group;
    
    /**
     * Listener for property changes happening in the direct items of the group. 
     * When a property changes, a contents changed event is fired to notify
     * listeners about the change of list items.
     */
    private PropertyChangeListener propertyListener = new PropertyChangeHandler();
    
    /**
     * Listener for group change like adding, removing or moving of items.
     */
    private ItemGroupListener groupListener = new GroupChangeHandler();

    
    /**
     * Constructor.
     * @param group the adapter group or null 
     */
    public ItemListAdapter(ItemGroup group) {
        // A null group gives an empty list.
        setGroup(group);
    }
    
    /**
     * Adds the property listener to the given item. 
     */
    private void attachItem(Item item) {
        //Avoid the duplicate attachment of the property listener.
        detachItem(item);
        if (item != null && item.getDisplayProperties() != null) {
            item.getDisplayProperties().addPropertyChangeListener(propertyListener);
        }
    }
    
    private void detachItem(Item item) {
        if (item != null && item.getDisplayProperties() != null) {
            item.getDisplayProperties().removePropertyChangeListener(propertyListener);
        }
    }
    public void setGroup(ItemGroup group) {
        if (this.group != null) {
            this.group.removeItemGroupListener(groupListener);
        }
        
        this.group = group;
        
        // The delegate is replaced before the group listener is added, so the initial fill is not
        // also seen as an add event.
        setDelegate(getValidItems(this.group));
        
        if (this.group != null) {
            this.group.addItemGroupListener(groupListener);
        }
        
        // attachItem detaches first, so attaching again here after setDelegate does not
        // double-register the listener.
        attachItems(getDelegate());
    }

    public void setDelegate(List list) {
        if (list == null) {
            return;
        }
        // Listeners leave the old items before the delegate changes, so items no longer shown stop
        // firing events.
        detachItems(super.getDelegate());
        super.setDelegate(list);
        attachItems(super.getDelegate());
    }

    private void attachItems(List items) {
        if (items == null) {
            return;
        }
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            attachItem((Item) it.next());
        }
    }

    private void detachItems(List items) {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            detachItem((Item) it.next());
        }
    }
    
    
    /**
     * Gets all items of the item group.
     */
    private static List getValidItems(ItemGroup group) {
        if (group == null) {
            // Returns a shared immutable empty list; insertElement on it would fail, but a null
            // group fires no add events.
            return Collections.EMPTY_LIST;
        }
        List items = new ArrayList();
        for (int itemIndex = 0; itemIndex < group.getItemCount(); ++itemIndex) {
            items.add(group.getItem(itemIndex));
        }
        return items;
    }
    
    /**
     * Reloads the item contents of the list model 
     */
    private void reload() {
    	setDelegate(getValidItems(group));
    }
    
    private class PropertyChangeHandler implements PropertyChangeListener {        
        
        public void propertyChange(PropertyChangeEvent evt) {
            // Any display property change repaints the whole list, since the changed item's row is
            // not tracked.
            fireContentsChanged(this, 0, getSize());
        }
        
    }
    
    
    /**
     * Handles changes in the item group.
     */
    private class GroupChangeHandler implements ItemGroupListener {
        
        public void itemAdded(GroupEvent event) {
            attachItem(event.getChild());
            // The insert index is found by rebuilding the group's item list, so the row matches
            // the item's place in the group.
            insertElement(event.getChild(), 
                    getValidItems(event.getGroup()).indexOf(event.getChild()));
        }

        public void itemMoved(GroupEvent event) {
           // A move is handled by a full reload instead of a remove and insert.
           reload();
        }

        public void itemRemoved(GroupEvent event) {
            detachItem(event.getChild());
            removeElement(event.getChild());
        }
        
    }
}
