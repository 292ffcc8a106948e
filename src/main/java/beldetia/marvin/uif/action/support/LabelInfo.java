package beldetia.marvin.uif.action.support;

import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * A label with an optional mnemonic. In its encoded form an '&amp;' marks the mnemonic character
 * and "&amp;&amp;" stands for a plain '&amp;': "&amp;Add..." is the name "Add..." with the
 * mnemonic A.
 */
public final class LabelInfo {

    private static final char MARKER = '&';

    private final String name;
    /* Index of the mnemonic character in the name, or -1 for none */
    private final int mnemonicIndex;

    private LabelInfo(String name, int mnemonicIndex) {
        this.name = name;
        this.mnemonicIndex = mnemonicIndex;
    }

    /**
     * Parses an encoded label; null gives an empty name without a mnemonic.
     */
    public static LabelInfo parse(String encoded) {
        if (encoded == null) {
            return new LabelInfo("", -1);
        }
        StringBuffer name = new StringBuffer();
        int mnemonicIndex = -1;
        for (int i = 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            // A marker as the last character is kept as a plain '&': "A&" gives the name "A&" with
            // no mnemonic.
            if (c == MARKER && i + 1 < encoded.length()) {
                // The character after a marker is appended in any case, which turns "&&" into one
                // '&'. For example, "Save && E&xit" gives "Save & Exit" with the mnemonic at index
                // 8.
                c = encoded.charAt(++i);
                // Only the first marker sets the mnemonic.
                if (c != MARKER && mnemonicIndex == -1) {
                    mnemonicIndex = name.length();
                }
            }
            name.append(c);
        }
        return new LabelInfo(name.toString(), mnemonicIndex);
    }

    /**
     * Reads the label of an action from its name and mnemonic.
     */
    public static LabelInfo parse(Action action) {
        String name = (String) action.getValue(Action.NAME);
        if (name == null) {
            name = "";
        }
        Integer index = (Integer) action.getValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY);
        Integer mnemonic = (Integer) action.getValue(Action.MNEMONIC_KEY);
        // An index outside the name is ignored, and the mnemonic key code is searched for instead.
        if (index != null && index.intValue() >= 0 && index.intValue() < name.length()) {
            return new LabelInfo(name, index.intValue());
        }
        int mnemonicIndex = -1;
        // Without an index the mnemonic marks the first character with its key code.
        for (int i = 0; mnemonic != null && mnemonicIndex == -1 && i < name.length(); i++) {
            if (KeyEvent.getExtendedKeyCodeForChar(name.charAt(i)) == mnemonic.intValue()) {
                mnemonicIndex = i;
            }
        }
        return new LabelInfo(name, mnemonicIndex);
    }

    /**
     * Sets the action's name and mnemonic from an encoded label.
     */
    public static void configure(Action action, String encoded) {
        parse(encoded).configure(action);
    }

    public String getName() {
        return name;
    }

    /**
     * Gets the label in its encoded form, which {@link #parse(String)} reads back.
     */
    public String getEncodedString() {
        // The mnemonic gets a marker before it and every '&' is doubled: "Save & Exit" with index
        // 8 gives "Save && E&xit".
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            if (i == mnemonicIndex) {
                encoded.append(MARKER);
            }
            if (name.charAt(i) == MARKER) {
                encoded.append(MARKER);
            }
            encoded.append(name.charAt(i));
        }
        return encoded.toString();
    }

    /**
     * Sets the action's name, mnemonic and displayed mnemonic index; a label without a
     * mnemonic clears the last two.
     */
    public void configure(Action action) {
        action.putValue(Action.NAME, name);
        boolean hasMnemonic = mnemonicIndex != -1;
        // The index is within the name, so charAt cannot fail here. Null values clear an earlier
        // mnemonic.
        action.putValue(Action.MNEMONIC_KEY, hasMnemonic
                ? Integer.valueOf(KeyEvent.getExtendedKeyCodeForChar(name.charAt(mnemonicIndex))) : null);
        action.putValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY, hasMnemonic
                ? Integer.valueOf(mnemonicIndex) : null);
    }
}
