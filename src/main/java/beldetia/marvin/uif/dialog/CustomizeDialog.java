package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.dialog.model.CustomizeGUIModel;
import beldetia.marvin.uif.dialog.model.DialogProvider;
import beldetia.marvin.uif.dialog.view.CustomizeView;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.module.GUIModule;
import beldetia.marvin.uif.module.ModuleConfiguration;
import beldetia.marvin.uif.shortcut.ShortcutManager;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Customize nice dialog.
 */
public class CustomizeDialog extends AbstractDialog {

    /**
     * Used by the configuration dialog. The argument must be a GUIModule, and the dialog is built
     * from that module's registries and configuration.
     */
    static final DialogProvider PROVIDER = new DialogProvider() {
        public AbstractDialog create(Window parent, Object arg) {
            return CustomizeDialog.create(parent, (GUIModule) arg);
        }
    };


    /** Resource bundle */
    private ResourceBundle bundle;
    /** Model */
    private CustomizeGUIModel model;
    
    /** Copy of the active registry, restored on reset */
    private GUIRegistry registry;
    /**
     * Stays null when no configuration is given. In that case reset only releases the model and
     * nothing is restored.
     */
    private ModuleConfiguration configuration;


    /**
     * Constructor for CustomizeDialog.
     * @param parent Dialog which serves as parent of the dialog.
     */
    public CustomizeDialog(Dialog parent, CustomizeGUIModel model) {
        this(parent, model, null);
    }


    /**
     * Constructor for CustomizeDialog.
     * @param parent Frame which serves as parent of the dialog.
     */
    public CustomizeDialog(Frame parent, CustomizeGUIModel model) {
        this(parent, model, null);
    }


    /**
     * Constructor for CustomizeDialog.
     * @param parent Dialog which serves as parent of the dialog.
     * @param model The model which shall be modified
     */
    public CustomizeDialog(Dialog parent, CustomizeGUIModel model, ModuleConfiguration configuration) {
        super(parent);
        // The configuration snapshot is taken before the model is stored, so the clone reflects
        // the registry as it was when the dialog opened.
        initConfiguration(configuration);
        initModel(model);
    }


    /**
     * Constructor for CustomizeDialog.
     * @param parent Frame which serves as parent of the dialog.
     * @param model The model which shall be modified
     */
    public CustomizeDialog(Frame parent, CustomizeGUIModel model, ModuleConfiguration configuration) {
        super(parent);
        initConfiguration(configuration);
        initModel(model);
    }


    /**
     * Creates a new CustomizeDialog instance.
     * @param parent Window which serves as parent of the new dialog object.
     * @return A new CustomizeDialog instance.
     */
    public static CustomizeDialog create(Window parent, GUIModule module) {
        // Throws NullPointerException for a null module, because its registries are read
        // immediately.
        return create(parent, module.getGUIRegistry(), module.getActions(), 
                            module.getShortcutManager(), module.getModuleConfiguration());
    }


    /**
     * Creates a new CustomizeDialog instance.
     * @param parent Window which serves as parent of the new dialog object.
     * @return A new CustomizeDialog instance.
     */
    public static CustomizeDialog create(Window parent, CustomizeGUIModel model, ModuleConfiguration configuration) {
        // A parent that is not a Frame is cast to Dialog, so another Window type throws
        // ClassCastException.
        if (parent instanceof Frame) {
            return new CustomizeDialog((Frame) parent, model, configuration);
        } else {
            return new CustomizeDialog((Dialog) parent, model, configuration);
        }
    }


    /**
     * Creates a new CustomizeDialog instance.
     * @param parent Window which serves as parent of the new dialog object.
     * @return A new CustomizeDialog instance.
     */
    @Deprecated
    public static CustomizeDialog create(Window parent, CustomizeGUIModel model) {
        return create(parent, model, null);
    }

    /**
     * Creates a new CustomizeDialog instance.
     * @param parent Window which serves as parent of the new dialog object.
     * @return A new CustomizeDialog instance.
     */
    @Deprecated
    public static CustomizeDialog create(Window parent, GUIRegistry gr, ActionRegistry ar, ShortcutManager sman) {
        return create(parent, gr, ar, sman, null);
    }


    public static CustomizeDialog create(Window parent, GUIRegistry gr, ActionRegistry ar, ShortcutManager sman, ModuleConfiguration configuration) {
        // Wires in the sub-dialogs the customize view can open: categories, menu move and shortcut
        // editor.
        CustomizeGUIModel model = new CustomizeGUIModel(gr, ar, sman, CategoriesDialog.PROVIDER,
                                                        MenuMoveDialog.PROVIDER, ShortcutEditorDialog.PROVIDER);

        return create(parent, model, configuration);
    }


    private void initConfiguration(ModuleConfiguration configuration) {
        if (null != configuration) {
            this.configuration = configuration;
            // The active registry is cloned so that edits made through the dialog can be undone by
            // re-adding this copy on reset.
            this.registry = (GUIRegistry) this.configuration.getActiveRegistry().clone();
        }
    }


    /**
     * Initializes the model of the dialog.
     * @param model The model which shall be modified
     */
    private void initModel(CustomizeGUIModel model) {
        bundle = ResourceBundle.getBundle("beldetia.marvin.uif.dialog.dialog");
        setTitle(bundle.getString("CustomizeDialog.title"));
        this.model = model;
    }


    /**
     * Keeps the changes and releases the model.
     */
    public void apply() {
        // Changes are already applied to the live registries, so confirming only needs to release
        // the model.
        model.release();
    }


    /**
     * Restores the saved registry, if any, and releases the model.
     */
    public void reset() {
        // Without a configuration there is no snapshot, and cancelling keeps whatever edits were
        // made.
        if (null != configuration) {
            restoreRegistry();
        }
        model.release();
    }
    
    
    private void restoreRegistry() {
        configuration.reAddRegistry(registry);
    }
    

    /**
     * Builds the button bar of the dialog.
     * @see AbstractDialog#buildButtonBar()
     */
    protected JComponent buildButtonBar() {
        return buildOKCancelButtonBar();
    }


    /**
     * Builds the content panel of the dialog.
     * @see AbstractDialog#buildContentPanel()
     */
    protected JComponent buildContentPanel() {
        return new CustomizeView(model).getComponent();
    }

}
