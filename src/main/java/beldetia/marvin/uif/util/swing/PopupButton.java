/*
 * Shows its popup menu under the button each time it is clicked; callers fill the menu that
 * getPopupMenu returns.
 */
package beldetia.marvin.uif.util.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * A button that shows its popup menu below itself when pressed.
 */
public class PopupButton extends JButton {

    private final JPopupMenu popupMenu = new JPopupMenu();

    public PopupButton(String text) {
        super(text);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Coordinates are relative to the button, so x 0 and y equal to its height put the
                // menu's corner at the button's bottom-left.
                popupMenu.show(PopupButton.this, 0, getHeight());
            }
        });
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }
}
