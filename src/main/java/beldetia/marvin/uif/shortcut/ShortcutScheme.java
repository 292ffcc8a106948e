package beldetia.marvin.uif.shortcut;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named set of bindings from action IDs to shortcuts. A scheme made from a parent starts with
 * a copy of the parent's bindings and is editable; a base scheme is not.
 */
public class ShortcutScheme {

    /**
     * Null marks a base scheme, which isEditable reports as not editable; the editing methods here
     * do not check it.
     */
    private final ShortcutScheme parent;
    private final String id;
    private final String name;
    /* Action ID to the list of its shortcuts */
    private final Map bindings = new LinkedHashMap();
    private boolean active;

    public ShortcutScheme(ShortcutScheme parent, String id, String name) {
        this.parent = parent;
        this.id = id;
        this.name = name;
        if (parent != null) {
            for (Iterator it = parent.bindings.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // Each list is copied, so edits here leave the parent's lists unchanged; the
                // Shortcut objects are shared. Later changes to the parent are not seen.
                bindings.put(entry.getKey(), new ArrayList((List) entry.getValue()));
            }
        }
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ShortcutScheme getParent() {
        return parent;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Set by the shortcut manager, which keeps one scheme active.
     */
    void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEditable() {
        return parent != null;
    }

    /**
     * @return the shortcuts of the action, an empty array when it has none
     */
    public Shortcut[] getShortcuts(String actionId) {
        List shortcuts = (List) bindings.get(actionId);
        // A new array on each call, so changing it leaves the bindings unchanged.
        return shortcuts == null ? new Shortcut[0]
            : (Shortcut[]) shortcuts.toArray(new Shortcut[shortcuts.size()]);
    }

    /**
     * Binds the shortcut to the action; a shortcut invokes one command, so it leaves any action
     * it was bound to before.
     */
    public void addShortcut(String actionId, Shortcut shortcut) {
        // Removing first keeps a shortcut in one list only. Adding it again to the same action
        // moves it to the end of that list.
        removeShortcut(shortcut);
        List shortcuts = (List) bindings.get(actionId);
        if (shortcuts == null) {
            shortcuts = new ArrayList();
            bindings.put(actionId, shortcuts);
        }
        shortcuts.add(shortcut);
    }

    public void removeShortcut(Shortcut shortcut) {
        // Emptied lists stay in the map. getShortcuts then returns an empty array, as for an
        // action that was never bound.
        for (Iterator it = bindings.values().iterator(); it.hasNext(); ) {
            ((List) it.next()).remove(shortcut);
        }
    }

    /**
     * @return the ID of the action the shortcut is bound to, or null
     */
    public String getCommandID(Shortcut shortcut) {
        // The map keeps insertion order. With each shortcut in at most one list, the first match
        // is its only action.
        for (Iterator it = bindings.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((List) entry.getValue()).contains(shortcut)) {
                return (String) entry.getKey();
            }
        }
        return null;
    }
}
