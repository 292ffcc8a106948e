package beldetia.marvin.uif.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

/**
 * The actions a host program offers, each under an ID and in a category. Categories and the IDs
 * in each keep the order in which they were added.
 */
public class ActionRegistry {

    private final Map actions = new HashMap();
    private final List categories = new ArrayList();
    /* Category ID to the list of action IDs in it */
    private final Map categoryActionIDs = new HashMap();

    /**
     * Registers an action under an ID in a category.
     */
    public void addAction(String id, Action action, Category category) {
        // Adding an ID again replaces its action but appends the ID to the category once more.
        actions.put(id, action);
        // Categories are keyed by ID, so two Category objects with the same ID share one list and
        // only the first object is kept.
        List ids = (List) categoryActionIDs.get(category.getID());
        if (ids == null) {
            ids = new ArrayList();
            categoryActionIDs.put(category.getID(), ids);
            categories.add(category);
        }
        ids.add(id);
    }

    /**
     * @return the action registered under the ID, or null when there is none
     */
    public Action getAction(String id) {
        return (Action) actions.get(id);
    }

    /**
     * @return the categories in the order they were first used
     */
    public Category[] getCategories() {
        return (Category[]) categories.toArray(new Category[categories.size()]);
    }

    /**
     * @return the IDs of the category's actions, in the order they were added
     */
    public String[] getActionIDs(Category category) {
        List ids = (List) categoryActionIDs.get(category.getID());
        // A category with no actions gives an empty array, not null.
        return ids == null ? new String[0] : (String[]) ids.toArray(new String[ids.size()]);
    }
}
