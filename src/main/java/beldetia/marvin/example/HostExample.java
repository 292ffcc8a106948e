/*
 * Builds one set of actions, two GUI configurations and a default shortcut scheme, and shares them
 * through a single GUIModule. It then hands that module and the frame's root pane to a
 * GUIConfigurationDialog and sends it the command named by each command-line argument. The
 * registries and the scheme refer to actions only by the string IDs that createActions registers.
 * After each command, printState reads the active registry and the active scheme back from the
 * same shared objects, so any change a dialog made shows in the output.
 */
package beldetia.marvin.example;

import beldetia.marvin.sketch.swing.modules.GUIConfigurationDialog;
import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.Category;
import beldetia.marvin.uif.action.support.LabelInfo;
import beldetia.marvin.uif.dialog.model.ConfigurationModel;
import beldetia.marvin.uif.dialog.model.PropertiesHelper;
import beldetia.marvin.uif.dialog.view.StartupConfigurationView;
import beldetia.marvin.uif.model.DefaultItem;
import beldetia.marvin.uif.model.DefaultItemGroup;
import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.model.ItemGroup;
import beldetia.marvin.uif.model.Separator;
import beldetia.marvin.uif.module.GUIModule;
import beldetia.marvin.uif.module.ModuleConfiguration;
import beldetia.marvin.uif.shortcut.KeyboardShortcut;
import beldetia.marvin.uif.shortcut.Shortcut;
import beldetia.marvin.uif.shortcut.ShortcutManager;
import beldetia.marvin.uif.shortcut.ShortcutScheme;
import beldetia.marvin.util.CallbackIface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The host program's part, as an example: it builds a module with actions, two GUI
 * configurations and a shortcut scheme, lets the user choose a configuration at start-up, then
 * runs each command named on the command line (showCustomizeDialog, showGUIConfigurationDialog)
 * through {@link GUIConfigurationDialog} and prints what the dialogs left.
 */
public class HostExample {

    private final ActionRegistry actions = new ActionRegistry();
    private final ShortcutManager shortcutManager = new ShortcutManager();
    private final ModuleConfiguration configuration = new ModuleConfiguration();
    /**
     * The module bundles the three shared objects above; the chooser, the dialogs and printState
     * all work on these same instances.
     */
    private final GUIModule module = new GUIModule(actions, shortcutManager, configuration);
    /**
     * describe reads display names through this helper rather than from the item, so items with
     * empty display properties still get a name.
     */
    private final PropertiesHelper properties = new PropertiesHelper(actions);

    public static void main(final String[] args) throws Exception {
        // invokeAndWait runs the whole program on the event dispatch thread, where Swing
        // components must be built and shown, and the main thread waits until it ends.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new HostExample().run(args);
            }
        });
    }

    private void run(String[] args) {
        createActions();
        configuration.addRegistry(createRegistry("Standard", true));
        configuration.addRegistry(createRegistry("Compact", false));
        createShortcuts();

        JFrame frame = new JFrame("Host");
        frame.setSize(400, 300);
        frame.setVisible(true);

        // With the two registries added above, this is always true, so the chooser always shows.
        if (configuration.getRegistries().length > 1) {
            chooseConfiguration(frame);
        }

        CallbackIface dialogs = new GUIConfigurationDialog();
        // Both setters are sent before the loop, so every command in args runs with the module and
        // the root pane already set.
        dialogs.callback("setModule", module);
        dialogs.callback("setComponent", frame.getRootPane());
        for (int i = 0; i < args.length; i++) {
            // Each argument is sent as a command with a null argument; string concatenation prints
            // a null result as "null".
            System.out.println(args[i] + " returned " + dialogs.callback(args[i], null));
            printState();
        }
        // Disposing the frame after the loop releases its native resources.
        frame.dispose();
    }

    /**
     * ActionRegistry records a category when an action first uses it, so File, Edit and View are
     * listed in the order of these calls, and printBindings walks them in that order.
     */
    private void createActions() {
        Category file = new Category("file", "File");
        Category edit = new Category("edit", "Edit");
        Category view = new Category("view", "View");
        // An '&' marks the mnemonic: "E&xit" becomes the name "Exit" with its mnemonic at index 1.
        addAction("new", "&New", "Creates a new document.", file);
        addAction("open", "&Open...", "Opens a document.", file);
        addAction("save", "&Save", "Saves the document.", file);
        addAction("exit", "E&xit", "Quits the program.", file);
        addAction("cut", "Cu&t", "Moves the selection to the clipboard.", edit);
        addAction("copy", "&Copy", "Copies the selection to the clipboard.", edit);
        addAction("paste", "&Paste", "Inserts the clipboard's contents.", edit);
        addAction("find", "&Find...", "Searches the document.", edit);
        addAction("zoomIn", "Zoom &In", "Shows the document larger.", view);
        addAction("zoomOut", "Zoom &Out", "Shows the document smaller.", view);
    }

    private void addAction(String id, String label, String description, Category category) {
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // NAME holds the decoded label, so "&Open..." prints as "Command: Open...".
                System.out.println("Command: " + getValue(NAME));
            }
        };
        LabelInfo.configure(action, label);
        action.putValue(Action.SHORT_DESCRIPTION, description);
        // A repeated ID would replace the stored action but be listed a second time in its
        // category, so each ID is added once.
        actions.addAction(id, action, category);
    }

    /**
     * With full set to false, the File menu loses its Recent submenu and that separator (New,
     * Open, Save, ----, Exit instead of New, Open, Save, ----, Recent, ----, Exit), and the View
     * menu and the Editing tool bar are left out.
     */
    private GUIRegistry createRegistry(String name, boolean full) {
        GUIRegistry registry = new GUIRegistry(name);
        ItemGroup menuBar = new DefaultItemGroup("menubar");
        ItemGroup file = group("file", "&File", new String[] {"new", "open", "save"});
        if (full) {
            file.add(Separator.createSeparatorFor(file));
            file.add(group("recent", "&Recent", new String[] {"open"}));
        }
        file.add(Separator.createSeparatorFor(file));
        file.add(item("exit"));
        menuBar.add(file);
        menuBar.add(group("edit", "&Edit", new String[] {"cut", "copy", "paste", "find"}));
        if (full) {
            menuBar.add(group("view", "&View", new String[] {"zoomIn", "zoomOut"}));
        }
        registry.setMenuBar(menuBar);

        // The popup is the same in both configurations and nests a Zoom group, which describe
        // prints as a bracketed sublist.
        ItemGroup popup = group("editorPopup", "Editor popup", new String[] {"cut", "copy", "paste"});
        popup.add(group("zoom", "&Zoom", new String[] {"zoomIn", "zoomOut"}));
        registry.addPopup(popup);

        // This group has no display name of its own; it only holds the tool bar groups, which
        // printChildren lists one per line.
        ItemGroup toolBars = new DefaultItemGroup("toolbars");
        toolBars.add(group("main", "Main", new String[] {"new", "open", "save"}));
        if (full) {
            toolBars.add(group("editing", "Editing", new String[] {"cut", "copy", "paste"}));
        }
        registry.setToolBars(toolBars);
        return registry;
    }

    private static ItemGroup group(String id, String name, String[] actionIds) {
        // The group carries the given name; each action ID becomes an item with empty display
        // properties.
        ItemGroup group = new DefaultItemGroup(id, new DisplayProperties(name));
        for (int i = 0; i < actionIds.length; i++) {
            group.add(item(actionIds[i]));
        }
        return group;
    }

    /**
     * An entry with empty display properties shows the action's own name and description.
     */
    private static Item item(String actionId) {
        return new DefaultItem(actionId, new DisplayProperties());
    }

    private void createShortcuts() {
        ShortcutScheme base = new ShortcutScheme(null, "default", "Default");
        // KeyStroke.getKeyStroke parses strings such as "control N"; cut, find, exit and both zoom
        // actions get no shortcut.
        base.addShortcut("new", new KeyboardShortcut(KeyStroke.getKeyStroke("control N")));
        base.addShortcut("open", new KeyboardShortcut(KeyStroke.getKeyStroke("control O")));
        base.addShortcut("save", new KeyboardShortcut(KeyStroke.getKeyStroke("control S")));
        base.addShortcut("copy", new KeyboardShortcut(KeyStroke.getKeyStroke("control C")));
        base.addShortcut("paste", new KeyboardShortcut(KeyStroke.getKeyStroke("control V")));
        shortcutManager.addShortcutScheme(base);
        // This is the only scheme, and activating it lets printState's isActive check find it.
        shortcutManager.setActive(base.getID());
    }

    /**
     * Shows the start-up chooser in a modal dialog; its Close button or Enter hides the dialog.
     */
    private void chooseConfiguration(JFrame frame) {
        // The chooser has no customize button, so it needs no customize dialog provider.
        StartupConfigurationView view = new StartupConfigurationView(new ConfigurationModel(module, null));
        JDialog chooser = new JDialog(frame, "Choose a GUI configuration", true);
        JComponent content = view.getComponent();
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        chooser.setContentPane(content);
        chooser.pack();
        chooser.setLocationRelativeTo(frame);
        // A modal dialog's setVisible(true) blocks until the dialog is hidden, so the dispose call
        // and the printout run only after the user closes the chooser.
        chooser.setVisible(true);
        chooser.dispose();
        // The module reports the registry that is active after the chooser, not necessarily the
        // one it started with.
        System.out.println("Start-up choice: " + module.getGUIRegistry().getDisplayName()
                + " (never again: " + view.isNeverAgain() + ")");
    }

    private void printState() {
        GUIRegistry registry = module.getGUIRegistry();
        System.out.println("Active configuration: " + registry.getDisplayName());
        System.out.println("Menus:");
        printChildren(registry.getMenuBar());
        System.out.println("Popups:");
        String[] popupIDs = registry.getPopupIDs();
        for (int i = 0; i < popupIDs.length; i++) {
            System.out.println("  " + describe(registry.getPopup(popupIDs[i])));
        }
        // The style value is used directly as the array index, so these names must stay in the
        // order of the style values; any value outside 0 to 2 throws.
        String[] styles = {"icons", "text", "icons and text"};
        System.out.println("Tool bars (" + styles[registry.getToolBarStyle()]
                + (registry.isLargeIcons() ? ", large icons" : "") + "):");
        printChildren(registry.getToolBars());
        // Only the bindings of the active scheme are printed.
        ShortcutScheme[] schemes = shortcutManager.getShortcutSchemes();
        for (int i = 0; i < schemes.length; i++) {
            if (schemes[i].isActive()) {
                printBindings(schemes[i]);
            }
        }
    }

    private void printChildren(ItemGroup group) {
        // Only the direct children are listed here; describe recurses into nested groups.
        for (int i = 0; i < group.getItemCount(); i++) {
            System.out.println("  " + describe(group.getItem(i)));
        }
    }

    /**
     * Describes an item as its name, a group followed by its entries: "File: New, Open, ----".
     */
    private String describe(Item item) {
        if (item.isSeparator()) {
            return "----";
        }
        // The '&' markers are stripped, so "&File" becomes "File", and a null display name becomes
        // an empty name.
        String name = LabelInfo.parse(properties.getProperties(item)
                .getDisplayName()).getName() + (item.isVisible() ? "" : " (hidden)");
        if (!(item instanceof ItemGroup)) {
            return name;
        }
        ItemGroup group = (ItemGroup) item;
        StringBuffer text = new StringBuffer(name).append(": [");
        // A nested group recurses, so the popup prints as "Editor popup: [Cut, Copy, Paste, Zoom:
        // [Zoom In, Zoom Out]]" when the actions supply those names.
        for (int i = 0; i < group.getItemCount(); i++) {
            text.append(i == 0 ? "" : ", ").append(describe(group.getItem(i)));
        }
        return text.append("]").toString();
    }

    private void printBindings(ShortcutScheme scheme) {
        System.out.println("Shortcuts of scheme " + scheme.getName() + ":");
        // Categories and their IDs come back in the order they were added, so the output follows
        // the File, Edit, View order of createActions.
        Category[] categories = actions.getCategories();
        for (int i = 0; i < categories.length; i++) {
            String[] ids = actions.getActionIDs(categories[i]);
            for (int j = 0; j < ids.length; j++) {
                Shortcut[] shortcuts = scheme.getShortcuts(ids[j]);
                for (int k = 0; k < shortcuts.length; k++) {
                    // Each action gives one line per shortcut the scheme returns for it, for
                    // example "  New: " followed by the shortcut's name.
                    System.out.println("  " + LabelInfo.parse(actions.getAction(ids[j])).getName()
                            + ": " + shortcuts[k].getName());
                }
            }
        }
    }
}
