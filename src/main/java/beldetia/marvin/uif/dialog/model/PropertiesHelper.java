/*
 * Converts between Swing Actions and DisplayProperties, finding the action behind an item through
 * the ActionRegistry by the item's ID. configure writes properties into an action, while
 * getProperties merges an action's values with the item's own.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.model.Item;

import javax.swing.Action;
import javax.swing.Icon;

public class PropertiesHelper implements PropertiesProvider {
    
    private ActionRegistry actionRegistry;

    public PropertiesHelper(ActionRegistry actionRegistry) {
        this.actionRegistry = actionRegistry;
    }

    /**
     * The display name is parsed by LabelInfo, and the result configures the action; then the icon
     * and description are copied. props must be non-null.
     */
    public static void configure(Action action, DisplayProperties props) {
        LabelInfo.parse(props.getDisplayName()).configure(action);
        action.putValue(Action.SMALL_ICON, props.getIcon());
        action.putValue(Action.SHORT_DESCRIPTION, props.getDescription());
    }

    /**
     * Starts from the registered action's icon, description and LabelInfo-encoded name, then lets
     * each non-null item property replace its field. Example: an action with an icon and a
     * tooltip, plus an item that only sets a name, yields the action's icon and tooltip with the
     * item's name. With no action and no item properties, the result is a fresh DisplayProperties.
     */
    public DisplayProperties getProperties(Item item) {
        Action action = actionRegistry.getAction(item.getID());
        DisplayProperties result = new DisplayProperties();

        if (action != null) {
            result.setIcon((Icon) action.getValue(Action.SMALL_ICON));
            result.setDescription((String) action.getValue(Action.SHORT_DESCRIPTION));
            result.setDisplayName(LabelInfo.parse(action).getEncodedString());
        }

        DisplayProperties itemProperties = item.getDisplayProperties();
        if (itemProperties != null) {
            if (itemProperties.getIcon() != null) {
                result.setIcon(itemProperties.getIcon());
            }
            if (itemProperties.getDisplayName() != null) {
                result.setDisplayName(itemProperties.getDisplayName());
            }
            if (itemProperties.getDescription() != null) {
                result.setDescription(itemProperties.getDescription());
            }
        }

        return result;
    }
}
