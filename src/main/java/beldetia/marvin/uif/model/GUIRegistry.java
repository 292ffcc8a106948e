package beldetia.marvin.uif.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One GUI configuration: its menu bar, popups and tool bars, and how the tool bars show their
 * entries. A part the configuration does not have is null (or, for popups, empty).
 */
public class GUIRegistry implements Cloneable {

    /** Tool bar entries show their icons */
    public static final int STYLE_ICON = 0;
    /** Tool bar entries show their names */
    public static final int STYLE_TEXT = 1;
    /** Tool bar entries show icons and names */
    public static final int STYLE_ICON_AND_TEXT = 2;

    private String displayName;
    /* The menus are the children of the menu bar */
    private ItemGroup menuBar;
    /* Popup ID to popup, in the order they were added */
    private Map popups = new LinkedHashMap();
    /* The tool bars are the children of this group */
    private ItemGroup toolBars;
    /**
     * Tool bars show only icons until another style is set.
     */
    private int toolBarStyle = STYLE_ICON;
    private boolean largeIcons;

    public GUIRegistry(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ItemGroup getMenuBar() {
        return menuBar;
    }

    public void setMenuBar(ItemGroup menuBar) {
        this.menuBar = menuBar;
    }

    /**
     * Adds a popup under its ID. A popup has no parent.
     */
    public void addPopup(ItemGroup popup) {
        // The popup must not be null. A popup whose ID is already present replaces that one and
        // keeps its place in the order.
        popups.put(popup.getID(), popup);
    }

    public String[] getPopupIDs() {
        // A new array each call, in the order the popups were added.
        return (String[]) popups.keySet().toArray(new String[popups.size()]);
    }

    /**
     * @return the popup with the ID, or null when there is none
     */
    public ItemGroup getPopup(String id) {
        return (ItemGroup) popups.get(id);
    }

    public ItemGroup getToolBars() {
        return toolBars;
    }

    public void setToolBars(ItemGroup toolBars) {
        this.toolBars = toolBars;
    }

    /**
     * @return one of STYLE_ICON, STYLE_TEXT and STYLE_ICON_AND_TEXT
     */
    public int getToolBarStyle() {
        return toolBarStyle;
    }

    public void setToolBarStyle(int toolBarStyle) {
        this.toolBarStyle = toolBarStyle;
    }

    public boolean isLargeIcons() {
        return largeIcons;
    }

    public void setLargeIcons(boolean largeIcons) {
        this.largeIcons = largeIcons;
    }

    /**
     * Copies the configuration with copies of all its groups and items, so changes to the one
     * leave the other as it is.
     */
    public Object clone() {
        try {
            // Copies the name, style and icon size; the groups and the popup map would be shared
            // with the original.
            GUIRegistry copy = (GUIRegistry) super.clone();
            copy.menuBar = copyGroup(menuBar);
            copy.toolBars = copyGroup(toolBars);
            // Refilled in the original order under the same IDs, since each copy keeps the ID of
            // its popup.
            copy.popups = new LinkedHashMap();
            for (Iterator it = popups.values().iterator(); it.hasNext(); ) {
                copy.addPopup(copyGroup((ItemGroup) it.next()));
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    private static ItemGroup copyGroup(ItemGroup group) {
        // A missing part stays null in the copy.
        return group != null ? (ItemGroup) group.clone() : null;
    }
}
