package beldetia.marvin.uif.model;

/**
 * A separator between the entries of a group. It has no display properties.
 */
public class Separator extends DefaultItem {

    private static final String ID_PREFIX = "separator-";

    private Separator(String id) {
        // With null display properties, cloning has nothing to copy.
        super(id, null);
    }

    /**
     * Creates a separator whose ID no item of the group has, so the group can hold several.
     */
    public static Separator createSeparatorFor(ItemGroup group) {
        int index = 1;
        // Checks only the group's direct items and takes the lowest free number: with just
        // separator-2 present, it returns separator-1.
        while (group.indexOf(ID_PREFIX + index) != -1) {
            index++;
        }
        return new Separator(ID_PREFIX + index);
    }

    public boolean isSeparator() {
        return true;
    }
}
