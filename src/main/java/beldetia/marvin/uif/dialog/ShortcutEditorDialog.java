package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.dialog.model.DialogProvider;
import beldetia.marvin.uif.dialog.model.ShortcutModel;
import beldetia.marvin.uif.dialog.view.ShortcutEditorView;
import beldetia.marvin.uif.util.Utils;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class ShortcutEditorDialog extends AbstractDialog {

    /**
     * This provider is public, unlike the other providers, and is handed to the customize model
     * for editing shortcuts. The argument must be a ShortcutModel.
     */
    public static final DialogProvider PROVIDER = new DialogProvider() {
        public AbstractDialog create(Window parent, Object arg) {
            return ShortcutEditorDialog.create(parent, (ShortcutModel) arg);
        }
    };


    /** Model */
    private ShortcutModel model;
    /** Resource bundle */
    private ResourceBundle bundle;


    /**
     * Constructor
     * @param parent Dialog object which serves as parent of the new dialog.
     */
    public ShortcutEditorDialog(Dialog parent, ShortcutModel model) {
        super(parent);
        init(model);
    }


    /**
     * Constructor
     * @param parent Frame object which serves as parent of the new dialog.
     */
    public ShortcutEditorDialog(Frame parent, ShortcutModel model) {
        super(parent);
        init(model);
    }


    /**
     * Creates a new ShortcutEditorDialog instance.
     * @param parent Window which serves as parent of the new dialog object.
     * @return A new ShortcutEditorDialog instance.
     */
    public static ShortcutEditorDialog create(Window parent, ShortcutModel model) {
        // A parent that is not a Frame is cast to Dialog, so another Window type throws
        // ClassCastException.
        if (parent instanceof Frame) {
            return new ShortcutEditorDialog((Frame) parent, model);
        } else {
            return new ShortcutEditorDialog((Dialog) parent, model);
        }
    }


    /**
     * Initializes the model of the dialog.
     * @param model The ShortcutModel which shall be modified
     */
    private void init(ShortcutModel model) {
        bundle = ResourceBundle.getBundle("beldetia.marvin.uif.dialog.dialog");
        // A missing title key falls back to an empty title instead of throwing.
        setTitle(Utils.getString(bundle, "ShortcutDialog.title", ""));
        this.model = model;
    }


    /**
     * Builds the button bar of the dialog.
     * @see AbstractDialog#buildButtonBar()
     */
    protected JComponent buildButtonBar() {
        // This offers OK and Cancel, so the caller can tell whether the shortcut edit was
        // confirmed.
        return buildOKCancelButtonBar();
    }


    /**
     * Builds the content panel of the dialog.
     * @see AbstractDialog#buildContentPanel()
     */
    protected JComponent buildContentPanel() {
        return new ShortcutEditorView(model).getComponent();
    }

}
