package beldetia.marvin.uif.shortcut;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shortcut schemes, one of them active.
 */
public class ShortcutManager {

    /**
     * ShortcutScheme objects in the order added. IDs are not checked for duplicates, so a lookup
     * finds the first scheme with an ID.
     */
    private final List schemes = new ArrayList();

    public ShortcutScheme[] getShortcutSchemes() {
        return (ShortcutScheme[]) schemes.toArray(new ShortcutScheme[schemes.size()]);
    }

    /**
     * @return the scheme with the ID, or null when there is none
     */
    public ShortcutScheme getShortcutScheme(String id) {
        for (int i = 0; i < schemes.size(); i++) {
            ShortcutScheme scheme = (ShortcutScheme) schemes.get(i);
            // A null ID matches no scheme.
            if (scheme.getID().equals(id)) {
                return scheme;
            }
        }
        return null;
    }

    public void addShortcutScheme(ShortcutScheme scheme) {
        schemes.add(scheme);
    }

    /**
     * Makes the scheme with the ID the only active one.
     */
    public void setActive(String id) {
        for (int i = 0; i < schemes.size(); i++) {
            ShortcutScheme scheme = (ShortcutScheme) schemes.get(i);
            // Every scheme is set, so an ID that matches none leaves no scheme active.
            scheme.setActive(scheme.getID().equals(id));
        }
    }

    /**
     * Only schemes made from another can be removed; the base schemes stay.
     */
    public boolean canRemove(ShortcutScheme scheme) {
        return scheme.getParent() != null;
    }

    /**
     * Removes the scheme with the ID; if it was active, its parent becomes active.
     */
    public void removeShortcutSchema(String id) {
        ShortcutScheme scheme = getShortcutScheme(id);
        if (scheme == null) {
            return;
        }
        schemes.remove(scheme);
        // The removed scheme keeps its active flag, which is read here. If the parent was removed
        // before, no scheme matches its ID and none stays active.
        if (scheme.isActive() && scheme.getParent() != null) {
            setActive(scheme.getParent().getID());
        }
    }
}
