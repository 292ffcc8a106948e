package beldetia.marvin.uif.action.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * Keeps a toggle button's selection in step with its action's {@link Action#SELECTED_KEY}.
 */
public final class ToggleButtonBinding {

    /**
     * Prevents the creation of instances.
     */
    private ToggleButtonBinding() {
    }

    public static void bind(final AbstractButton button, final Action action) {
        // The current state is copied first, since the listener only sees later changes. A missing
        // or non-Boolean value counts as not selected.
        button.setSelected(Boolean.TRUE.equals(action.getValue(Action.SELECTED_KEY)));
        // The listener is never removed, so the action holds the button for as long as it lives.
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (Action.SELECTED_KEY.equals(evt.getPropertyName())) {
                    button.setSelected(Boolean.TRUE.equals(evt.getNewValue()));
                }
            }
        });
    }
}
