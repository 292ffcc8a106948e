package beldetia.marvin.uif.shortcut;

/**
 * A way to invoke a command, such as a key combination.
 */
public interface Shortcut {

    /**
     * Gets the text the shortcut is shown with.
     */
    String getName();
}
