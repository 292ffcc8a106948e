/*
 * Opens a settings dialog for one GUI module. The dialog's content is a ConfigurationView over a
 * ConfigurationModel built from that module and CustomizeDialog.PROVIDER, so the configuration
 * view can open customize dialogs. showDialog picks the constructor from the parent's type, and
 * both constructors call init.
 */
package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.dialog.model.ConfigurationModel;
import beldetia.marvin.uif.dialog.view.ConfigurationView;
import beldetia.marvin.uif.module.GUIModule;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Settings nice dialog.
 */
public class ConfigurationDialog extends AbstractDialog {

    private GUIModule module;

    public ConfigurationDialog(Frame parent, GUIModule module) {
        super(parent);
        init(module);
    }

    public ConfigurationDialog(Dialog parent, GUIModule module) {
        super(parent);
        init(module);
    }
    
    /**
     * A parent that is neither a Frame nor a Dialog, null included, gets no owner; the cast of
     * null to Dialog chooses the Dialog constructor.
     */
    public static void showDialog(Window parent, GUIModule module) {
        AbstractDialog dialog = null;
        if (parent instanceof Frame) {
            dialog = new ConfigurationDialog((Frame) parent, module);
        } else if (parent instanceof Dialog) {
            dialog = new ConfigurationDialog((Dialog) parent, module);
        } else {
            dialog = new ConfigurationDialog((Dialog) null, module);
        }
        dialog.open();
    }
    
    private void init(GUIModule module) {
        this.module = module;
        // The bundle is looked up by this class's fully qualified name, and getString throws
        // MissingResourceException if the title key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle(ConfigurationDialog.class.getName());
        setTitle(bundle.getString("ConfigurationDialog.title"));
    }
    
    protected JComponent buildContentPanel() {
        return new ConfigurationView(new ConfigurationModel(module, CustomizeDialog.PROVIDER)).getComponent();
    }


    protected JComponent buildButtonBar() {
        // Offers only a close button, with no OK or Cancel.
        return buildCloseButtonBar();
    }


}
