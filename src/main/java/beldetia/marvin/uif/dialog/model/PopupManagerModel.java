/*
 * Offers every popup the GUIRegistry lists through a combo-box model and keeps an ItemGroupModel
 * pointed at whichever popup is selected. The popup array is wrapped in a read-only GroupAdapter
 * so that ItemTreeAdapter can present it. When the selection changes, PopupSelectionHandler calls
 * refreshMenuGroup, which hands the selected popup to the menu model. The constructor builds the
 * models before it attaches the listener, and release passes on to the menu model.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.model.ItemGroup;
import beldetia.marvin.uif.model.ItemGroupListener;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PopupManagerModel {
    private GUIRegistry registry;
    private ActionRegistry actionRegistry;

    private ComboBoxModel popupSelector;
    private ItemGroupModel menuModel;

    public PopupManagerModel(GUIRegistry registry, 
            ActionRegistry actionRegistry, 
            DialogProvider dialogProvider) {
        this.registry = registry;
        this.actionRegistry = actionRegistry;
        initModels(dialogProvider);
        addSelectionListener();
    }

    private ItemGroup getSelectedPopup() {
        // Casts to ItemGroup, so each entry loaded from registry.getPopup must be one; an empty
        // selection yields null.
        return (ItemGroup) popupSelector.getSelectedItem();
    }

    private void addSelectionListener() {
        popupSelector.addListDataListener(new PopupSelectionHandler());
    }

    private class PopupSelectionHandler implements ListDataListener {
        /**
         * A combo-box model reports a new selection as contentsChanged, so this is where the menu
         * model follows the selected popup. Added or removed intervals need no work here.
         */
        public void contentsChanged(ListDataEvent e) {
            refreshMenuGroup();
        }
        public void intervalAdded(ListDataEvent e) {}
        public void intervalRemoved(ListDataEvent e) {}
    }

    private void initModels(DialogProvider dialogProvider) {
        // The menu model is created first because refreshMenuGroup, run at the end, already calls
        // setGroup on it.
        menuModel = new ItemGroupModel(actionRegistry, dialogProvider);
        popupSelector = new ItemTreeAdapter(new GroupAdapter(loadPopupItems()));
        refreshMenuGroup();
    }

    /**
     * Popups appear in the order in which registry.getPopupIDs returns their IDs.
     */
    private Item[] loadPopupItems() {
        List list = new ArrayList();

        String[] popupIDs = registry.getPopupIDs();
        for (int i = 0; i < popupIDs.length; i++) {
            list.add(registry.getPopup(popupIDs[i]));
        }

        return (Item[]) list.toArray(new Item[list.size()]);
    }

    private void refreshMenuGroup() {
        menuModel.setGroup(getSelectedPopup());
    }

    public ComboBoxModel getPopupSelector() {
        return popupSelector;
    }

    public ItemGroupModel getMenuModel() {
        return menuModel;
    }

    public void release() {
        menuModel.release();
    }

    // read-only adapter presenting an Item[] as an ItemGroup for use with ItemTreeAdapter
    private static class GroupAdapter implements ItemGroup {
        /**
         * A fixed-size list view backed by the array passed in. Nothing in the adapter changes it
         * after construction.
         */
        private List items;

        public GroupAdapter(Item[] items) {
            this.items = Arrays.asList(items);
        }

        public void add(Item item) {
            throw new UnsupportedOperationException();
        }

        public void add(Item item, int index) {
            throw new UnsupportedOperationException();
        }

        public void addAfter(String id, Item item) {
            throw new UnsupportedOperationException();
        }

        public void addBefore(String id, Item item) {
            throw new UnsupportedOperationException();
        }

        /**
         * Listener registration is accepted and dropped, because the contents never change.
         */
        public void addItemGroupListener(ItemGroupListener l) {
        }

        public Item getItem(int index) {
            return (Item) items.get(index);
        }

        /**
         * Uses the ID scan in indexOf. Example: with items "edit" and "view", getItem("view")
         * finds index 1 and returns that item. An unknown or null ID returns null.
         */
        public Item getItem(String id) {
            if (id == null) {
                return null;
            }

            int index = indexOf(id);
            if (index != -1) {
                return (Item) items.get(index);
            }

            return null;
        }

        public int getItemCount() {
            return items.size();
        }

        /**
         * Matches by the items' equals, unlike the ID overload below, which compares getID values.
         */
        public int indexOf(Item item) {
            return items.indexOf(item);
        }

        public int indexOf(String id) {
            if (id == null) {
                return -1;
            }

            for (int i = 0; i < items.size(); i++) {
                if (id.equals(((Item) items.get(i)).getID())) {
                    return i;
                }
            }

            return -1;
        }

        public void move(int from, int to) {
            throw new UnsupportedOperationException();
        }

        public void remove(Item item) {
            throw new UnsupportedOperationException();
        }

        public void remove(String id) {
            throw new UnsupportedOperationException();
        }

        /**
         * Unlike the other mutators, removeAll does nothing instead of throwing.
         */
        public void removeAll() {
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {}

        public void removePropertyChangeListener(PropertyChangeListener l) {}

        public void removeItemGroupListener(ItemGroupListener l) {}

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#clone()
         */ 
        public Item clone() {
            // A shallow copy from Object.clone, or null when the clone is refused.
            try {
                return (Item) super.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#getDisplayProperties()
         */ 
        public DisplayProperties getDisplayProperties() {
            // As an Item, the adapter has no display properties, ID or parent, and it reports
            // itself as neither visible nor a separator.
            return null;
        }

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#getID()
         */ 
        public String getID() {
            return null;
        }

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#getParent()
         */ 
        public ItemGroup getParent() {
            return null;
        }

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#isSeparator()
         */ 
        public boolean isSeparator() {
            return false;
        }

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#isVisible()
         */ 
        public boolean isVisible() {
            return false;
        }

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#setParent(beldetia.marvin.uif.model.ItemGroup)
         */ 
        public void setParent(ItemGroup parent) {
            // Like the group mutators, setParent and setVisible refuse any change.
            throw new UnsupportedOperationException();
        }

        /* (non-Javadoc)
         * @see beldetia.marvin.uif.model.Item#setVisible(boolean)
         */ 
        public void setVisible(boolean opt) {
            throw new UnsupportedOperationException();
        }
    }
}
