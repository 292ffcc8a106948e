/*
 * Runs the tool bar dialog against a registry from the fixture and checks that its style actions,
 * large-icon check box, visibility table and New... button all write through to the registry. The
 * handler is registered with whenShown before open, and every check runs after onEdt returns.
 */
package beldetia.marvin.uif.dialog;

import static beldetia.marvin.Fixture.answerPrompt;
import static beldetia.marvin.Fixture.find;
import static beldetia.marvin.Fixture.ids;
import static beldetia.marvin.Fixture.onEdt;
import static beldetia.marvin.Fixture.press;
import static beldetia.marvin.Fixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.dialog.model.ToolBarManagerModel;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.model.ItemGroup;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ToolBarDialogTest {

    @Test
    public void toolBarDialogSetsStyleLargeIconsVisibilityAndAddsToolBars() throws Exception {
        Fixture fixture = new Fixture();
        GUIRegistry registry = fixture.registry();
        ToolBarManagerModel model = new ToolBarManagerModel(registry, fixture.actions,
                CategoriesDialog.PROVIDER, true);
        Object[] separatorCell = new Object[1];
        onEdt(() -> {
            whenShown(ToolBarDialog.class, w -> {
                // Choosing text style also sets SELECTED_KEY on both style actions: true on the
                // text one and false on the icon one.
                model.getTextStyleAction().actionPerformed(null);
                // The first check box found toggles large icons, which the registry reports as on
                // afterwards.
                find(w, JCheckBox.class).doClick();
                JTable table = find(w, JTable.class);
                // The separator's cell in column 0 holds null, as asserted below.
                separatorCell[0] = table.getValueAt(1, 0);
                // The Space binding is looked up through the table's own input and action maps and
                // run directly, which hides the first entry of the first tool bar.
                table.getActionMap().get(table.getInputMap().get(
                        KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0))).actionPerformed(null);
                // The answer names the tool bar that New... adds, which takes the ID
                // custom-menu-1.
                answerPrompt("Extra");
                press(w, "New...");
                press(w, "Close");
            });
            new ToolBarDialog((Frame) null, model).open();
        });
        assertEquals(GUIRegistry.STYLE_TEXT, registry.getToolBarStyle());
        assertEquals(Boolean.TRUE, model.getTextStyleAction().getValue(Action.SELECTED_KEY));
        assertEquals(Boolean.FALSE, model.getIconStyleAction().getValue(Action.SELECTED_KEY));
        assertTrue(registry.isLargeIcons());
        assertNull(separatorCell[0]);
        ItemGroup toolBars = registry.getToolBars();
        assertFalse(((ItemGroup) toolBars.getItem(0)).getItem(0).isVisible());
        assertEquals("main custom-menu-1", ids(toolBars));
        assertEquals("Extra", toolBars.getItem(1).getDisplayProperties().getDisplayName());
    }
}
