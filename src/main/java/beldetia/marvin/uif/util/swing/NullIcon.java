package beldetia.marvin.uif.util.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing; it only takes up room, so labels without an icon line up with
 * those that have one.
 */
public class NullIcon implements Icon {

    private final Dimension size;

    public NullIcon(Dimension size) {
        // The Dimension is held as given, so changing it later changes the reported size.
        this.size = size;
    }

    public int getIconWidth() {
        return size.width;
    }

    public int getIconHeight() {
        return size.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }
}
