/*
 * Backs a shortcut-scheme dialog with list and selection models for the schemes, the categories,
 * the actions of the selected category and the shortcuts bound to the selected action in the
 * selected scheme. Selection changes cascade. A new category refills the actions and selects the
 * first one, that action selection refills the shortcuts, and a new scheme refills the shortcuts
 * too. Five Swing actions duplicate, activate and delete schemes and add or remove shortcuts, and
 * each enables itself from the selections it listens to. setComponent supplies the parent for the
 * dialogs and must be called before a shortcut is added.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.Category;
import beldetia.marvin.uif.shortcut.Shortcut;
import beldetia.marvin.uif.shortcut.ShortcutManager;
import beldetia.marvin.uif.shortcut.ShortcutScheme;
import beldetia.marvin.uif.util.swing.AbstractDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SchemeManagerModel {
    /**
     * Prefix for IDs of duplicated schemes; generateSchemeId appends the first number not yet in
     * use.
     */
    private static final String CUSTOM_ID_PREFIX = "custom-";

    /**
     * Keys into the bundle named after this class, used for the action labels and the scheme-name
     * prompts.
     */
    private static final String DUPLICATE_ACTION_NAME = "duplicate.name";
    private static final String ACTIVATE_ACTION_NAME = "activate.name";
    private static final String REMOVE_ACTION_NAME = "remove.name";
    private static final String REMOVE_SHORTCUT_ACTION_NAME = "removeShortcut.name";
    private static final String ADD_SHORTCUT_ACTION_NAME = "addShortcut.name";

    private static final String SCHEME_NAME_MESSAGE = "name.message";
    private static final String SCHEME_NAME_ERROR_TITLE = "name_error.title";
    private static final String SCHEME_NAME_ERROR_MESSAGE = "name_error.message";

    /**
     * Parent for the option panes and, through its window ancestor, for the shortcut dialog.
     */
    private JComponent component;
    
    private DefaultListModel schemesModel;
    private ListModelAdapter actionsModel;
    private ListModelAdapter shortcutsModel;

    private ListSelectionModel schemeSelection;
    private ListSelectionModel categorySelection;
    private ListSelectionModel actionSelection;
    private ListSelectionModel shortcutsSelection;

    private Action duplicateAction;
    private Action activateAction;
    private Action deleteAction;
    private Action removeShortcutAction;
    private Action addShortcutAction;

    private ShortcutManager shortcutManager;
    private ActionRegistry actionRegistry;
    private ListModel categoriesModel;
    private ResourceBundle bundle;
    private DialogProvider dialogProvider;
    private CategoryHelper categoryHelper;
    /**
     * IDs of the actions in the selected category, in the same order as the actionsModel rows.
     * getSelectedActionId indexes it with the selected action row, so both must be replaced
     * together, as updateActions does.
     */
    private List actionIds;
    private boolean modified;

    public SchemeManagerModel(ShortcutManager manager, 
            ActionRegistry registry,
            DialogProvider dialogProvider) {
        this.shortcutManager = manager;
        this.actionRegistry = registry;
        // Loaded before createActions, which reads the action labels from it.
        this.bundle = ResourceBundle.getBundle(SchemeManagerModel.class.getName());
        this.dialogProvider = dialogProvider;
        this.modified = false;
        // Order matters. Each action's constructor reads and listens to the selection models, so
        // those must exist first. The handlers must also be attached before selectFirstOrClear
        // fires the category event that fills the actions and shortcuts.
        initModels();
        createActions();
        addSelectionListeners();
        selectFirstOrClear(categoriesModel, categorySelection);    
    }

    private void initModels() {
        schemesModel = new DefaultListModel();
        ShortcutScheme[] schemes = shortcutManager.getShortcutSchemes();
        for (int i = 0; i < schemes.length; i++) {
            schemesModel.add(i, schemes[i]);
        }
        schemeSelection = new DefaultListSelectionModel();
        schemeSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selected before any listener is attached, so no event fires here. The shortcut list is
        // first filled when the category cascade reaches updateShortcuts.
        selectFirstOrClear(schemesModel, schemeSelection);

        categoryHelper = new CategoryHelper(actionRegistry);
        categoriesModel = new ListModelAdapter(categoryHelper.getCategories());
        categorySelection = new DefaultListSelectionModel();
        categorySelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Starts without a delegate; updateActions and updateShortcuts set one from the current
        // selections.
        actionsModel = new ListModelAdapter(null);
        actionSelection = new DefaultListSelectionModel();
        actionSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        shortcutsModel = new ListModelAdapter(null);
        shortcutsSelection = new DefaultListSelectionModel();
        shortcutsSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private void createActions() {
        duplicateAction = new DuplicateAction(bundle.getString(DUPLICATE_ACTION_NAME));
        activateAction = new ActivateAction(bundle.getString(ACTIVATE_ACTION_NAME));
        deleteAction = new DeleteAction(bundle.getString(REMOVE_ACTION_NAME));
        removeShortcutAction = new RemoveShortcutAction(bundle.getString(REMOVE_SHORTCUT_ACTION_NAME));
        addShortcutAction = new AddShortcutAction(bundle.getString(ADD_SHORTCUT_ACTION_NAME));
    }

    private void addSelectionListeners() {
        schemeSelection.addListSelectionListener(new SchemeChangeHandler());
        categorySelection.addListSelectionListener(new CategoryChangeHandler());
        actionSelection.addListSelectionListener(new ActionChangeHandler());
    }

    /* -------------------------------------------------------------------------
    * Event Handling
    */

    private class ActionChangeHandler implements ListSelectionListener {
        /**
         * Events sent while the selection is still adjusting are skipped, so only the settled
         * selection refreshes the dependent list.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            updateShortcuts();
        }
    }

    private class CategoryChangeHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            updateActions();
        }
    }

    private class SchemeChangeHandler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            onSchemeChanged();
        }
    }

    /* -------------------------------------------------------------------------
    * State Update
    */
    private void updateActions() {
        Category category = getSelectedCategory();
        // With no category the action list is empty. That clears the action selection and, if a
        // row was selected, the shortcuts through the action listener.
        actionIds = category != null 
            ? categoryHelper.getActionIDs(category) 
            : Collections.EMPTY_LIST;
        actionsModel.setDelegate(categoryHelper.convertIDsToActions(actionIds));
        selectFirstOrClear(actionsModel, actionSelection);
    }

    private void updateShortcuts() {
        String selectedAction = getSelectedActionId();
        // Shortcuts are shown only while both an action and a scheme are selected; for example,
        // after the last scheme is deleted, the list empties.
        if (selectedAction != null && hasSchemeSelection()) {
            // Copied into an ArrayList so that the delegate is a resizable list rather than the
            // fixed-size view Arrays.asList returns.
            shortcutsModel.setDelegate(
                new ArrayList(
                    Arrays.asList(getSelectedScheme().getShortcuts(selectedAction))
                )
            );
        } else {
            shortcutsModel.setDelegate(Collections.EMPTY_LIST);
        }
        selectFirstOrClear(shortcutsModel, shortcutsSelection);
    }

    private void selectFirstOrClear(ListModel model, ListSelectionModel selection) {
        if (model.getSize() > 0) {
            // Cleared first: re-selecting a row already selected fires no event for the new list.
            selection.clearSelection();
            selection.setSelectionInterval(0, 0);
        } else {
            selection.clearSelection();
        }
    }

    /* -------------------------------------------------------------------------
    * Bean Access
    */
    public ListModel getSchemesList() {
        return schemesModel;
    }

    public ListSelectionModel getSchemeSelection() {
        return schemeSelection;
    }

    public ListModel getCategoriesList() {
        return categoriesModel;
    }

    public ListModel getActionsList() {
        return actionsModel;
    }

    public ListModel getShortcutsList() {
        return shortcutsModel;
    }

    public ListSelectionModel getCategorySelection() {
        return categorySelection;
    }

    public ListSelectionModel getActionSelection() {
        return actionSelection;
    }

    public ListSelectionModel getShortcutsSelection() {
        return shortcutsSelection;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    /**
     * Name of the selected scheme's parent; null when no scheme is selected or it has no parent.
     */
    public String getParentName() {
        if (getSelectedScheme() != null && 
                getSelectedScheme().getParent() != null) {
            return getSelectedScheme().getParent().getName();
        } else {
            return null;
        }
    }

    public Action getDuplicateAction() {
        return duplicateAction;
    }

    public Action getActivateAction() {
        return activateAction;
    }

    public Action getRemoveAction() {
        return deleteAction;
    }

    public Action getRemoveShortcutAction() {
        return removeShortcutAction;
    }

    public Action getAddShortcutAction() {
        return addShortcutAction;
    }

    public void apply() {
        if (modified) {
            modified = false;
        }
    }

    /* -------------------------------------------------------------------------
    * Selections
    */
    private boolean hasCategorySelection() {
        return !categorySelection.isSelectionEmpty();
    }

    /**
     * The models use single selection, so the minimum index is the one selected row.
     */
    private Category getSelectedCategory() {
        return hasCategorySelection()
            ? (Category) categoriesModel.getElementAt(categorySelection.getMinSelectionIndex())
            : null;
    }

    /**
     * Both shortcut actions need an editable scheme; isEditable is consulted only once a scheme is
     * selected.
     */
    private boolean canEditShortcut() {
        return hasSchemeSelection() && getSelectedScheme().isEditable();
    }

    private boolean hasActionSelection() {
        return !actionSelection.isSelectionEmpty();
    }

    private String getSelectedActionId() {
        return hasActionSelection()
            ? (String) actionIds.get(actionSelection.getMinSelectionIndex())
            : null;
    }

    private boolean hasSchemeSelection() {
        return !schemeSelection.isSelectionEmpty();
    }

    private ShortcutScheme getSelectedScheme() {
        return hasSchemeSelection()
            ? (ShortcutScheme) schemesModel.get(schemeSelection.getMinSelectionIndex())
            : null;
    }

    private boolean hasShortcutSelection() {
        return !shortcutsSelection.isSelectionEmpty();
    }

    private Shortcut getSelectedShortcut() {
        return hasShortcutSelection()
            ? (Shortcut) shortcutsModel.getElementAt(shortcutsSelection.getMinSelectionIndex())
            : null;
    }

    /* -------------------------------------------------------------------------
    * Actions
    */

    private class DuplicateAction extends AbstractAction 
            implements ListSelectionListener {

        /**
         * The enabled state is set once here and again on each settled change of the scheme
         * selection.
         */
        public DuplicateAction(String name) {
            super(name);
            updateEnabled();
            getSchemeSelection().addListSelectionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            duplicateScheme();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            updateEnabled();
        }

        private void updateEnabled() {
            setEnabled(hasSchemeSelection());
        }
    }

    private class ActivateAction extends AbstractAction 
            implements ListSelectionListener {

        public ActivateAction(String name) {
            super(name);
            updateEnabled();
            getSchemeSelection().addListSelectionListener(this);
        }

        public void actionPerformed(ActionEvent evt) {
            activateScheme();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            updateEnabled();
        }

        private void updateEnabled() {
            // An active scheme cannot be activated again; activateScheme disables the action
            // itself, as the selection does not change then.
            setEnabled(hasSchemeSelection() && !getSelectedScheme().isActive());
        }

    }

    private class DeleteAction extends AbstractAction 
            implements ListSelectionListener {

        public DeleteAction(String name) {
            super(name);
            updateEnabled();
            getSchemeSelection().addListSelectionListener(this);
        }

        private void updateEnabled() {
            // canRemove is asked only while a scheme is selected; the manager decides which
            // schemes may be removed.
            setEnabled(hasSchemeSelection() && shortcutManager.canRemove(getSelectedScheme()));
        }

        public void actionPerformed(ActionEvent e) {
            deleteScheme();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            updateEnabled();
        }

    }

    private class RemoveShortcutAction extends AbstractAction
            implements ListSelectionListener {

        public RemoveShortcutAction(String name) {
            super(name);
            updateEnabled();
            // Listening to the shortcut selection is enough. A scheme change reruns
            // updateShortcuts, whose selectFirstOrClear clears and resets this selection, so
            // editability is checked again.
            getShortcutsSelection().addListSelectionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            removeShortcut();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            updateEnabled();
        }

        private void updateEnabled() {
            setEnabled(hasShortcutSelection() && canEditShortcut());
        }
    }

    private class AddShortcutAction extends AbstractAction
            implements ListSelectionListener {

        public AddShortcutAction(String name) {
            super(name);
            updateEnabled();
            // Listens to both selections because an action and a scheme can change independently,
            // and both feed updateEnabled.
            getActionSelection().addListSelectionListener(this);
            getSchemeSelection().addListSelectionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            addShortcut();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            updateEnabled();
        }

        private void updateEnabled() {
            setEnabled(hasActionSelection() && canEditShortcut());
        }

    }

    /* -------------------------------------------------------------------------
    * Internals
    */
    
    private void duplicateScheme() {
        // Prefills the prompt with the selected scheme's name. The action is only enabled with a
        // scheme selected, so getSelectedScheme is non-null here.
        String name = JOptionPane.showInputDialog(
            component,
            bundle.getString(SCHEME_NAME_MESSAGE),
            getSelectedScheme().getName()
        );

        if (name == null || name.trim().length() == 0) {
            return;
        }

        // Names are compared exactly against every scheme the manager holds, so "default" and
        // "Default" count as different.
        if (isSchemeNameTaken(name)) {
            JOptionPane.showMessageDialog(
                component,
                bundle.getString(SCHEME_NAME_ERROR_MESSAGE),
                bundle.getString(SCHEME_NAME_ERROR_TITLE),
                JOptionPane.ERROR_MESSAGE
            );
            return;
        }

        ShortcutScheme scheme = new ShortcutScheme(
            getSelectedScheme(),
            generateSchemeId(),
            name
        );

        shortcutManager.addShortcutScheme(scheme);
        schemesModel.addElement(scheme);
        // Selecting the appended last row makes the copy the selected scheme, which is what
        // activateScheme acts on.
        schemeSelection.setSelectionInterval(
            schemesModel.getSize() - 1,
            schemesModel.getSize() - 1
        );

        activateScheme();
    }

    private void activateScheme() {
        // index is the selected row and prev the formerly active one; setting a row to itself
        // fires contentsChanged so renderers repaint its active state.
        int index = schemesModel.indexOf(getSelectedScheme());
        int prev = index;
        // Ends on the last active row found. Example: rows A (active), B and C with C selected
        // give index 2 and prev 0, so rows 2 and 0 are refreshed. If no row is active, prev stays
        // equal to index.
        for (int i = 0; i < schemesModel.getSize(); i++) {
            prev = ((ShortcutScheme) schemesModel.get(i)).isActive() ? i : prev;
        }
        shortcutManager.setActive(getSelectedScheme().getID());
        schemesModel.set(index, schemesModel.get(index));
        schemesModel.set(prev, schemesModel.get(prev));
        activateAction.setEnabled(false);
    }

    private void deleteScheme() {
        // The scheme is removed from the manager by ID, then the same object is dropped from the
        // list model.
        shortcutManager.removeShortcutSchema(getSelectedScheme().getID());
        schemesModel.removeElement(getSelectedScheme());
        // If removing the row left nothing selected, the first remaining scheme is selected, or
        // the selection is cleared when none remain.
        if (!hasSchemeSelection()) {
            selectFirstOrClear(schemesModel, schemeSelection);
        }
    }

    private void onSchemeChanged() {
        updateShortcuts();
    }

    private void removeShortcut() {
        // The scheme is changed first. The list then drops the entry, and updateShortcuts rebuilds
        // the list from the scheme and selects its first row.
        getSelectedScheme().removeShortcut(getSelectedShortcut());
        shortcutsModel.removeElement(getSelectedShortcut());
        updateShortcuts();
    }

    private void addShortcut() {
        // The dialog edits a ShortcutModel tied to the selected scheme. Nothing is added if the
        // dialog was cancelled or the model's Clear action left the shortcut null.
        ShortcutModel model = new ShortcutModel(getSelectedScheme(), actionRegistry);
        AbstractDialog dialog = dialogProvider.create(SwingUtilities.getWindowAncestor(component), model);
        dialog.open();
        if (!dialog.isCanceled() && model.getShortcut() != null) {
           getSelectedScheme().addShortcut(getSelectedActionId(), model.getShortcut());
           updateShortcuts();
        }
    }

    /**
     * Takes the lowest free number: with "custom-1" and "custom-2" taken, it returns "custom-3",
     * and once "custom-1" is removed, that ID is handed out again.
     */
    private String generateSchemeId() {
        int index = 0;
        String id;

        do {
            index++;
            id = CUSTOM_ID_PREFIX + index;
        } while (shortcutManager.getShortcutScheme(id) != null);

        return id;
    }

    /**
     * Checks the manager's schemes rather than the list model.
     */
    private boolean isSchemeNameTaken(String name) {
        ShortcutScheme[] schemes = shortcutManager.getShortcutSchemes();
        for (int i = 0; i < schemes.length; i++) {
            if (name.equals(schemes[i].getName())) {
                return true;
            }
        }
        return false;
    }
}
