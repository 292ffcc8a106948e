package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.model.Item;

/**
 * Represents a properties provider from which an {@link Item} can
 * obtain information like name, description and tool-tip text.
 */
public interface PropertiesProvider {
    /**
     * Obtains the corresponding properties via an {@link Item}.
     *
     * @param   item the item from which we want to get the properties from.
     * @return  the {@link Item}'s {@link DisplayProperties}.
     */
    DisplayProperties getProperties(Item item);
}
