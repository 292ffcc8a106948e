/*
 * Lets the user type a shortcut into a ShortcutEditorField, stores each entered shortcut in a
 * ShortcutModel, and shows in red which command already uses it. Data flows both ways: field
 * actions set the model's shortcut, and model property changes refresh the field and label through
 * updateView. The updating flag keeps either direction from re-entering while the other is in
 * progress. buildComponent creates, wires and lays out the widgets, and it must run before any
 * event can be handled.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.dialog.model.ShortcutModel;
import beldetia.marvin.uif.shortcut.ShortcutEditorField;
import beldetia.marvin.uif.util.swing.AbstractView;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A view, which allows the user to define a shortcut.
 */
public class ShortcutEditorView extends AbstractView 
    implements ActionListener, PropertyChangeListener {
    /**
     * Passed to the editor field's constructor as its width.
     */
    private static final int FIELD_WIDTH = 40;
    private static final String SHORTCUT_LABEL = "shortcut.label"; //$NON-NLS-1$
    private static final String ASSIGNED_LABEL = "assigned.label"; //$NON-NLS-1$
    private ShortcutModel model;
    private MessageFormat assignedFormat;
    private JButton tabButton;
    private JButton clearButton;
    private ShortcutEditorField editorField;
    private JLabel assignedLabel;
    /**
     * True while one handler syncs field and model; events arriving meanwhile are dropped, which
     * breaks the feedback loop.
     */
    private boolean updating;

    /**
     * Creates a new view for a shortcut.
     * @param model never <code>null</code>.
     */
    public ShortcutEditorView(ShortcutModel model) {
        this.model = model;
        // Filled with the assigned command's name as its only argument.
        assignedFormat = new MessageFormat(getString(ASSIGNED_LABEL));
    }

    private void createComponents() {
        tabButton = new JButton(model.getTabAction());
        clearButton = new JButton(model.getClearAction());
        editorField = new ShortcutEditorField(FIELD_WIDTH);
        assignedLabel = new JLabel();
        assignedLabel.setForeground(Color.RED);
        // The first sync runs before listeners are added, so nothing it triggers reaches this
        // view's handlers.
        updateView();
    }

    private void addListeners() {
        editorField.addActionListener(this);
        model.addPropertyChangeListener(this);
    }

    @Override
    protected JComponent buildComponent() {
        createComponents();
        addListeners();
        
        // Label column, gap and field column; the assigned label and the button bar span all
        // three.
        FormLayout layout = new FormLayout("p, 6dlu, fill:p"); //$NON-NLS-1$

        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        builder.append(getString(SHORTCUT_LABEL), editorField);
        builder.append(assignedLabel, 3);
        builder.append(ButtonBarFactory.buildLeftAlignedBar(tabButton, clearButton), 3);
        // Focus follows the order of addition: the field, then the tab and clear buttons.
        builder.getPanel().setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy());

        return builder.getPanel();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (updating) {
            return;
        }
        try {
            updating = true;
            updateView();
        } finally {
            updating = false;
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (updating) {
            return;
        }
        
        updating = true;
        try {
            // The model is updated first, so updateView reads back the stored shortcut. Any
            // property change the model fires here is dropped by propertyChange because updating
            // is set.
            model.setShortcut(editorField.getShortcut());
            updateView();
        } finally {
            updating = false;
        }
    }

    private void updateView() {
        editorField.setShortcut(model.getShortcut());
        String assignedCommand = model.getAssignedCommand(); 
        // A single space keeps the label's text height when no command is assigned, so the layout
        // does not shift when a conflict appears.
        if (assignedCommand == null) {
            assignedLabel.setText(" "); //$NON-NLS-1$
        } else {
            assignedLabel.setText(assignedFormat.format(new Object [] {assignedCommand}));
        }
    }
}
