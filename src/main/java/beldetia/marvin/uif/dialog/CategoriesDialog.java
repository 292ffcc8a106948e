package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.dialog.model.CategoriesModel;
import beldetia.marvin.uif.dialog.model.DialogProvider;
import beldetia.marvin.uif.dialog.view.CategoriesView;
import beldetia.marvin.uif.util.Utils;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Categories nice dialog.
 */
public class CategoriesDialog extends AbstractDialog {

    /**
     * Lets other dialog models open this dialog without depending on it directly. The model
     * argument must be a CategoriesModel or the cast fails.
     */
    static DialogProvider PROVIDER = new DialogProvider() {
        public AbstractDialog create(Window parent, Object model) {
            return CategoriesDialog.create(parent, (CategoriesModel) model);
        }
    };

    /** Model */
    private CategoriesModel model;
    /** Resource bundle */
    private ResourceBundle bundle;


    /**
     * Constructor for CategoriesDialog.
     * @param parent Dialog which serves as parent of the dialog.
     */
    public CategoriesDialog(Dialog parent, CategoriesModel model) {
        super(parent);
        init(model);
    }


    /**
     * Constructor for CategoriesDialog.
     * @param parent Frame which serves as parent of the dialog.
     */
    public CategoriesDialog(Frame parent, CategoriesModel model) {
        super(parent);
        init(model);
    }


    /**
     * Creates a new CategoriesDialog instance.
     * @param parent Window which serves as parent of the new dialog object.
     * @return A new CategoriesDialog instance.
     */
    public static CategoriesDialog create(Window parent, CategoriesModel model) {
        // Any parent that is not a Frame is cast to Dialog. A null parent therefore takes the
        // Dialog path, and any other Window type throws ClassCastException.
        if (parent instanceof Frame) {
            return new CategoriesDialog((Frame) parent, model);
        } else {
            return new CategoriesDialog((Dialog) parent, model);
        }
    }


    /**
     * Initializes the dialog.
     */
    private void init(CategoriesModel model) {
        // A missing title key falls back to an empty title instead of failing.
        bundle = ResourceBundle.getBundle("beldetia.marvin.uif.dialog.dialog");
        setTitle(Utils.getString(bundle, "CategoriesDialog.title", ""));
        this.model = model;
    }


    /**
     * Builds the content panel of the dialog.
     * @see AbstractDialog#buildContentPanel()
     */
    protected JComponent buildContentPanel() {
        CategoriesView cv = new CategoriesView (model);

        // Pressing Enter triggers the view's default button, so the view has to exist before the
        // root pane is set up.
        getRootPane().setDefaultButton(cv.getDefaultButton());
        return cv.getComponent();
    }


    /**
     * Builds the button bar of the dialog.
     * @see AbstractDialog#buildButtonBar()
     */
    protected JComponent buildButtonBar() {
        // The false argument is passed to the base dialog's close-button bar.
        return buildCloseButtonBar(false);
    }

}
