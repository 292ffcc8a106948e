/*
 * Checks that cloning a GUIRegistry yields a deep copy. Edits to the original's menus, popup, tool
 * bars and style leave the copy untouched. The copy can then be put back through reAddRegistry,
 * which makes it the module's registry again.
 */
package beldetia.marvin.uif.model;

import static beldetia.marvin.Fixture.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import beldetia.marvin.Fixture;

import org.junit.Test;

public class GUIRegistryTest {

    @Test
    public void aCopyStaysAsItWasTakenAndCanBePutBack() {
        Fixture fixture = new Fixture();
        GUIRegistry registry = fixture.registry();
        // The copy is taken before any change, so every assertion on it shows the registry as it
        // stood at that moment.
        GUIRegistry copy = (GUIRegistry) registry.clone();

        ItemGroup file = (ItemGroup) registry.getMenuBar().getItem(0);
        ((ItemGroup) file.getItem(2)).add(Fixture.item("save"));
        file.getItem(0).getDisplayProperties().setDisplayName("Renamed");
        file.remove(file.getItem(1));
        registry.getPopup("popup").move(0, 1);
        ((ItemGroup) registry.getToolBars().getItem(0)).getItem(0).setVisible(false);
        registry.setToolBarStyle(GUIRegistry.STYLE_TEXT);

        ItemGroup copiedFile = (ItemGroup) copy.getMenuBar().getItem(0);
        assertEquals("new open recent", ids(copiedFile));
        assertEquals("open", ids((ItemGroup) copiedFile.getItem(2)));
        // The copied Recent points back to the copied File, not the original, so parent links are
        // rebuilt inside the copy.
        assertSame(copiedFile, copiedFile.getItem(2).getParent());
        // The copied New item still has no display name of its own, although the original's was
        // set to Renamed.
        assertEquals(null, copiedFile.getItem(0).getDisplayProperties().getDisplayName());
        assertEquals("cut copy more", ids(copy.getPopup("popup")));
        assertEquals(GUIRegistry.STYLE_ICON, copy.getToolBarStyle());

        fixture.configuration.reAddRegistry(copy);
        assertSame(copy, fixture.module.getGUIRegistry());
        assertFalse(fixture.configuration.getRegistries()[1] == copy);
        assertEquals(true, ((ItemGroup) copy.getToolBars().getItem(0)).getItem(0).isVisible());
    }
}
