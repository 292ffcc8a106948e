package beldetia.marvin.uif.model;

import java.util.EventListener;

/**
 * Listens for items added to, removed from and moved within an item group.
 */
public interface ItemGroupListener extends EventListener {

    /**
     * Called after the change: on removal the group no longer holds the item and the item has no
     * parent.
     */
    void itemAdded(GroupEvent event);

    void itemRemoved(GroupEvent event);

    void itemMoved(GroupEvent event);
}
