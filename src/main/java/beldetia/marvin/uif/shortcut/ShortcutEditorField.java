package beldetia.marvin.uif.shortcut;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A text field that takes the next key combination pressed in it as its shortcut, shows the
 * shortcut's name and notifies its action listeners. Modifier keys alone are not taken.
 */
public class ShortcutEditorField extends JTextField {

    private Shortcut shortcut;

    public ShortcutEditorField(int columns) {
        super(columns);
        // Typing must not edit the text; the key listener sets it.
        setEditable(false);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Consumed so that neither the field's nor the dialog's key bindings act on it.
                e.consume();
                // A modifier pressed alone is ignored, so the field waits for the key it modifies;
                // VK_UNDEFINED is skipped as well.
                if (!isModifierKey(e.getKeyCode())) {
                    setShortcut(new KeyboardShortcut(
                        KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiersEx())));
                    // Listeners run after the shortcut is set, so getShortcut already returns the
                    // new one.
                    fireActionPerformed();
                }
            }
        });
    }

    private static boolean isModifierKey(int keyCode) {
        return keyCode == KeyEvent.VK_SHIFT || keyCode == KeyEvent.VK_CONTROL
            || keyCode == KeyEvent.VK_ALT || keyCode == KeyEvent.VK_META
            || keyCode == KeyEvent.VK_ALT_GRAPH || keyCode == KeyEvent.VK_UNDEFINED;
    }

    public Shortcut getShortcut() {
        return shortcut;
    }

    /**
     * Shows the shortcut's name, or nothing for null; listeners are not notified.
     */
    public void setShortcut(Shortcut shortcut) {
        this.shortcut = shortcut;
        setText(shortcut != null ? shortcut.getName() : "");
    }
}
