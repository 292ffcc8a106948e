package beldetia.marvin.uif.shortcut;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * A shortcut made of one key combination.
 */
public class KeyboardShortcut implements Shortcut {

    private final KeyStroke keyStroke;

    public KeyboardShortcut(KeyStroke keyStroke) {
        this.keyStroke = keyStroke;
    }

    /**
     * Gets the modifiers and the key joined by '+', such as "Ctrl+Shift+M".
     */
    public String getName() {
        String modifiers = InputEvent.getModifiersExText(keyStroke.getModifiers());
        String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
        // With no modifiers the modifier text is empty, so a bare key shows alone, e.g. "F5", with
        // no leading "+".
        return modifiers.length() == 0 ? key : modifiers + "+" + key;
    }

    /**
     * Two shortcuts are equal when their key strokes are; the schemes' list removal and lookup
     * depend on this.
     */
    public boolean equals(Object other) {
        return other instanceof KeyboardShortcut
            && keyStroke.equals(((KeyboardShortcut) other).keyStroke);
    }

    public int hashCode() {
        return keyStroke.hashCode();
    }
}
