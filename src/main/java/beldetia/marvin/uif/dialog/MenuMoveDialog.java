package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.dialog.model.DialogProvider;
import beldetia.marvin.uif.dialog.model.ItemGroupModel;
import beldetia.marvin.uif.dialog.view.ItemMoveView;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class MenuMoveDialog extends AbstractDialog {

    /**
     * Used by the customize model. The argument must be an ItemGroupModel, or the cast throws
     * ClassCastException.
     */
    static final DialogProvider PROVIDER = new DialogProvider() {
        public AbstractDialog create(Window parent, Object arg) {
            return MenuMoveDialog.create(parent, (ItemGroupModel) arg);
        }
    };


    /** Resource bundle */
    private ResourceBundle bundle;
    /** Model */
    private ItemGroupModel model;


    /**
     * Constructor for MenuMoveDialog.
     * @param parent Dialog which serves as parent of the dialog.
     * @param model The ItemGroupModel which shall be modified
     */
    public MenuMoveDialog(Dialog parent, ItemGroupModel model) {
        super(parent);
        init(model);
    }


    /**
     * Constructor for MenuMoveDialog.
     * @param parent Frame which serves as parent of the dialog.
     * @param model The ItemGroupModel which shall be modified
     */
    public MenuMoveDialog(Frame parent, ItemGroupModel model) {
        super(parent);
        init(model);
    }


    /**
     * Creates a new MenuMoveDialog instance.
     * @param parent Window which serves as parent of the new dialog.
     * @param model Provides access to the menus.
     * @return A new MenuMoveDialog instance.
     */
    public static MenuMoveDialog create(Window parent, ItemGroupModel model) {
        // A parent that is not a Frame is cast to Dialog, so a null parent passes but another
        // Window type throws ClassCastException.
        if (parent instanceof Frame) {
            return new MenuMoveDialog((Frame) parent, model);
        } else {
            return new MenuMoveDialog((Dialog) parent, model);
        }
    }


    /**
     * Initializes the model of the dialog.
     * @param model The ItemGroupModel which shall be modified
     */
    private void init(ItemGroupModel model) {
        this.model = model;
        // Unlike the other dialogs, the title comes from a bundle named after this class, using
        // the key dialog.title. A missing key throws MissingResourceException.
        bundle = ResourceBundle.getBundle(MenuMoveDialog.class.getName());
        setTitle(bundle.getString("dialog.title"));
    }


    /**
     * Builds the button bar of the dialog.
     * @see AbstractDialog#buildButtonBar()
     */
    protected JComponent buildButtonBar() {
        return buildCloseButtonBar();
    }


    /**
     * Builds the content panel of the dialog.
     * @see AbstractDialog#buildContentPanel()
     */
    protected JComponent buildContentPanel() {
        // The view edits the given item group model directly. There is no OK or Cancel step, only
        // Close.
        return new ItemMoveView(model).getComponent();
    }

}
