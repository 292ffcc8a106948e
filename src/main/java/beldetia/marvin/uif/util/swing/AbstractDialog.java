package beldetia.marvin.uif.util.swing;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog that shows a content panel above a button bar. Subclasses build both; the
 * button bars offered here end every way of closing in {@link #close()}.
 */
public abstract class AbstractDialog extends JDialog {

    /** Resource bundle holding the button labels */
    private static final ResourceBundle BUNDLE =
        ResourceBundle.getBundle(AbstractDialog.class.getName());

    /** Set by Cancel and by the window's close box */
    private boolean canceled;

    /** The content is laid out on the first open only */
    private boolean built;


    /**
     * Constructor.
     * @param owner Frame which serves as parent of the dialog, or null.
     */
    public AbstractDialog(Frame owner) {
        // True makes the dialog modal, so open blocks until close.
        super(owner, true);
        init();
    }


    /**
     * Constructor.
     * @param owner Dialog which serves as parent of the dialog, or null.
     */
    public AbstractDialog(Dialog owner) {
        super(owner, true);
        init();
    }


    private void init() {
        // The close box cancels, so it restores what Cancel restores.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // This is the same path as Cancel: mark canceled, reset, then close.
                cancel();
            }
        });
    }


    /**
     * Builds the component shown above the button bar.
     */
    protected abstract JComponent buildContentPanel();


    /**
     * Builds the button bar shown below the content.
     */
    protected abstract JComponent buildButtonBar();


    /**
     * Shows the dialog over its owner and returns when it is closed.
     */
    public void open() {
        // The content and the bar are built once. Reopening reuses the components, and the build
        // methods are not called again.
        if (!built) {
            JPanel panel = new JPanel(new BorderLayout());
            panel.setBorder(Borders.DIALOG_BORDER);
            // The content first: a view may claim the default button before the bar is built.
            panel.add(buildContentPanel(), BorderLayout.CENTER);
            JComponent buttonBar = buildButtonBar();
            // This leaves 8 pixels between the content and the buttons.
            buttonBar.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
            panel.add(buttonBar, BorderLayout.SOUTH);
            setContentPane(panel);
            built = true;
        }
        // Cleared on every open, so isCanceled tells only how the latest opening ended. OK and
        // Close leave it false.
        canceled = false;
        // The dialog is packed on every open, so its size follows content that changed since the
        // last open.
        pack();
        setLocationRelativeTo(getOwner());
        // The call blocks here while the modal dialog shows.
        setVisible(true);
    }


    /**
     * Hides and disposes the dialog.
     */
    public void close() {
        setVisible(false);
        // A disposed dialog can be shown again, so a later open works with the kept content.
        dispose();
    }


    /**
     * Called by OK before the dialog closes.
     */
    public void apply() {
    }


    /**
     * Called by Cancel and by the close box before the dialog closes.
     */
    public void reset() {
    }


    /**
     * Tells whether the dialog was closed by Cancel or by its close box.
     */
    public boolean isCanceled() {
        return canceled;
    }


    private void cancel() {
        // Set before close, because closing ends the modal wait in open and the caller then reads
        // isCanceled.
        canceled = true;
        reset();
        close();
    }


    /**
     * Builds a bar with OK, the default button, and Cancel.
     */
    protected JComponent buildOKCancelButtonBar() {
        JButton okButton = new JButton(new AbstractAction(BUNDLE.getString("ok.name")) {
            public void actionPerformed(ActionEvent e) {
                // apply runs while the dialog still shows, before close.
                apply();
                close();
            }
        });
        JButton cancelButton = new JButton(new AbstractAction(BUNDLE.getString("cancel.name")) {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        return ButtonBarFactory.buildOKCancelBar(okButton, cancelButton);
    }


    /**
     * Builds a bar with a Close button that is the default button.
     */
    protected JComponent buildCloseButtonBar() {
        return buildCloseButtonBar(true);
    }


    /**
     * Builds a bar with a Close button.
     * @param defaultButton whether Close becomes the root pane's default button
     */
    protected JComponent buildCloseButtonBar(boolean defaultButton) {
        JButton closeButton = new JButton(new AbstractAction(BUNDLE.getString("close.name")) {
            public void actionPerformed(ActionEvent e) {
                // Close neither resets nor marks the dialog canceled, so isCanceled stays false.
                close();
            }
        });
        if (defaultButton) {
            getRootPane().setDefaultButton(closeButton);
        }
        return ButtonBarFactory.buildCloseBar(closeButton);
    }
}
