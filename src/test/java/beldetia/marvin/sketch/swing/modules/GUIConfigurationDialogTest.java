/*
 * Drives GUIConfigurationDialog only through its callback commands, as a host program would. After
 * setModule and setComponent, showCustomizeDialog is expected to return TRUE after OK and FALSE
 * after Cancel, and showGUIConfigurationDialog to return null with the dialog owned by the frame
 * that holds the given root pane. A null or unknown command must return null.
 */
package beldetia.marvin.sketch.swing.modules;

import static beldetia.marvin.Fixture.onEdt;
import static beldetia.marvin.Fixture.press;
import static beldetia.marvin.Fixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.dialog.ConfigurationDialog;
import beldetia.marvin.uif.dialog.CustomizeDialog;

import javax.swing.JFrame;

import org.junit.Test;

public class GUIConfigurationDialogTest {

    @Test
    public void hostCommandsOpenTheDialogsOverTheHostWindow() throws Exception {
        Fixture fixture = new Fixture();
        GUIConfigurationDialog host = new GUIConfigurationDialog();
        JFrame frame = new JFrame();
        Object[] results = new Object[4];
        // Each whenShown is queued just before the callback that opens a modal dialog, because
        // that callback blocks until the dialog closes.
        onEdt(() -> {
            host.callback("setModule", fixture.module);
            host.callback("setComponent", frame.getRootPane());
            whenShown(CustomizeDialog.class, w -> press(w, "OK"));
            results[0] = host.callback("showCustomizeDialog", null);
            whenShown(CustomizeDialog.class, w -> press(w, "Cancel"));
            results[1] = host.callback("showCustomizeDialog", null);
            whenShown(ConfigurationDialog.class, w -> {
                // The owner is read while the dialog is still showing.
                results[3] = w.getOwner();
                press(w, "Close");
            });
            results[2] = host.callback("showGUIConfigurationDialog", null);
        });
        assertEquals(Boolean.TRUE, results[0]);
        assertEquals(Boolean.FALSE, results[1]);
        assertNull(results[2]);
        assertSame(frame, results[3]);
        // These calls open no dialog, so they run off the event thread.
        assertNull(host.callback(null, null));
        assertNull(host.callback("unknown", null));
        frame.dispose();
    }
}
