/*
 * Checks how PropertiesHelper merges an item's own display properties with those of the action it
 * names. Fields the item leaves unset come from the action, and configure writes properties back
 * into the action.
 */
package beldetia.marvin.uif.dialog.model;

import static org.junit.Assert.assertEquals;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.model.DefaultItem;
import beldetia.marvin.uif.model.DisplayProperties;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.Test;

public class PropertiesHelperTest {

    private final Fixture fixture = new Fixture();
    private final PropertiesHelper helper = new PropertiesHelper(fixture.actions);

    @Test
    public void anEntryShowsItsActionUnlessItSetsAFieldItself() {
        Action save = fixture.actions.getAction("save");
        assertEquals("Save", save.getValue(Action.NAME));
        // The action's name Save and mnemonic S show up on the item as &Save, with the ampersand
        // marking the mnemonic letter.
        assertEquals(KeyEvent.VK_S, save.getValue(Action.MNEMONIC_KEY));
        Icon icon = new ImageIcon();
        save.putValue(Action.SMALL_ICON, icon);

        DisplayProperties shown = helper.getProperties(Fixture.item("save"));
        assertEquals("&Save", shown.getDisplayName());
        assertEquals("Saves the document.", shown.getDescription());

        DefaultItem renamed = new DefaultItem("save", new DisplayProperties("Keep"));
        shown = helper.getProperties(renamed);
        // The item's own name wins, while the icon and description it leaves unset still come from
        // the action.
        assertEquals("Keep", shown.getDisplayName());
        assertEquals(icon, shown.getIcon());
        assertEquals("Saves the document.", shown.getDescription());

        DisplayProperties stored = new DisplayProperties("&Save");
        stored.setDescription("Stores the document.");
        // configure copies the stored description into the action, so an item without a
        // description of its own now shows it.
        PropertiesHelper.configure(save, stored);
        assertEquals("Stores the document.", helper.getProperties(Fixture.item("save")).getDescription());

        renamed.getDisplayProperties().setDescription("Mine");
        assertEquals("Mine", helper.getProperties(renamed).getDescription());
        // parse strips the mnemonic ampersand again.
        assertEquals("Save", LabelInfo.parse("&Save").getName());
    }
}
