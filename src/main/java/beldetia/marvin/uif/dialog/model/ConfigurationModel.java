package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.module.GUIModule;
import beldetia.marvin.uif.module.ModuleConfiguration;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Model of the configuration views: the module's GUI configurations, the selected one, an action
 * that makes it the active one and an action that opens the customize dialog.
 */
public class ConfigurationModel {

    private static final String CUSTOMIZE_ACTION = "customize.name";

    private GUIModule module;
    private DialogProvider customizeProvider;

    private DefaultListModel configurations;
    private ListSelectionModel configurationSelection;

    private Action activateAction;
    private Action customizeAction;

    /*
     * The parent for the customize dialog.
     */
    private Component component;

    public ConfigurationModel(GUIModule module, DialogProvider customizeProvider) {
        this.module = module;
        this.customizeProvider = customizeProvider;

        configurations = new DefaultListModel();
        // The list is filled once, so registries added later do not appear.
        GUIRegistry[] registries = getConfiguration().getRegistries();
        for (int i = 0; i < registries.length; i++) {
            configurations.addElement(registries[i]);
        }
        configurationSelection = new DefaultListSelectionModel();
        configurationSelection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (!configurations.isEmpty()) {
            // The module's active index must be a valid row of this list.
            configurationSelection.setSelectionInterval(getActiveItemIndex(), getActiveItemIndex());
        }

        activateAction = new ActivateAction();
        customizeAction = new CustomizeAction();
        LabelInfo.configure(customizeAction,
                ResourceBundle.getBundle(ConfigurationModel.class.getName()).getString(CUSTOMIZE_ACTION));
    }

    private ModuleConfiguration getConfiguration() {
        return module.getModuleConfiguration();
    }

    public ListModel getConfigurations() {
        return configurations;
    }

    public ListSelectionModel getConfigurationSelection() {
        return configurationSelection;
    }

    public Action getActivateAction() {
        return activateAction;
    }

    public Action getCustomizeAction() {
        return customizeAction;
    }

    /**
     * Gets the row of the active configuration.
     */
    public int getActiveItemIndex() {
        return getConfiguration().getActiveIndex();
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    /**
     * Makes the selected configuration the active one. It goes by row, since a canceled customize
     * dialog puts a copy in place of the configuration it edited.
     */
    private void activateSelected() {
        if (configurationSelection.isSelectionEmpty()) {
            return;
        }
        // The previous row is read before the change, so both old and new rows can be refreshed.
        int previous = getActiveItemIndex();
        int index = configurationSelection.getMinSelectionIndex();
        getConfiguration().setActiveIndex(index);
        // Setting a row to itself tells the renderers to show its new state.
        configurations.set(previous, configurations.get(previous));
        configurations.set(index, configurations.get(index));
    }

    private class ActivateAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            activateSelected();
        }
    }

    private class CustomizeAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // The provider must not be null when this runs. A model built with a null provider
            // must not expose this action. The dialog's owner is the window holding the component.
            customizeProvider.create(SwingUtilities.getWindowAncestor(component), module).open();
        }
    }
}
