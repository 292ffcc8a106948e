package beldetia.marvin.uif.dialog;

import beldetia.marvin.uif.dialog.model.ToolBarManagerModel;
import beldetia.marvin.uif.dialog.view.ToolBarView;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Dialog that can be used to customize the tool bar structure.
 */
public class ToolBarDialog extends AbstractDialog {

    /** Resource bundle */
    private ResourceBundle bundle;    
    /** Model */
    private ToolBarManagerModel model;    

    /**
     * Constructor.
     * @param parent Frame object which serves as parent of the new dialog.
     */
    public ToolBarDialog(Frame parent, ToolBarManagerModel model) {
        super(parent);
        init(model);
    }

    /**
     * Constructor.
     * @param parent Dialog object which serves as parent of the new dialog.
     */
    public ToolBarDialog(Dialog parent, ToolBarManagerModel model) {
        super(parent);
        init(model);
    }

    /**
     * Initializes the dialog.
     */
    private void init(ToolBarManagerModel model) {
        bundle = ResourceBundle.getBundle("beldetia.marvin.uif.dialog.dialog");
        // A missing title key throws MissingResourceException when the dialog is built.
        setTitle(bundle.getString("ToolBarDialog.title"));
        this.model = model;
    }

    /**
     * Closes the dialog.
     */
    public void close() {
        // The model is released after the base close, mirroring the menu and popup dialogs.
        super.close();
        model.release();
    }

    /**
     * Builds the content panel of the dialog.
     * @see AbstractDialog#buildContentPanel()
     */
    protected JComponent buildContentPanel() {
        // The view edits the toolbar manager model directly, and its changes stay in place when
        // the dialog is closed.
        return new ToolBarView(model).getComponent();
    }

    /**
     * Builds the button bar of the dialog.
     * @see AbstractDialog#buildButtonBar()
     */
    protected JComponent buildButtonBar() {
        return buildCloseButtonBar();
    }

    
}
