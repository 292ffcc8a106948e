/*
 * Shows JOptionPane input dialogs for naming a new menu, submenu or toolbar, or for renaming one,
 * with texts from a resource bundle. The add methods pass a key prefix to showDialog and the
 * rename methods pass a bundle title to showRenameDialog. Both return null whenever there is no
 * usable new name.
 */
package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.model.DisplayProperties;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

class OptionPanelUtils {
    private static final String ADD_MENU_POPUP = "addMenuPopup";
    private static final String ADD_SUBMENU_POPUP = "addSubmenuPopup";
    private static final String ADD_TOOLBAR_POPUP = "addToolbarPopup";


    /**
     * Loaded once, when the class initializes, from the bundle named after this class; if the
     * bundle is missing, the class fails to initialize.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle(OptionPanelUtils.class.getName());

    public static String showAddMenuDialog(Component parent) {
        return showDialog(parent, ADD_MENU_POPUP);
    }

    public static String showAddSubmenuDialog(Component parent) {
        return showDialog(parent, ADD_SUBMENU_POPUP);
    }

    public static String showAddToolbarDialog(Component parent) {
        return showDialog(parent, ADD_TOOLBAR_POPUP);
    }

    /**
     * Reads keyPrefix plus ".message" and ".title", e.g. "addMenuPopup.message". Cancel or blank
     * input gives null. Any other text is returned untrimmed, so "  File " comes back with its
     * spaces.
     */
    private static String showDialog(Component parent, String keyPrefix) {
        String groupName = JOptionPane.showInputDialog(
                parent,
                bundle.getString(keyPrefix + ".message"),
                bundle.getString(keyPrefix + ".title"),
                JOptionPane.QUESTION_MESSAGE
        );

        if (groupName == null || groupName.trim().length() == 0) {
            return null;
        }

        return groupName;
    }

    public static String showToolbarRenameDialog(Component parent, DisplayProperties props) {
        return showRenameDialog(parent, bundle.getString("renameToolbarPopup.title"), props);
    }

    public static String showMenuRenameDialog(Component parent, DisplayProperties props) {
        return showRenameDialog(parent, bundle.getString("renameMenuPopup.title"), props);
    }

    public static String showItemRenameDialog(Component parent, DisplayProperties props) {
        return showRenameDialog(parent, bundle.getString("renameItemPopup.title"), props);
    }


    /**
     * Prefills the field with the current display name. Null comes back for null props, cancel,
     * blank input or an unchanged name: keeping "Edit" as "Edit" gives null, while "Edit " differs
     * and is returned. The cast is needed because this overload returns Object.
     */
    public static String showRenameDialog(Component parent, String title, DisplayProperties props) {
        if (props == null) {
            return null;
        }
        String oldName = props.getDisplayName();
        String newName = (String) JOptionPane.showInputDialog(
                parent,
                bundle.getString("renamePopup.message"),
                title,
                JOptionPane.QUESTION_MESSAGE,
                null, //icon
                null, //selectionValues
                oldName
        );

        if (newName == null || newName.trim().length() == 0) {
            return null;
        }

        if (newName.equals(oldName)) {
            return null;
        }

        return newName;
    }

}
