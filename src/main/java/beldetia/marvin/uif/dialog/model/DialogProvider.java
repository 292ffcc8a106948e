package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.Window;

/**
 * Creates a dialog over a model, so the models can open dialogs without depending on the dialog
 * classes.
 */
public interface DialogProvider {

    /**
     * Creates the dialog.
     * @param parent the window the dialog belongs to, or null
     * @param arg the model of the dialog
     */
    AbstractDialog create(Window parent, Object arg);
}
