package beldetia.marvin.uif.util.swing;

import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Base class of the views: a view builds its component once, on first request, and reads its
 * texts from the resource bundle named after its own class.
 */
public abstract class AbstractView {

    /** The built component, null until first requested */
    private JComponent component;

    /**
     * Gets the component of the view, building it the first time.
     */
    public JComponent getComponent() {
        // If buildComponent returns null, it is called again on the next request.
        if (component == null) {
            component = buildComponent();
        }
        return component;
    }

    /**
     * Builds the component of the view.
     */
    protected abstract JComponent buildComponent();

    /**
     * Reads a string from the bundle named after the view's class, so a subclass finds its keys
     * in its own properties file.
     */
    protected String getString(String key) {
        // The bundle is looked up on each call. A missing bundle or key throws
        // MissingResourceException.
        return ResourceBundle.getBundle(getClass().getName()).getString(key);
    }
}
