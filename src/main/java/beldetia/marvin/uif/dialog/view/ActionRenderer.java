/*
 * Turns each list value, cast to Action, into the text and icon of one reused label. A null value
 * gives an empty cell with no icon.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.action.support.LabelInfo;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renders an action as its name, without the mnemonic marker, and its small icon.
 */
public class ActionRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // A value that is not an Action throws ClassCastException here.
        Action action = (Action) value;
        super.getListCellRendererComponent(list,
            action != null ? LabelInfo.parse(action).getName() : null,
            index, isSelected, cellHasFocus);
        // The icon is set after the super call because DefaultListCellRenderer resets it there
        // whenever the value is not an Icon.
        setIcon(action != null ? (Icon) action.getValue(Action.SMALL_ICON) : null);
        return this;
    }
}
