/*
 * Tests the configuration chooser dialog and the startup chooser view against the fixture's two
 * registries, First and Second. Modal windows are driven from the event queue with the Fixture
 * helpers, and the effect is read afterwards from the module's registry.
 */
package beldetia.marvin.uif.dialog;

import static beldetia.marvin.Fixture.find;
import static beldetia.marvin.Fixture.onEdt;
import static beldetia.marvin.Fixture.press;
import static beldetia.marvin.Fixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.dialog.model.ConfigurationModel;
import beldetia.marvin.uif.dialog.view.StartupConfigurationView;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ConfigurationDialogTest {

    private final Fixture fixture = new Fixture();

    /**
     * Renders one row as unselected and unfocused with the list's own renderer and returns its
     * label text, which is what the user sees; the cast needs the renderer to return a JLabel.
     */
    private static String rendered(JList list, int index) {
        return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list,
                list.getModel().getElementAt(index), index, false, false)).getText();
    }

    @Test
    public void selectingAConfigurationActivatesItAndCustomizeOpensTheCustomizeDialog() throws Exception {
        String[] texts = new String[3];
        boolean[] customized = new boolean[1];
        onEdt(() -> {
            whenShown(ConfigurationDialog.class, w -> {
                JList list = find(w, JList.class);
                texts[0] = rendered(list, 0);
                // Selecting row 1 alone is expected to move "(active)" from First to Second, which
                // the three texts record.
                list.setSelectedIndex(1);
                texts[1] = rendered(list, 0);
                texts[2] = rendered(list, 1);
                // Queued before pressing Customize..., because that press opens a modal dialog and
                // blocks until Cancel closes it; Close is pressed only after that.
                whenShown(CustomizeDialog.class, c -> {
                    customized[0] = true;
                    press(c, "Cancel");
                });
                press(w, "Customize...");
                press(w, "Close");
            });
            // A null owner is accepted.
            ConfigurationDialog.showDialog(null, fixture.module);
        });
        assertEquals("First (active)", texts[0]);
        assertEquals("First", texts[1]);
        assertEquals("Second (active)", texts[2]);
        assertEquals("Second", fixture.registry().getDisplayName());
        assertTrue(customized[0]);
    }

    @Test
    public void startupChooserActivatesTheSelectionAndEnterHidesIt() throws Exception {
        // The view is tested on its own, in a plain modal dialog, instead of through a dialog
        // class.
        StartupConfigurationView view = new StartupConfigurationView(
                new ConfigurationModel(fixture.module, null));
        JDialog dialog = new JDialog((Frame) null, true);
        onEdt(() -> {
            dialog.setContentPane(view.getComponent());
            dialog.pack();
            // dialog::equals matches only this dialog.
            whenShown(dialog::equals, w -> {
                JList list = find(w, JList.class);
                list.setSelectedIndex(1);
                // Finds the action bound to Enter in the list's focused input map and runs it
                // directly, which has the effect of pressing Enter without needing keyboard focus.
                Object command = list.getInputMap(JComponent.WHEN_FOCUSED)
                        .get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
                list.getActionMap().get(command).actionPerformed(null);
            });
            dialog.setVisible(true);
        });
        // Enter hid the dialog, which is why setVisible returned.
        assertFalse(dialog.isVisible());
        assertEquals("Second", fixture.registry().getDisplayName());
        assertTrue(view.isNeverAgain());
        dialog.dispose();
    }
}
