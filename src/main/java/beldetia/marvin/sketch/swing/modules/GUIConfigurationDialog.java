/*
 * Handles string commands passed through a callback: "setModule" and "setComponent" store a module
 * and a Swing component, and two show commands open dialogs for that module. Each dialog's parent
 * is the window that contains the stored component, so both set commands should come before either
 * show command.
 */
package beldetia.marvin.sketch.swing.modules;

import beldetia.marvin.uif.dialog.ConfigurationDialog;
import beldetia.marvin.uif.dialog.CustomizeDialog;
import beldetia.marvin.uif.module.GUIModule;
import beldetia.marvin.util.CallbackIface;

import java.awt.Component;

import javax.swing.SwingUtilities;

public class GUIConfigurationDialog implements CallbackIface {

    private GUIModule module;
    private Component component;
    
    /**
     * Null and unrecognised commands do nothing and return null, as do the set commands and the
     * configuration command.
     */
    public Object callback(String command, Object data) {
        if (command == null) {
            return null;
        }
        if (command.equals("setModule")) {
            module = (GUIModule)data;
        } else if (command.equals("setComponent")) {
            component = (Component)data;
        } else if (command.equals("showCustomizeDialog")) {
            return openCustomizeDialog();
        } else if (command.equals("showGUIConfigurationDialog")) {
            // If the component has no window ancestor, the parent is null and ConfigurationDialog
            // opens the dialog without a parent.
            ConfigurationDialog.showDialog(SwingUtilities.getWindowAncestor(component), module);
        }
        return null;
    }

    private Object openCustomizeDialog() {
        CustomizeDialog cd = CustomizeDialog.create(SwingUtilities.getWindowAncestor(component), module);
        cd.open();
        // Returns FALSE when the user cancelled the customize dialog and TRUE otherwise.
        if (cd.isCanceled()) {
            return Boolean.FALSE;
        } else {
            return Boolean.TRUE;
        }
    }
    
}
