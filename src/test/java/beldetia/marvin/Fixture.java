/*
 * Builds a host module for the tests out of five actions in two categories, two GUI registries
 * named First and Second with the same layout, and one base shortcut scheme made active. Each test
 * class makes its own Fixture, so changes made by one test never reach another class. The static
 * helpers drive Swing from a test: onEdt runs the test body on the event thread and rethrows its
 * failure, and whenShown polls for a window and acts on it. That is how a test gets control while
 * a modal dialog's open call blocks, so whenShown must be called before the call that shows the
 * window; press, find and answerPrompt then work the dialog's components.
 */
package beldetia.marvin;

import beldetia.marvin.uif.action.ActionRegistry;
import beldetia.marvin.uif.action.Category;
import beldetia.marvin.uif.action.support.LabelInfo;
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
import beldetia.marvin.uif.shortcut.ShortcutManager;
import beldetia.marvin.uif.shortcut.ShortcutScheme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A host's module for the tests, as the example builds one, and helpers that drive modal dialogs
 * from the event queue.
 */
public class Fixture {

    /**
     * Field initializers run in order, so these three objects exist when the module is built; they
     * are filled only later, in the constructor.
     */
    public final ActionRegistry actions = new ActionRegistry();
    public final ShortcutManager shortcuts = new ShortcutManager();
    public final ModuleConfiguration configuration = new ModuleConfiguration();
    public final GUIModule module = new GUIModule(actions, shortcuts, configuration);

    public Fixture() {
        Category file = new Category("file", "File");
        Category edit = new Category("edit", "Edit");
        // The registry items below refer to actions by these IDs.
        action("new", "&New", "Creates a document.", file);
        action("open", "&Open...", "Opens a document.", file);
        action("save", "&Save", "Saves the document.", file);
        action("cut", "Cu&t", "Cuts the selection.", edit);
        action("copy", "&Copy", "Copies the selection.", edit);
        // Both registries have the same layout and differ only in name.
        configuration.addRegistry(registry("First"));
        configuration.addRegistry(registry("Second"));
        // A null parent makes this a base scheme: ShortcutScheme.isEditable and
        // ShortcutManager.canRemove both answer false for it.
        ShortcutScheme base = new ShortcutScheme(null, "base", "Base");
        base.addShortcut("new", new KeyboardShortcut(KeyStroke.getKeyStroke("control N")));
        base.addShortcut("open", new KeyboardShortcut(KeyStroke.getKeyStroke("control O")));
        shortcuts.addShortcutScheme(base);
        // Marks base as active and every other scheme inactive; here base is the only one.
        shortcuts.setActive("base");
    }

    private void action(String id, String label, String description, Category category) {
        Action action = new AbstractAction() {
            // The body is empty; the tests check layouts and bindings, never what an action does.
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        };
        LabelInfo.configure(action, label);
        action.putValue(Action.SHORT_DESCRIPTION, description);
        actions.addAction(id, action, category);
    }

    /**
     * Menus File [New, Open..., Recent [Open...]] and Edit [Cut, Copy]; a popup [Cut, Copy,
     * More [Save]]; a tool bar Main [New, separator, Open...].
     */
    private static GUIRegistry registry(String name) {
        GUIRegistry registry = new GUIRegistry(name);
        ItemGroup menuBar = new DefaultItemGroup("menubar");
        // The File menu's order is "new open recent", which CustomizeDialogTest checks after
        // moving an entry.
        menuBar.add(group("file", "File", item("new"), item("open"), group("recent", "Recent", item("open"))));
        menuBar.add(group("edit", "Edit", item("cut"), item("copy")));
        registry.setMenuBar(menuBar);
        registry.addPopup(group("popup", "Popup", item("cut"), item("copy"), group("more", "More", item("save"))));
        ItemGroup toolBars = new DefaultItemGroup("toolbars");
        ItemGroup main = group("main", "Main", item("new"));
        main.add(Separator.createSeparatorFor(main));
        main.add(item("open"));
        toolBars.add(main);
        registry.setToolBars(toolBars);
        return registry;
    }

    /**
     * Items are added in the order given, which becomes the group's order.
     */
    public static ItemGroup group(String id, String name, Item... items) {
        ItemGroup group = new DefaultItemGroup(id, new DisplayProperties(name));
        for (Item item : items) {
            group.add(item);
        }
        return group;
    }

    public static Item item(String id) {
        return new DefaultItem(id, new DisplayProperties());
    }

    public GUIRegistry registry() {
        // The tests read this after a dialog closes, to see which registry the module now reports.
        return module.getGUIRegistry();
    }

    /** The IDs of a group's items, joined by spaces. */
    public static String ids(ItemGroup group) {
        // For File's items new, open and recent this builds "new open recent", with no space
        // before the first ID.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < group.getItemCount(); i++) {
            ids.append(i == 0 ? "" : " ").append(group.getItem(i).getID());
        }
        return ids.toString();
    }

    /** Runs the code on the event thread and waits for it; its failures are the caller's. */
    public static void onEdt(Runnable code) throws Exception {
        // An array, because the lambda cannot assign to a local variable.
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            // Every Throwable is caught here, so invokeAndWait itself returns normally.
            try {
                code.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // An AssertionError is an Error, so a failed assertion on the event thread reaches JUnit
        // with its own type; any other failure is wrapped in an Exception.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new Exception(failure[0]);
        }
    }

    /**
     * Once a window that matches shows, runs the action on it from the event queue; a modal
     * dialog keeps that queue running. Gives up after ten seconds.
     */
    public static void whenShown(Predicate<Window> match, Consumer<Window> action) {
        // The deadline is ten seconds from the call.
        long end = System.currentTimeMillis() + 10000;
        // A Swing timer fires on the event thread, and a modal dialog's own event loop keeps
        // dispatching its ticks, every 50 ms.
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                // Window.getWindows also returns hidden and disposed windows, so only showing ones
                // are matched.
                if (window.isShowing() && match.test(window)) {
                    // The timer is stopped before the action runs, so an action that opens another
                    // modal dialog and blocks is not started again by later ticks.
                    timer.stop();
                    action.accept(window);
                    return;
                }
            }
            // Past the deadline the timer stops without failing; any failure then comes from the
            // test's own assertions.
            if (System.currentTimeMillis() > end) {
                timer.stop();
            }
        });
        timer.start();
    }

    public static void whenShown(Class<?> type, Consumer<Window> action) {
        // isInstance also matches subclasses of the type.
        whenShown(type::isInstance, action);
    }

    /** Answers the next option pane: with the text, or cancels it for null. */
    public static void answerPrompt(String text) {
        // Matches any showing window that contains a JOptionPane.
        whenShown(w -> find(w, JOptionPane.class) != null, w -> {
            JOptionPane pane = find(w, JOptionPane.class);
            if (text != null) {
                // The input is set before the value, so it is in place when setting the value
                // closes the pane's dialog.
                pane.setInputValue(text);
            }
            pane.setValue(text != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
        });
    }

    /** Presses the button with the text in the window. */
    public static void press(Container container, String text) {
        // Matches the exact button text; when no button matches, find returns null and doClick
        // throws a NullPointerException.
        AbstractButton button = find(container, AbstractButton.class, b -> text.equals(b.getText()));
        button.doClick();
    }

    public static <T> T find(Container container, Class<T> type) {
        return find(container, type, c -> true);
    }

    /** Finds the first component of the type that matches, depth first. */
    public static <T> T find(Container container, Class<T> type, Predicate<T> match) {
        // Each child is tested before its own descendants, so the first match in component order
        // wins.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
