package beldetia.marvin.uif.module;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.shortcut.ShortcutManager;

/**
 * What a host program hands the dialogs: its actions, its shortcut schemes and its GUI
 * configurations.
 */
public class GUIModule {

    private final ActionRegistry actions;
    private final ShortcutManager shortcutManager;
    private final ModuleConfiguration configuration;

    public GUIModule(ActionRegistry actions, ShortcutManager shortcutManager,
            ModuleConfiguration configuration) {
        this.actions = actions;
        this.shortcutManager = shortcutManager;
        this.configuration = configuration;
    }

    /**
     * Gets the active GUI configuration.
     */
    public GUIRegistry getGUIRegistry() {
        // Asked on each call, so it follows a change of the active index; null when there are no
        // configurations.
        return configuration.getActiveRegistry();
    }

    public ActionRegistry getActions() {
        return actions;
    }

    public ShortcutManager getShortcutManager() {
        return shortcutManager;
    }

    public ModuleConfiguration getModuleConfiguration() {
        return configuration;
    }
}
