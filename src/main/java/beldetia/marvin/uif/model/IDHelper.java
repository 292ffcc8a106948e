package beldetia.marvin.uif.model;

/**
 * Makes IDs for the menus, submenus and tool bars a user creates.
 */
public final class IDHelper {

    private static final String CUSTOM_MENU_PREFIX = "custom-menu-";

    /**
     * Prevents the creation of instances.
     */
    private IDHelper() {
    }

    /**
     * Creates an ID that no item in the group's subtree has.
     */
    public static String createUniqueCustomMenuID(ItemGroup group) {
        // Takes the lowest free number: with custom-menu-1 and custom-menu-3 present, it returns
        // custom-menu-2.
        int index = 1;
        while (containsID(group, CUSTOM_MENU_PREFIX + index)) {
            index++;
        }
        return CUSTOM_MENU_PREFIX + index;
    }

    private static boolean containsID(ItemGroup group, String id) {
        for (int i = 0; i < group.getItemCount(); i++) {
            Item item = group.getItem(i);
            // Searches nested groups too; the group's own ID is not checked.
            if (id.equals(item.getID())
                    || (item instanceof ItemGroup && containsID((ItemGroup) item, id))) {
                return true;
            }
        }
        return false;
    }
}
