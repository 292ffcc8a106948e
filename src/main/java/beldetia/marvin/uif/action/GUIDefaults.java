package beldetia.marvin.uif.action;

import java.awt.Dimension;

/**
 * Default sizes of the GUI elements.
 */
public final class GUIDefaults {

    /**
     * Prevents the creation of instances.
     */
    private GUIDefaults() {
    }

    /**
     * Gets the size of a menu icon, 16 by 16 pixels.
     */
    public static Dimension getDefaultMenuIconSize() {
        // Each call makes a new Dimension, so a caller changing it affects no other caller.
        return new Dimension(16, 16);
    }
}
