package beldetia.marvin.uif.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static helpers shared by the dialogs.
 */
public final class Utils {

    /**
     * Prevents the creation of instances.
     */
    private Utils() {
    }

    /**
     * Reads a string from a resource bundle.
     * @return the value of the key, or the default value when the key is missing
     */
    public static String getString(ResourceBundle bundle, String key, String defaultValue) {
        try {
            // Only a missing key falls back. A null bundle or a null key throws
            // NullPointerException instead of returning the default.
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }
    }
}
