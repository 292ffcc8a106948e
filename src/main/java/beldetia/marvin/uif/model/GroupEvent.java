package beldetia.marvin.uif.model;

import java.util.EventObject;

/**
 * Tells which item of which group was added, removed or moved.
 */
public class GroupEvent extends EventObject {

    private final Item child;

    public GroupEvent(ItemGroup group, Item child) {
        super(group);
        this.child = child;
    }

    public ItemGroup getGroup() {
        // The source is always the group given to the constructor, so the cast cannot fail.
        return (ItemGroup) getSource();
    }

    public Item getChild() {
        return child;
    }
}
