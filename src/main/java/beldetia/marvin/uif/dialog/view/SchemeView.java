/*
 * Builds a shortcut-scheme panel from a SchemeManagerModel. The upper section holds the scheme
 * list, its activate, duplicate and remove buttons, and a "based on" label. The lower section
 * holds the category, command and shortcut lists with add and remove shortcut buttons. Each list
 * takes its data and selection model from the model, and each button takes its action from it, so
 * the view holds no scheme state of its own. buildComponent creates the widgets, then attaches the
 * scheme listener, then lays everything out and hands the panel to the model. The view refreshes
 * only the parent label itself: once at creation and after each completed scheme selection change.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.action.Category;
import beldetia.marvin.uif.dialog.model.SchemeManagerModel;
import beldetia.marvin.uif.shortcut.KeyboardShortcut;
import beldetia.marvin.uif.shortcut.Shortcut;
import beldetia.marvin.uif.shortcut.ShortcutScheme;
import beldetia.marvin.uif.util.swing.AbstractView;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** A view presenting the list of scheme and commands. */
public class SchemeView extends AbstractView {
    /**
     * Keys into the bundle named after this class; the active suffix is appended by the renderer
     * to the active scheme's name.
     */
    private static final String ACTIVE_LABEL = "active.label"; //$NON-NLS-1$
    private static final String SCHEMES_TITLE = "schemes.title"; //$NON-NLS-1$
    private static final String SCHEME_LABEL = "scheme.label"; //$NON-NLS-1$
    private static final String BASED_ON_LABEL = "basedOn.label"; //$NON-NLS-1$
    private static final String COMMANDS_TITLE = "commands.title"; //$NON-NLS-1$
    private static final String COMMANDS_LABEL = "commands.label"; //$NON-NLS-1$
    private static final String CATEGORIES_LABEL = "categories.label"; //$NON-NLS-1$
    private static final String SHORTCUTS_LABEL = "shortcuts.label"; //$NON-NLS-1$

    /**
     * Supplies every list model, selection model and button action, and receives the built panel.
     */
    private SchemeManagerModel model;
    private ResourceBundle bundle;
    
    /**
     * Created in createComponents, so these stay null until buildComponent has run.
     */
    private JList schemesList;
    private JList categoriesList;
    private JList actionsList;
    private JList shortcutsList;

    private JButton duplicateButton;
    private JButton activateButton;
    private JButton addShortcutButton;
    private JButton removeShortcutButton;
    private JButton removeButton;

    /**
     * Shows the formatted parent name of the scheme, or "none".
     */
    private JLabel parentLabel;
    /**
     * Built once from the basedOn.label pattern and filled with the parent name as its only
     * argument.
     */
    private MessageFormat basedOnFormat;

    /**
     * Creates a new view for the given model.
     * @param model never <code>null</code>.
     */
    public SchemeView(SchemeManagerModel model) {
        this.model = model;
        // Loaded by the fully qualified class name, so the properties file lives beside this
        // class.
        bundle = ResourceBundle.getBundle(SchemeView.class.getName());
        basedOnFormat = new MessageFormat(getString(BASED_ON_LABEL));
    }

    @Override
    protected JComponent buildComponent() {
        // Components must exist before listeners are attached and before the panels that place
        // them are built.
        createComponents();
        addListeners();
        
        FormLayout layout = new FormLayout("p:grow"); //$NON-NLS-1$

        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        builder.append(buildSchemesPanel());
        builder.append(buildCommandsPanel());
        // The model receives the same panel that is returned.
        model.setComponent(builder.getPanel());
        
        return builder.getPanel();
    }

    /**
     * Appends the label and button rows first, with null leaving the list cell empty on each row.
     * It then moves the cursor back up so the scheme list can fill those empty cells.
     */
    private JComponent buildSchemesPanel() {
        CustomFormBuilder builder = ViewUtils.createFormBuilder();
        CellConstraints constraints = new CellConstraints();
        
        builder.appendSeparator(bundle.getString(SCHEMES_TITLE));
        builder.append(bundle.getString(SCHEME_LABEL), null, activateButton);
        builder.append("", null, duplicateButton); //$NON-NLS-1$
        builder.append("", null, removeButton); //$NON-NLS-1$
        // A zero-height growing row absorbs extra vertical space, so the button rows keep their
        // preferred height.
        builder.appendRow("0:grow"); //$NON-NLS-1$
        builder.nextLine(2);
        builder.append("", parentLabel); //$NON-NLS-1$
        // Steps back seven rows to the first button row, then two columns on, to where the null
        // arguments left cells empty.
        builder.nextLine(-7);
        builder.nextColumn(2);
        
        // Spans six rows, so the list runs alongside the buttons and into the growing row.
        builder.add(new JScrollPane(schemesList), constraints.xywh(
                builder.getColumn(), builder.getRow(), 1, 6));
        
        return builder.getPanel();
    }

    private Component buildCommandsPanel() {
        FormLayout layout = new FormLayout("6dlu, p:grow, 4dlu, p:grow"); //$NON-NLS-1$
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        // Offset 1 makes each row start after the 6dlu indent column.
        builder.setLeadingColumnOffset(1);
        builder.appendSeparator(bundle.getString(COMMANDS_TITLE));
        builder.append(bundle.getString(CATEGORIES_LABEL));
        builder.append(bundle.getString(COMMANDS_LABEL));
        builder.append(new JScrollPane(categoriesList), new JScrollPane(actionsList));
        builder.append(buildShortcutsPanel());
        return builder.getPanel();
    }

    /**
     * Puts the label first, then the two buttons with empty labels. It then moves back up so the
     * list occupies the first column beside the buttons.
     */
    private Component buildShortcutsPanel() {
        FormLayout layout = new FormLayout("p, 4dlu, p"); //$NON-NLS-1$
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);
        CellConstraints constraints = new CellConstraints();
        builder.append(bundle.getString(SHORTCUTS_LABEL));
        builder.nextLine();
        builder.append("", addShortcutButton); //$NON-NLS-1$
        builder.append("", removeShortcutButton); //$NON-NLS-1$
        builder.appendRow("0:grow"); //$NON-NLS-1$
        // Returns to the add button's row; nextLine also resets the column to the first one, where
        // only empty labels were placed.
        builder.nextLine(-2);
        
        // The four-row span reaches the growing row, so the list takes any extra height.
        builder.add(new JScrollPane(shortcutsList), constraints.xywh(
                builder.getColumn(), builder.getRow(), 1, 4));
        
        return builder.getPanel();
    }

    /**
     * The lists use the model's own selection models, so selection in the view and in the model is
     * one shared state.
     */
    private void createComponents() {
        schemesList = new JList(model.getSchemesList());
        schemesList.setCellRenderer(new SchemeRenderer());
        schemesList.setSelectionModel(model.getSchemeSelection());
        schemesList.setVisibleRowCount(3);
        
        parentLabel = new JLabel();
        duplicateButton = new JButton(model.getDuplicateAction());
        activateButton = new JButton(model.getActivateAction());
        removeButton = new JButton(model.getRemoveAction());
        
        categoriesList = new JList(model.getCategoriesList());
        categoriesList.setCellRenderer(new CategoryRenderer());
        // The renderer is set first because a prototype value is measured with the current
        // renderer to fix cell width and height; twenty M characters give a wide column.
        categoriesList.setPrototypeCellValue(new Category("dummy", "MMMMMMMMMMMMMMMMMMMM")); //$NON-NLS-1$ //$NON-NLS-2$
        categoriesList.setSelectionModel(model.getCategorySelection());
        categoriesList.setVisibleRowCount(ViewUtils.DEFAULT_ROW_NUMBER);

        actionsList = new JList(model.getActionsList());
        actionsList.setSelectionModel(model.getActionSelection());
        // Copies the width just fixed by the prototype, so categories and commands get equal
        // columns.
        actionsList.setFixedCellWidth(categoriesList.getFixedCellWidth());
        actionsList.setCellRenderer(new ActionRenderer());
        actionsList.setVisibleRowCount(ViewUtils.DEFAULT_ROW_NUMBER);
        
        shortcutsList = new JList(model.getShortcutsList());
        shortcutsList.setSelectionModel(model.getShortcutsSelection());
        shortcutsList.setCellRenderer(new ShortcutRenderer());
        shortcutsList.setVisibleRowCount(4);
        // Sizes the shortcut cells to a keystroke carrying all four modifiers.
        shortcutsList.setPrototypeCellValue(
                new KeyboardShortcut(KeyStroke.getKeyStroke("shift control meta alt M"))); //$NON-NLS-1$
        addShortcutButton = new JButton(model.getAddShortcutAction());
        removeShortcutButton = new JButton(model.getRemoveShortcutAction());

        // Fills the label for the initial selection before any listener exists.
        updateParentLabel();
    }

    private void addListeners() {
        schemesList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while the selection is still moving, so the label is
                // recomputed once per finished change.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                updateParentLabel();
            }
        });
    }

    /**
     * Reads the parent name from the model and shows null as "none". For example, a parent named
     * Default fills the pattern's argument with Default.
     */
    private void updateParentLabel() {
        String parentName = model.getParentName();
        if (parentName == null) {
            parentName = "none"; //$NON-NLS-1$
        }

        parentLabel.setText(basedOnFormat.format(new Object []{parentName}));
    }

    /**
     * Shows each scheme by name; the active one gets the localized suffix and a bold font.
     */
    private class SchemeRenderer extends DefaultListCellRenderer {
        private Font font;

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // The bold font is derived once from the first list's font and reused for every later
            // cell.
            if (font == null) {
                font = list.getFont().deriveFont(Font.BOLD);
            }
            ShortcutScheme scheme = (ShortcutScheme) value;
            String text = scheme != null ? scheme.getName() : null;
            if (scheme.isActive()) {
                text += bundle.getString(ACTIVE_LABEL);
            }
            // Passes the text instead of the scheme, so the default renderer shows the name. That
            // renderer resets the font to the list font on every call, so the bold font set below
            // stays on the active row.
            Component rend = super.getListCellRendererComponent(
                    list, text, index, isSelected, cellHasFocus);
            if (scheme.isActive()) {
                rend.setFont(font);
            }
            return rend;
        }
    }
    
    /**
     * Shows a shortcut by its name; a null value reaches the default renderer as null and appears
     * as empty text.
     */
    private class ShortcutRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            Shortcut shortcut = (Shortcut) value;
            String displayValue = shortcut != null ? shortcut.getName() : null;
            return super.getListCellRendererComponent(
                    list, displayValue, index, isSelected, cellHasFocus);
        }
    }
}
