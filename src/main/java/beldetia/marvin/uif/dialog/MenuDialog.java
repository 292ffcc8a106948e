package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.dialog.model.MenuManagerModel;
import beldetia.marvin.uif.dialog.view.MenuView;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Dialog that can be used to customize the menu structure.
 */
public class MenuDialog extends AbstractDialog {

    /** Model */
    private MenuManagerModel model;

    /** Resource bundle */
    private ResourceBundle bundle;


    /**
     * Constructor.
     * @param parent Dialog object which serves as parent of the new dialog.
     */
    public MenuDialog(Dialog parent, MenuManagerModel model) {
        super(parent);
        init(model);
    }


    /**
     * Constructor.
     * @param parent Frame object which serves as parent of the new dialog.
     */
    public MenuDialog(Frame parent, MenuManagerModel model) {
        super(parent);
        init(model);
    }


    /**
     * Closes the dialog.
     */
    public void close() {
        // The model is released after the base close so the view stops using it first. This
        // happens on every close path through this method.
        super.close();
        model.release();
    }


    /**
     * Initializes the dialog.
     */
    private void init(MenuManagerModel model) {
        // A missing title key throws MissingResourceException at construction time.
        bundle = ResourceBundle.getBundle("beldetia.marvin.uif.dialog.dialog");
        setTitle(bundle.getString("MenuDialog.title"));
        this.model = model;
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
        // A new view is created over the same model each time the content is built.
        return new MenuView(model).getComponent();
    }

}
