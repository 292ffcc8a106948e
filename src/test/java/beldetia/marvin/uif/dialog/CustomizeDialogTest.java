/*
 * Tests the customize dialog: how many tabs it shows, and that OK keeps an edit while Cancel and
 * the close box undo it. moveDownAndClose opens the dialog, presses Move Down and closes it the
 * given way, then returns isCanceled, read after open returns. The three runs share one fixture,
 * so the two canceled runs must leave File's order untouched for the OK run to give the expected
 * result.
 */
package beldetia.marvin.uif.dialog;

import static beldetia.marvin.Fixture.find;
import static beldetia.marvin.Fixture.ids;
import static beldetia.marvin.Fixture.onEdt;
import static beldetia.marvin.Fixture.press;
import static beldetia.marvin.Fixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.dialog.model.CustomizeGUIModel;
import beldetia.marvin.uif.dialog.view.CustomizeView;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.model.ItemGroup;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class CustomizeDialogTest {

    private final Fixture fixture = new Fixture();

    /**
     * File is the menu bar's first item, holding new, open and recent.
     */
    private ItemGroup fileMenu() {
        return (ItemGroup) fixture.registry().getMenuBar().getItem(0);
    }

    /** Opens the customize dialog, moves File's first entry down and closes the dialog. */
    private boolean moveDownAndClose(Consumer<Window> closing) throws Exception {
        boolean[] canceled = new boolean[1];
        onEdt(() -> {
            CustomizeDialog dialog = CustomizeDialog.create(null, fixture.module);
            whenShown(CustomizeDialog.class, w -> {
                // Moves File's first entry down, so "new open recent" becomes "open new recent" if
                // the change is kept.
                press(w, "Move Down");
                closing.accept(w);
            });
            dialog.open();
            canceled[0] = dialog.isCanceled();
        });
        return canceled[0];
    }

    @Test
    public void customizeDialogShowsATabForEachPartAndOnePartAlone() throws Exception {
        int[] tabs = new int[1];
        onEdt(() -> {
            whenShown(CustomizeDialog.class, w -> {
                tabs[0] = find(w, JTabbedPane.class).getTabCount();
                press(w, "OK");
            });
            CustomizeDialog.create(null, fixture.module).open();
        });
        // The fixture's registry is expected to give four tabs.
        assertEquals(4, tabs[0]);

        GUIRegistry menusOnly = new GUIRegistry("Menus only");
        menusOnly.setMenuBar(fixture.registry().getMenuBar());
        // A registry with only a menu bar is expected to give a view whose component is not a
        // tabbed pane; the model's other arguments are null.
        CustomizeView view = new CustomizeView(new CustomizeGUIModel(menusOnly, fixture.actions,
                null, null, null, null));
        assertFalse(view.getComponent() instanceof JTabbedPane);
    }

    @Test
    public void okKeepsTheChangesWhileCancelAndTheCloseBoxRestoreThem() throws Exception {
        assertTrue(moveDownAndClose(w -> press(w, "Cancel")));
        assertEquals("new open recent", ids(fileMenu()));

        // A WINDOW_CLOSING event takes AbstractDialog's close-box path, which cancels just as the
        // Cancel button does.
        assertTrue(moveDownAndClose(w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING))));
        assertEquals("new open recent", ids(fileMenu()));

        // Only OK leaves isCanceled false and keeps the moved entry.
        assertFalse(moveDownAndClose(w -> press(w, "OK")));
        assertEquals("open new recent", ids(fileMenu()));
    }
}
