package beldetia.marvin.uif.model;

/**
 * An entry of a menu, popup or tool bar. Its ID names the action it stands for; its display
 * properties, where set, override the action's.
 */
public interface Item extends Cloneable {

    String getID();

    /**
     * Gets the item's own display properties.
     * @return the properties, or null for an item that has none (a separator)
     */
    DisplayProperties getDisplayProperties();

    /**
     * Gets the group that holds the item.
     * @return the parent group, or null for a root
     */
    ItemGroup getParent();

    /**
     * Only records the parent; the group's add and remove keep its list and call this.
     */
    void setParent(ItemGroup parent);

    boolean isSeparator();

    /**
     * A hidden item stays in its group.
     */
    boolean isVisible();

    void setVisible(boolean visible);

    /**
     * Copies the item; a group copies its whole subtree. The copy has no parent.
     */
    Item clone();
}
