/*
 * Tests SchemeManagerModel and ShortcutModel against the fixture's shortcut registry, whose base
 * scheme gives New one shortcut and binds Ctrl+O to Open. Cases add editable copies of base. They
 * then drive the scheme, category and shortcut selections and check which shortcuts the list
 * shows, which actions are enabled and which schemes the registry holds.
 */
package beldetia.marvin.uif.dialog.model;

import static beldetia.marvin.Fixture.find;
import static beldetia.marvin.Fixture.onEdt;
import static beldetia.marvin.Fixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.shortcut.KeyboardShortcut;
import beldetia.marvin.uif.shortcut.ShortcutScheme;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.junit.Test;

public class SchemeManagerModelTest {

    private final Fixture fixture = new Fixture();
    private final ShortcutScheme base = fixture.shortcuts.getShortcutScheme("base");

    /** Duplicates the selected scheme, answering the name prompt and any error message. */
    private int duplicate(SchemeManagerModel model, String name) throws Exception {
        // Stays -1 when no error message appears, so the caller can tell a refused name from an
        // accepted one.
        int[] messageType = {-1};
        onEdt(() -> {
            Fixture.answerPrompt(name);
            // The predicate matches only windows whose option pane shows an error message, and
            // setting OK_OPTION closes that message.
            whenShown(w -> {
                JOptionPane pane = find(w, JOptionPane.class);
                return pane != null && pane.getMessageType() == JOptionPane.ERROR_MESSAGE;
            }, w -> {
                messageType[0] = JOptionPane.ERROR_MESSAGE;
                find(w, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
            });
            model.getDuplicateAction().actionPerformed(null);
        });
        return messageType[0];
    }

    @Test
    public void aNameInUseIsRefusedAndNewSchemesTakeTheNextFreeCustomID() throws Exception {
        // custom-1 is taken up front, so the next new scheme must skip to custom-2.
        fixture.shortcuts.addShortcutScheme(new ShortcutScheme(base, "custom-1", "Old"));
        SchemeManagerModel model = new SchemeManagerModel(fixture.shortcuts, fixture.actions, null);

        // Old is already the name of custom-1, so the duplicate is refused with an error and the
        // scheme count stays at two.
        assertEquals(JOptionPane.ERROR_MESSAGE, duplicate(model, "Old"));
        assertEquals(2, fixture.shortcuts.getShortcutSchemes().length);

        duplicate(model, "New");
        assertNotNull(fixture.shortcuts.getShortcutScheme("custom-2"));
        // The new scheme is appended after base and Old, at index 2.
        assertEquals("custom-2", fixture.shortcuts.getShortcutSchemes()[2].getID());
    }

    @Test
    public void removeShortcutTakesItFromTheEditableSchemeOnly() {
        ShortcutScheme copy = new ShortcutScheme(base, "custom-1", "Copy");
        fixture.shortcuts.addShortcutScheme(copy);
        SchemeManagerModel model = new SchemeManagerModel(fixture.shortcuts, fixture.actions, null);
        // The first action, New, has its one shortcut selected.
        model.getSchemeSelection().setSelectionInterval(1, 1);
        // Removal acts on the selected copy. Base, which the copy was made from, keeps its
        // shortcut.
        model.getRemoveShortcutAction().actionPerformed(null);
        assertEquals(0, copy.getShortcuts("new").length);
        assertEquals(0, model.getShortcutsList().getSize());
        assertEquals(1, base.getShortcuts("new").length);
    }

    @Test
    public void switchingCategoryOrSchemeRefreshesTheShortcutsAndTheirActions() {
        fixture.shortcuts.addShortcutScheme(new ShortcutScheme(base, "custom-1", "Copy"));
        SchemeManagerModel model = new SchemeManagerModel(fixture.shortcuts, fixture.actions, null);
        // New with Ctrl+N is selected; the Edit category's first action, Cut, has no shortcut.
        model.getCategorySelection().setSelectionInterval(1, 1);
        assertEquals(0, model.getShortcutsList().getSize());

        model.getCategorySelection().setSelectionInterval(0, 0);
        model.getSchemeSelection().setSelectionInterval(1, 1);
        // Remove is enabled for the copy in row 1, but not for base in row 0, whose shortcuts
        // cannot be edited.
        assertTrue(model.getRemoveShortcutAction().isEnabled());
        model.getSchemeSelection().setSelectionInterval(0, 0);
        assertFalse(model.getRemoveShortcutAction().isEnabled());
    }

    @Test
    public void assignedCommandIsTheBoundActionsNameWhenTheRegistryKnowsIt() {
        ShortcutModel model = new ShortcutModel(base, fixture.actions);
        // No shortcut is set yet, so there is no command to report.
        assertNull(model.getAssignedCommand());
        model.setShortcut(new KeyboardShortcut(KeyStroke.getKeyStroke("control O")));
        assertEquals("Open...", model.getAssignedCommand());
        // The Tab action replaces Ctrl+O with Tab, which base binds to no command.
        model.getTabAction().actionPerformed(null);
        assertNull(model.getAssignedCommand());

        // The binding exists in the scheme, but the action registry does not know its action ID,
        // so no name can be reported.
        base.addShortcut("unknown", new KeyboardShortcut(KeyStroke.getKeyStroke("control U")));
        model.setShortcut(new KeyboardShortcut(KeyStroke.getKeyStroke("control U")));
        assertNull(model.getAssignedCommand());
    }
}
