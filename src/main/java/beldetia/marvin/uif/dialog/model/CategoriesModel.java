/*
 * Keeps two single-selection lists in step: selecting a category refills the actions list from the
 * registry and selects its first action, and the add action is enabled only while an action is
 * selected. actionIds and actionsList are kept parallel by row, so the selected row picks the ID
 * that is added. Adding puts a new item into the edited group model.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.Category;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.model.DefaultItem;
import beldetia.marvin.uif.model.DisplayProperties;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Model of the categories dialog: the categories, the actions of the selected one, and an action
 * that adds the selected action to the edited group.
 */
public class CategoriesModel {

    /**
     * The bundle is named after this class, and its label may use '&' to mark a mnemonic.
     */
    private static final String ADD_ACTION = "add.name";

    /*
     * The model of the group the actions are added to.
     */
    private ItemGroupModel groupModel;

    private CategoryHelper categoryHelper;

    private ListModelAdapter categoriesList;
    private ListModelAdapter actionsList;
    private ListSelectionModel categorySelection;
    private ListSelectionModel actionSelection;

    /*
     * The IDs of the listed actions, by row.
     */
    private List actionIds = Collections.EMPTY_LIST;

    private Action addAction;

    public CategoriesModel(ItemGroupModel groupModel, ActionRegistry actionRegistry) {
        this.groupModel = groupModel;
        categoryHelper = new CategoryHelper(actionRegistry);
        // Built once from the categories the registry holds now.
        categoriesList = new ListModelAdapter(categoryHelper.getCategories());
        actionsList = new ListModelAdapter();
        categorySelection = createSelectionModel();
        actionSelection = createSelectionModel();

        addAction = new AddAction();
        LabelInfo.configure(addAction,
                ResourceBundle.getBundle(CategoriesModel.class.getName()).getString(ADD_ACTION));

        // The handlers are attached before row 0 is selected, so that selection already fires
        // CategoryChangeHandler and fills the actions list.
        categorySelection.addListSelectionListener(new CategoryChangeHandler());
        actionSelection.addListSelectionListener(new ActionChangeHandler());
        if (categoriesList.getSize() > 0) {
            categorySelection.setSelectionInterval(0, 0);
        }
        // With no categories, no selection event fires, and an AbstractAction starts out enabled,
        // so this call is what disables the add action.
        updateAddAction();
    }

    private static ListSelectionModel createSelectionModel() {
        ListSelectionModel selection = new DefaultListSelectionModel();
        selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return selection;
    }

    public ListModel getCategoriesList() {
        return categoriesList;
    }

    public ListSelectionModel getCategorySelection() {
        return categorySelection;
    }

    public ListModel getActionsList() {
        return actionsList;
    }

    public ListSelectionModel getActionSelection() {
        return actionSelection;
    }

    public Action getAddAction() {
        return addAction;
    }

    /**
     * Lists the actions of the selected category, the first one selected.
     */
    private void updateActions() {
        // In single selection mode the minimum index is the one selected row.
        actionIds = categorySelection.isSelectionEmpty() ? Collections.EMPTY_LIST
            : categoryHelper.getActionIDs((Category) categoriesList.getElementAt(
                    categorySelection.getMinSelectionIndex()));
        // The list contents are replaced before the selection changes, so the new action selection
        // refers to rows of the new list.
        actionsList.setDelegate(categoryHelper.convertIDsToActions(actionIds));
        if (actionIds.isEmpty()) {
            actionSelection.clearSelection();
        } else {
            // Selecting row 0 fires ActionChangeHandler, which enables the add action; clearing
            // the selection disables it.
            actionSelection.setSelectionInterval(0, 0);
        }
    }

    private void updateAddAction() {
        addAction.setEnabled(!actionSelection.isSelectionEmpty());
    }

    /**
     * The item has empty display properties, so it shows the action's own.
     */
    private void addSelectedAction() {
        // This relies on the add action being enabled only while a row is selected; with no
        // selection the index is -1 and get throws.
        String actionId = (String) actionIds.get(actionSelection.getMinSelectionIndex());
        // Each call creates a fresh item, so adding the same action twice gives two entries.
        groupModel.addItem(new DefaultItem(actionId, new DisplayProperties()));
    }

    private class CategoryChangeHandler implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Adjusting events are skipped so that dragging across categories refills the list
            // only once the selection settles.
            if (!e.getValueIsAdjusting()) {
                updateActions();
            }
        }
    }

    private class ActionChangeHandler implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Adjusting events are handled too, since updating the enabled state costs little.
            updateAddAction();
        }
    }

    private class AddAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            addSelectedAction();
        }
    }
}
