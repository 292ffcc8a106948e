/*
 * Wraps a MenuManagerModel over the configuration's tool bars group, so tool bars are selected,
 * edited and deleted the way menus are, and adds its own actions for new, rename and the three
 * display styles. The selector's list data events refresh the enabled states and move the selected
 * flag among the style actions. Style and icon size are written straight into the registry. New
 * tool bars are named through a dialog and get an ID that is unique within the tool bars group.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.model.DefaultItemGroup;
import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.model.IDHelper;
import beldetia.marvin.uif.model.ItemGroup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A model that handles the adding, deleting and renaming of tool bars and how they show their
 * entries.
 */
public class ToolBarManagerModel {

    /*
     * Keys to the resource bundle containing the labels of the actions.
     */
    private static final String NEW_ACTION = "new.name";
    private static final String RENAME_ACTION = "rename.name";
    private static final String ICON_STYLE_ACTION = "iconStyle.name";
    private static final String TEXT_STYLE_ACTION = "textStyle.name";
    private static final String ICON_AND_TEXT_STYLE_ACTION = "iconAndTextStyle.name";

    /**
     * It must be assigned before the StyleAction instances are built, because their constructor
     * reads it; otherwise that constructor would throw a NullPointerException.
     */
    private ResourceBundle bundle;

    private GUIRegistry registry;

    /*
     * The tool bars are selected, edited and deleted as the menus of a menu bar are.
     */
    private MenuManagerModel toolBarsModel;

    /**
     * Only stored and reported here; this class itself does not check it.
     */
    private boolean canAddDelete;

    private Component component;

    private Action newAction;
    private Action renameAction;
    private StyleAction[] styleActions;

    public ToolBarManagerModel(GUIRegistry registry, ActionRegistry actionRegistry,
            DialogProvider itemDialogProvider, boolean canAddDelete) {
        this.registry = registry;
        this.canAddDelete = canAddDelete;
        bundle = ResourceBundle.getBundle(ToolBarManagerModel.class.getName());
        // No move dialog: the tool bars are not reordered.
        toolBarsModel = new MenuManagerModel(registry.getToolBars(), actionRegistry,
                itemDialogProvider, null);

        newAction = new NewAction();
        renameAction = new RenameAction();
        LabelInfo.configure(newAction, bundle.getString(NEW_ACTION));
        LabelInfo.configure(renameAction, bundle.getString(RENAME_ACTION));
        // The order here matches the indices 0, 1 and 2 that the three style getters return.
        styleActions = new StyleAction[] {
            new StyleAction(GUIRegistry.STYLE_ICON, ICON_STYLE_ACTION),
            new StyleAction(GUIRegistry.STYLE_TEXT, TEXT_STYLE_ACTION),
            new StyleAction(GUIRegistry.STYLE_ICON_AND_TEXT, ICON_AND_TEXT_STYLE_ACTION)
        };

        getToolBarSelector().addListDataListener(new SelectionHandler());
        // Sets the starting states, since no selection event has fired yet.
        updateActionStates();
    }

    public ComboBoxModel getToolBarSelector() {
        return toolBarsModel.getMenuSelector();
    }

    public ItemGroupModel getSelectedToolBarModel() {
        return toolBarsModel.getSelectedMenuModel();
    }

    public Action getNewAction() {
        return newAction;
    }

    public Action getRenameAction() {
        return renameAction;
    }

    public Action getDeleteAction() {
        return toolBarsModel.getDeleteAction();
    }

    /**
     * Tells whether tool bars may be added and deleted.
     */
    public boolean getCanAddDelete() {
        return canAddDelete;
    }

    public Action getIconStyleAction() {
        return styleActions[0];
    }

    public Action getTextStyleAction() {
        return styleActions[1];
    }

    public Action getIconAndTextStyleAction() {
        return styleActions[2];
    }

    public boolean getUseLargeIcons() {
        return registry.isLargeIcons();
    }

    public void setUseLargeIcons(boolean useLargeIcons) {
        // Written straight into the registry; no action state depends on it.
        registry.setLargeIcons(useLargeIcons);
    }

    public void setComponent(Component component) {
        this.component = component;
        // Passed down so the menu model's dialogs use the same parent.
        toolBarsModel.setComponent(component);
    }

    public void release() {
        toolBarsModel.release();
        // Drops the parent reference once the tool bar model is released.
        component = null;
    }

    private ItemGroup getSelectedToolBar() {
        // The selector holds ItemGroup entries; with nothing selected this returns null.
        return (ItemGroup) getToolBarSelector().getSelectedItem();
    }

    private void updateActionStates() {
        // New is enabled only when the configuration has a tool bars group to add to.
        newAction.setEnabled(registry.getToolBars() != null);
        renameAction.setEnabled(getSelectedToolBar() != null);
        for (int i = 0; i < styleActions.length; i++) {
            // Exactly the action whose style equals the registry's is marked selected; after
            // choosing the text style, only the text style action is, and a button bound through
            // ToggleButtonBinding follows the change.
            styleActions[i].putValue(Action.SELECTED_KEY,
                    Boolean.valueOf(styleActions[i].style == registry.getToolBarStyle()));
        }
    }

    private void addToolBar() {
        String name = OptionPanelUtils.showAddToolbarDialog(component);
        // A null name means the dialog was canceled, and nothing is added.
        if (name == null) {
            return;
        }
        ItemGroup toolBars = registry.getToolBars();
        // The ID is unique among the existing tool bars; the name the user typed becomes the
        // display name.
        ItemGroup toolBar = new DefaultItemGroup(IDHelper.createUniqueCustomMenuID(toolBars),
                new DisplayProperties(name));
        toolBars.add(toolBar);
        // Selecting the new tool bar moves the editor to it, and the selector's event refreshes
        // the action states through SelectionHandler.
        getToolBarSelector().setSelectedItem(toolBar);
    }

    private void renameToolBar() {
        // The dialog gets the tool bar's properties as the menu model's provider resolves them.
        String name = OptionPanelUtils.showToolbarRenameDialog(component,
                toolBarsModel.getProvider().getProperties(getSelectedToolBar()));
        if (name != null) {
            // The name goes into the tool bar's own display properties; rename is enabled only
            // while a tool bar is selected, so the selection is not null here.
            getSelectedToolBar().getDisplayProperties().setDisplayName(name);
        }
    }

    private class NewAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            addToolBar();
        }
    }

    private class RenameAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            renameToolBar();
        }
    }

    /**
     * Sets the tool bar style; the action of the style in force is selected.
     */
    private class StyleAction extends AbstractAction {

        private final int style;

        StyleAction(int style, String labelKey) {
            this.style = style;
            LabelInfo.configure(this, bundle.getString(labelKey));
        }

        public void actionPerformed(ActionEvent event) {
            registry.setToolBarStyle(style);
            // Refreshing after the change moves the selected flag to the new style's action.
            updateActionStates();
        }
    }

    /**
     * The selector reports selection changes as contents changes.
     */
    private class SelectionHandler implements ListDataListener {

        public void contentsChanged(ListDataEvent e) {
            // Only contentsChanged matters here; the added and removed events are ignored.
            updateActionStates();
        }

        public void intervalAdded(ListDataEvent e) {
        }

        public void intervalRemoved(ListDataEvent e) {
        }
    }
}
