/*
 * Holds an item's ID, display properties, parent group and visibility, and is the base that groups
 * and separators extend. A group sets the parent when it adds the item, and clone returns a
 * detached copy.
 */
package beldetia.marvin.uif.model;

/**
 * An entry that stands for the action with its ID.
 */
public class DefaultItem implements Item {

    private final String id;
    private DisplayProperties displayProperties;
    private ItemGroup parent;
    private boolean visible = true;

    public DefaultItem(String id, DisplayProperties displayProperties) {
        this.id = id;
        this.displayProperties = displayProperties;
    }

    public String getID() {
        return id;
    }

    public DisplayProperties getDisplayProperties() {
        return displayProperties;
    }

    public ItemGroup getParent() {
        return parent;
    }

    public void setParent(ItemGroup parent) {
        this.parent = parent;
    }

    public boolean isSeparator() {
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Item clone() {
        try {
            DefaultItem copy = (DefaultItem) super.clone();
            // super.clone copies the parent reference, so it is cleared to keep the copy out of
            // the original's group.
            copy.parent = null;
            // Separators have null properties, so properties are copied only when present. A copy
            // never shares a mutable DisplayProperties with its original.
            if (displayProperties != null) {
                copy.displayProperties = displayProperties.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Item extends Cloneable, so Object.clone does not throw here. The catch exists only
            // because the exception is checked.
            throw new InternalError(e.toString());
        }
    }
}
