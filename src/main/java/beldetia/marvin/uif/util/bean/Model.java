package beldetia.marvin.uif.util.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base class of the bean models: it keeps the property change listeners and notifies them.
 */
public abstract class Model {

    /**
     * Every event fired names this model as its source.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Notifies the listeners; nothing is fired when the old and new values are equal.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Two equal non-null values fire nothing, but an old and a new value that are both null
        // still fire.
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }
}
