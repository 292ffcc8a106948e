/*
 * Keeps a group's items in an ArrayList and tells each registered ItemGroupListener after every
 * add, remove or move. Each call gets a new GroupEvent naming this group and the item. Adding sets
 * the item's parent to this group and removing clears it, so parent links follow membership.
 * Cloning copies the subtree recursively through each child's clone.
 */
package beldetia.marvin.uif.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An item group keeping its items in a list. Each change is reported to the group listeners
 * once it is done.
 */
public class DefaultItemGroup extends DefaultItem implements ItemGroup {

    /**
     * This is a raw List of Item in group order, and the casts below assume that only Items are
     * added.
     */
    private List items = new ArrayList();
    private List listeners = new ArrayList();

    public DefaultItemGroup(String id) {
        this(id, new DisplayProperties());
    }

    public DefaultItemGroup(String id, DisplayProperties displayProperties) {
        super(id, displayProperties);
    }

    public void add(Item item) {
        add(item, items.size());
    }

    public void add(Item item, int index) {
        // An index outside 0 to the size throws IndexOutOfBoundsException before the parent is set
        // or any listener is told.
        items.add(index, item);
        item.setParent(this);
        fireItemAdded(item);
    }

    public void remove(Item item) {
        // Only an item the group held is unparented and reported. List.remove matches with equals
        // and takes the first occurrence.
        if (items.remove(item)) {
            item.setParent(null);
            fireItemRemoved(item);
        }
    }

    public void move(int from, int to) {
        // to is an index into the list after the removal. For example, moving from 0 to 2 in [a,
        // b, c] gives [b, c, a].
        Item item = (Item) items.remove(from);
        items.add(to, item);
        fireItemMoved(item);
    }

    public Item getItem(int index) {
        return (Item) items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public int indexOf(Item item) {
        return items.indexOf(item);
    }

    public int indexOf(String id) {
        for (int i = 0; i < items.size(); i++) {
            // The given id is the receiver of equals, so items with null IDs never match. A null
            // id throws NullPointerException once there is any item.
            if (id.equals(((Item) items.get(i)).getID())) {
                return i;
            }
        }
        return -1;
    }

    public void addItemGroupListener(ItemGroupListener listener) {
        listeners.add(listener);
    }

    public void removeItemGroupListener(ItemGroupListener listener) {
        listeners.remove(listener);
    }

    /**
     * Copies the group with copies of all its items; the listeners stay with the original.
     */
    public Item clone() {
        DefaultItemGroup copy = (DefaultItemGroup) super.clone();
        // super.clone shares the original's lists, so fresh ones are needed here. Otherwise the
        // copy would add children to, and fire on, the original's lists.
        copy.items = new ArrayList();
        copy.listeners = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Item child = ((Item) items.get(i)).clone();
            // Each child's clone has no parent, so the parent is set here to the copied group.
            child.setParent(copy);
            copy.items.add(child);
        }
        return copy;
    }

    /*
     * Listeners may detach and attach themselves while handling an event, so each event goes to
     * a copy of the listener list.
     */
    private ItemGroupListener[] getListeners() {
        return (ItemGroupListener[]) listeners.toArray(new ItemGroupListener[listeners.size()]);
    }

    private void fireItemAdded(Item item) {
        ItemGroupListener[] targets = getListeners();
        for (int i = 0; i < targets.length; i++) {
            targets[i].itemAdded(new GroupEvent(this, item));
        }
    }

    private void fireItemRemoved(Item item) {
        ItemGroupListener[] targets = getListeners();
        for (int i = 0; i < targets.length; i++) {
            targets[i].itemRemoved(new GroupEvent(this, item));
        }
    }

    private void fireItemMoved(Item item) {
        ItemGroupListener[] targets = getListeners();
        for (int i = 0; i < targets.length; i++) {
            targets[i].itemMoved(new GroupEvent(this, item));
        }
    }
}
