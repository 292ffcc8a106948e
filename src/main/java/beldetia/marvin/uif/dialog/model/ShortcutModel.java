package beldetia.marvin.uif.dialog.model;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.shortcut.KeyboardShortcut;
import beldetia.marvin.uif.shortcut.Shortcut;
import beldetia.marvin.uif.shortcut.ShortcutScheme;
import beldetia.marvin.uif.util.bean.Model;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Represents the model of the shortcut dialog.
 * It contains a shortcut scheme, an associated {@link ActionRegistry}, 
 * the assigned {@link Shortcut} along with both the clear
 * and tab specific action.
 */
public class ShortcutModel extends Model {

    /**
     * Represents the property id of the shortcut property.
     */
    public static final String PROPERTY_SHORTCUT = "shortcut";
    
    private static final String CLEAR_NAME = "clear.name";
    private static final String TAB_NAME = "tab.name";

    private ShortcutScheme scheme;
    private ActionRegistry actionRegistry;

    private Shortcut shortcut;

    private ResourceBundle bundle;

    private Action clearAction;
    private Action tabAction;

    /**
     * Instantiates a new shortcut model with the given shortcut scheme and
     * action registry.
     *
     * @param   scheme specifies the scheme the {@link ShortcutModel}
     *          will refer to.
     * @param   registry the action registry used by the {@link ShortcutModel}.
     */
    public ShortcutModel(ShortcutScheme scheme, ActionRegistry registry) {
        this.scheme = scheme;
        this.actionRegistry = registry;
        this.shortcut = null;
        this.bundle = ResourceBundle.getBundle(ShortcutModel.class.getName());
        initActions();
    }

    private void initActions() {
        clearAction = new ClearAction(bundle.getString(CLEAR_NAME));
        tabAction = new TabAction(bundle.getString(TAB_NAME));
    }

    /**
     * Obtains the shortcut of the model.
     *
     * @return  the shortcut the model currently holds.
     */
    public Shortcut getShortcut() {
        return shortcut;
    }
    
    /**
     * Sets the shortcut of the model.
     *
     * @param   shortcut the shortcut used by the model.
     */
    public void setShortcut(Shortcut shortcut) {
        Shortcut old = getShortcut();
        this.shortcut = shortcut;
        // Listeners get both the old and the new value, so a change to or from null is reported
        // too.
        firePropertyChange(PROPERTY_SHORTCUT, old, getShortcut());
    }

    /**
     * Obtains the name of the command assigned to the model's shortcut.
     * If it does not have a shortcut then it has no assigned command.
     *
     * @return  the name of the action assigned to the model's shortcut
     *          or null if there is no such action.
     */
    public String getAssignedCommand() {
        if (shortcut == null) {
            return null;
        }
        String id = scheme.getCommandID(shortcut);
        // A shortcut bound to an ID not in the registry counts as unassigned rather than failing.
        if (id == null || actionRegistry.getAction(id) == null) {
            return null;
        } else {
            return (String) actionRegistry.getAction(id).getValue(Action.NAME);
        }
    }

    /**
     * Obtains the tab specific action of the model.
     *
     * @return  the tab specific action.
     */
    public Action getTabAction() {
        return tabAction;
    }

    /**
     * Obtains the clear specific action of the model.
     *
     * @return the clear specific action.
     */
    public Action getClearAction() {
        return clearAction;
    }

    /**
     * Sets the shortcut to null, which addShortcut treats as nothing to add.
     */
    private class ClearAction extends AbstractAction {

       public ClearAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            setShortcut(null);
        }
    }

    /**
     * Sets a plain Tab keystroke, presumably because Tab itself moves the focus and cannot be
     * typed into a capture field.
     */
    private class TabAction extends AbstractAction {

        public TabAction(String name) {
            super(name);
        }

        public void actionPerformed(ActionEvent e) {
            setShortcut(
                new KeyboardShortcut(
                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)
                )
            );
        }
    }
}
