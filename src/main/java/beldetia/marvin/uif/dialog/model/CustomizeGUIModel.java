/*
 * Holds one GUI configuration, the action registry and the shortcut manager, and hands out a model
 * for each editable part. Each part model is built on its first request from these shared objects
 * and returned on every later call, so views of the same part share state. The canEdit methods
 * tell a view which parts to offer. release must be called once the dialog is done.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.shortcut.ShortcutManager;

/**
 * Model of the customize dialog: a model for each part of the GUI configuration that can be
 * edited. A part can be edited when the configuration has it.
 */
public class CustomizeGUIModel {

    private GUIRegistry registry;
    private ActionRegistry actionRegistry;
    private ShortcutManager shortcutManager;

    private DialogProvider categoriesProvider;
    private DialogProvider menuMoveProvider;
    private DialogProvider shortcutEditorProvider;

    /*
     * The part models are made on first request, so parts that are not shown cost nothing.
     */
    private MenuManagerModel menuModel;
    private PopupManagerModel popupModel;
    private ToolBarManagerModel toolBarModel;
    private SchemeManagerModel schemeModel;

    /**
     * categoriesProvider is shared by the menu, popup and tool bar models; the move and shortcut
     * editor providers each go to one model.
     */
    public CustomizeGUIModel(GUIRegistry registry, ActionRegistry actionRegistry,
            ShortcutManager shortcutManager, DialogProvider categoriesProvider,
            DialogProvider menuMoveProvider, DialogProvider shortcutEditorProvider) {
        this.registry = registry;
        this.actionRegistry = actionRegistry;
        this.shortcutManager = shortcutManager;
        this.categoriesProvider = categoriesProvider;
        this.menuMoveProvider = menuMoveProvider;
        this.shortcutEditorProvider = shortcutEditorProvider;
    }

    public boolean canEditMenuBar() {
        // A configuration without a menu bar offers no menu part.
        return registry.getMenuBar() != null;
    }

    public boolean canEditPopups() {
        // An empty array of popup IDs means there is no popup part.
        return registry.getPopupIDs().length != 0;
    }

    public boolean canEditToolBars() {
        return registry.getToolBars() != null;
    }

    public boolean canEditShortcuts() {
        return shortcutManager != null;
    }

    public MenuManagerModel getMenuModel() {
        if (menuModel == null) {
            // After this first call the same model is returned, so repeated calls share its
            // selection and state.
            menuModel = new MenuManagerModel(registry.getMenuBar(), actionRegistry,
                    categoriesProvider, menuMoveProvider);
        }
        return menuModel;
    }

    public PopupManagerModel getPopupModel() {
        if (popupModel == null) {
            popupModel = new PopupManagerModel(registry, actionRegistry, categoriesProvider);
        }
        return popupModel;
    }

    public ToolBarManagerModel getToolBarModel() {
        if (toolBarModel == null) {
            // true lets tool bars be added and deleted in this dialog.
            toolBarModel = new ToolBarManagerModel(registry, actionRegistry, categoriesProvider, true);
        }
        return toolBarModel;
    }

    public SchemeManagerModel getSchemeModel() {
        if (schemeModel == null) {
            schemeModel = new SchemeManagerModel(shortcutManager, actionRegistry,
                    shortcutEditorProvider);
        }
        return schemeModel;
    }

    /**
     * Releases the part models, which stop listening to the configuration.
     */
    public void release() {
        // Models that were never requested are still null and are skipped.
        if (menuModel != null) {
            menuModel.release();
        }
        if (popupModel != null) {
            popupModel.release();
        }
        if (toolBarModel != null) {
            toolBarModel.release();
        }
    }
}
