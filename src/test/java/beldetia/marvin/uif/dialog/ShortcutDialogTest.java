/*
 * Exercises the shortcut scheme manager and the shortcut editor dialog end to end. Keys are typed
 * into the editor field by pressKey, which hands synthetic key events straight to the field's
 * listeners. Dialogs are answered by handlers registered with whenShown before the action that
 * opens them, all inside onEdt. The outcomes are then asserted against the fixture's shortcut
 * registry.
 */
package beldetia.marvin.uif.dialog;

import static beldetia.marvin.Fixture.answerPrompt;
import static beldetia.marvin.Fixture.find;
import static beldetia.marvin.Fixture.onEdt;
import static beldetia.marvin.Fixture.press;
import static beldetia.marvin.Fixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.dialog.model.SchemeManagerModel;
import beldetia.marvin.uif.dialog.model.ShortcutModel;
import beldetia.marvin.uif.dialog.view.SchemeView;
import beldetia.marvin.uif.shortcut.ShortcutEditorField;
import beldetia.marvin.uif.shortcut.ShortcutScheme;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class ShortcutDialogTest {

    private final Fixture fixture = new Fixture();

    /** Presses a key in the shortcut editor field of the window. */
    static ShortcutEditorField pressKey(Container window, int keyCode, int modifiers) {
        // Calling the listeners directly skips the event queue, so the field needs no focus and
        // the key is handled before pressKey returns.
        ShortcutEditorField field = find(window, ShortcutEditorField.class);
        // The event time is 0 and no key char is given, so only the key code and the modifier mask
        // describe the stroke.
        KeyEvent event = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode,
                KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : field.getKeyListeners()) {
            listener.keyPressed(event);
        }
        return field;
    }

    @Test
    public void schemesAreDuplicatedActivatedGivenShortcutsAndRemoved() throws Exception {
        SchemeManagerModel model = new SchemeManagerModel(fixture.shortcuts, fixture.actions,
                ShortcutEditorDialog.PROVIDER);
        JList schemes = find(new SchemeView(model).getComponent(), JList.class);
        // The two masks or-ed together stand for Ctrl+Shift, which the editor names as in
        // Ctrl+Shift+K below.
        int ctrlShift = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
        onEdt(() -> {
            // The queued name is used by the duplicate prompt. The copy gets the ID custom-1, as
            // the lookup after onEdt shows, and becomes the active, editable scheme.
            answerPrompt("Mine");
            model.getDuplicateAction().actionPerformed(null);
            whenShown(ShortcutEditorDialog.class, w -> {
                pressKey(w, KeyEvent.VK_J, ctrlShift);
                // Cancel discards Ctrl+Shift+J, so the copy's New action ends with two shortcuts,
                // not three.
                press(w, "Cancel");
            });
            model.getAddShortcutAction().actionPerformed(null);
            whenShown(ShortcutEditorDialog.class, w -> {
                pressKey(w, KeyEvent.VK_K, ctrlShift);
                press(w, "OK");
            });
            model.getAddShortcutAction().actionPerformed(null);
        });
        ShortcutScheme mine = fixture.shortcuts.getShortcutScheme("custom-1");
        assertTrue(mine.isActive() && mine.isEditable());
        assertEquals("Mine (active)", ((JLabel) schemes.getCellRenderer().getListCellRendererComponent(
                schemes, mine, 1, false, false)).getText());
        // New keeps the shortcut it had in base and gains Ctrl+Shift+K as its second entry, while
        // base itself still has one.
        assertEquals(2, mine.getShortcuts("new").length);
        assertEquals("Ctrl+Shift+K", mine.getShortcuts("new")[1].getName());
        assertEquals(1, fixture.shortcuts.getShortcutScheme("base").getShortcuts("new").length);

        // Removing the selected copy leaves base as the only scheme and makes it active again.
        model.getRemoveAction().actionPerformed(null);
        assertEquals(1, fixture.shortcuts.getShortcutSchemes().length);
        assertTrue(fixture.shortcuts.getShortcutScheme("base").isActive());
    }

    @Test
    public void shortcutEditorNamesTheKeyAndTheCommandThatHasIt() throws Exception {
        ShortcutModel model = new ShortcutModel(fixture.shortcuts.getShortcutScheme("base"),
                fixture.actions);
        String[] texts = new String[4];
        boolean[] canceled = new boolean[1];
        onEdt(() -> {
            // The dialog is created before the handler is registered but opened after, so the
            // handler is in place when it shows.
            ShortcutEditorDialog dialog = ShortcutEditorDialog.create(null, model);
            whenShown(ShortcutEditorDialog.class, w -> {
                ShortcutEditorField field = pressKey(w, KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
                texts[0] = field.getText();
                // The label that reports which command owns Ctrl+O is picked out by its Assigned
                // prefix.
                texts[1] = find(w, JLabel.class, l -> l.getText().startsWith("Assigned")).getText();
                press(w, "Tab");
                texts[2] = field.getText();
                press(w, "Clear");
                texts[3] = field.getText();
                // Sent after Clear has emptied the field. A lone Shift press must leave the
                // shortcut unset, even though OK then accepts the dialog.
                pressKey(w, KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
                press(w, "OK");
            });
            dialog.open();
            canceled[0] = dialog.isCanceled();
        });
        assertEquals("Ctrl+O", texts[0]);
        assertEquals("Assigned to: Open...", texts[1]);
        assertEquals("Tab", texts[2]);
        assertEquals("", texts[3]);
        assertFalse(canceled[0]);
        // A lone Shift is no shortcut.
        assertEquals(null, model.getShortcut());
    }
}
