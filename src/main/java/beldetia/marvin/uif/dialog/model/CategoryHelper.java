package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the categories and their actions from an action registry as lists.
 */
class CategoryHelper {

    private ActionRegistry actionRegistry;

    public CategoryHelper(ActionRegistry actionRegistry) {
        this.actionRegistry = actionRegistry;
    }

    public List getCategories() {
        // The list is a fixed-size view of a new array, so later registry changes do not show in
        // it.
        return Arrays.asList(actionRegistry.getCategories());
    }

    public List getActionIDs(Category category) {
        return Arrays.asList(actionRegistry.getActionIDs(category));
    }

    /**
     * Gets the actions of the IDs, in the same order.
     */
    public List convertIDsToActions(List ids) {
        List actions = new ArrayList();
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            // An unknown ID gives a null entry, which keeps the rows aligned with the IDs.
            actions.add(actionRegistry.getAction((String) it.next()));
        }
        return actions;
    }
}
