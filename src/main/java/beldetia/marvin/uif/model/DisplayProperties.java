package beldetia.marvin.uif.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;

/**
 * The name, icon and description an item is shown with. A null value leaves the action's own
 * value in force. Each change is reported to the property change listeners.
 */
public class DisplayProperties {

    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal and not null.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private String displayName;
    private Icon icon;
    private String description;

    public DisplayProperties() {
    }

    public DisplayProperties(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        String old = this.displayName;
        this.displayName = displayName;
        // Listeners receive the property names displayName, icon and description.
        changeSupport.firePropertyChange("displayName", old, displayName);
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        Icon old = this.icon;
        this.icon = icon;
        changeSupport.firePropertyChange("icon", old, icon);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", old, description);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Copies the values; the listeners stay with the original.
     */
    public DisplayProperties clone() {
        // A new instance, so the copy gets its own change support with no listeners.
        DisplayProperties copy = new DisplayProperties(displayName);
        // The copy holds the same Icon object as the original.
        copy.icon = icon;
        copy.description = description;
        return copy;
    }
}
