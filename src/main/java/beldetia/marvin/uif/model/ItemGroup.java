package beldetia.marvin.uif.model;

/**
 * An item that holds an ordered list of items: a menu bar, a menu, a popup or a tool bar.
 */
public interface ItemGroup extends Item {

    /**
     * Appends an item to the group.
     */
    void add(Item item);

    /**
     * Inserts an item at the given index of the group.
     */
    void add(Item item, int index);

    /**
     * Does nothing when the group does not hold the item.
     */
    void remove(Item item);

    /**
     * Moves the item at index from so that it ends at index to.
     */
    void move(int from, int to);

    /**
     * The index must lie from 0 to one less than the item count.
     */
    Item getItem(int index);

    int getItemCount();

    /**
     * @return the index of the item, or -1 when the group does not hold it
     */
    int indexOf(Item item);

    /**
     * @return the index of the first item with the ID, or -1 when there is none
     */
    int indexOf(String id);

    /**
     * Listeners hear of each change after it is made.
     */
    void addItemGroupListener(ItemGroupListener listener);

    void removeItemGroupListener(ItemGroupListener listener);
}
