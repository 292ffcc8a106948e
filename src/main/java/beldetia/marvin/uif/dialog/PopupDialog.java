package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.dialog.model.PopupManagerModel;
import beldetia.marvin.uif.dialog.view.PopupView;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Dialog that can be used to customize the popup menu structure.
 */
public class PopupDialog extends AbstractDialog {

    /** Model */
    private PopupManagerModel model;
    
    /** Resource bundle */
    private ResourceBundle bundle;


    /**
     * Constructor.
     * @param parent Dialog object which serves as parent of the new dialog.
     */
    public PopupDialog(Dialog parent, PopupManagerModel model) {
        super(parent);
        init(model);
    }


    /**
     * Constructor.
     * @param parent Frame object which serves as parent of the new dialog.
     */
    public PopupDialog(Frame parent, PopupManagerModel model) {
        super(parent);
        init(model);
    }


    /**
     * Closes the dialog.
     */
    public void close() {
        // The model is released after the base close, on every close that goes through this
        // method.
        super.close();
        model.release();
    }


    /**
     * Initializes the dialog.
     */
    private void init(PopupManagerModel model) {
        bundle = ResourceBundle.getBundle("beldetia.marvin.uif.dialog.dialog");
        // This reuses the menu dialog's title key, so both dialogs show the same title.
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
        // The view works on the popup manager model directly, and the changes stay in place after
        // the Close button.
        return new PopupView(model).getComponent();
    }

}
