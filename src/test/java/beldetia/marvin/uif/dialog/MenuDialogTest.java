/*
 * Drives the menu, popup and command-picking dialogs through their real Swing components and
 * checks the models they edit. Each dialog case runs inside onEdt. It registers a handler with
 * whenShown before the dialog or action that opens a window, and it queues prompt answers with
 * answerPrompt before the button that asks for them. Values read inside handlers leave the lambdas
 * through one-element arrays and are asserted only after onEdt returns.
 */
package beldetia.marvin.uif.dialog;

import static beldetia.marvin.Fixture.answerPrompt;
import static beldetia.marvin.Fixture.find;
import static beldetia.marvin.Fixture.ids;
import static beldetia.marvin.Fixture.onEdt;
import static beldetia.marvin.Fixture.press;
import static beldetia.marvin.Fixture.whenShown;
import static org.junit.Assert.assertEquals;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.dialog.model.ItemGroupModel;
import beldetia.marvin.uif.dialog.model.MenuManagerModel;
import beldetia.marvin.uif.dialog.model.PopupManagerModel;
import beldetia.marvin.uif.dialog.view.PopupView;
import beldetia.marvin.uif.model.ItemGroup;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.Test;

public class MenuDialogTest {

    private final Fixture fixture = new Fixture();

    /**
     * Asks the combo box's own renderer for the label of the element at index, so the test sees
     * the text a user would see, such as a parent and a submenu name joined by " | ". It assumes
     * the renderer hands back a JLabel.
     */
    private static String rendered(JComboBox combo, int index) {
        return ((JLabel) combo.getRenderer().getListCellRendererComponent(new JList(),
                combo.getModel().getElementAt(index), index, false, false)).getText();
    }

    @Test
    public void menuDialogAddsRenamesAndMovesMenus() throws Exception {
        ItemGroup menuBar = fixture.registry().getMenuBar();
        MenuManagerModel model = new MenuManagerModel(menuBar, fixture.actions,
                CategoriesDialog.PROVIDER, MenuMoveDialog.PROVIDER);
        String[] paths = new String[2];
        onEdt(() -> {
            whenShown(MenuDialog.class, w -> {
                JComboBox combo = find(w, JComboBox.class);
                paths[0] = rendered(combo, 1);
                // A blank answer adds no menu. Of the two New... presses only the Tools one yields
                // an entry, which is why the bar ends with a single custom-menu-1.
                answerPrompt("  ");
                press(w, "New...");
                answerPrompt("Tools");
                press(w, "New...");
                // This answer feeds the rename prompt, so Tools becomes Extras before the move.
                answerPrompt("Extras");
                model.getRenameAction().actionPerformed(null);
                whenShown(MenuMoveDialog.class, m -> {
                    // The new menu sits after edit, so one Move Up puts it between file and edit.
                    press(m, "Move Up");
                    press(m, "Close");
                });
                model.getMoveAction().actionPerformed(null);
                // Read before Close, while the combo box still holds the renamed menu as its
                // selection.
                paths[1] = rendered(combo, combo.getSelectedIndex());
                press(w, "Close");
            });
            // The handler is already registered when open is called, so it is in place once the
            // dialog shows.
            new MenuDialog((Frame) null, model).open();
        });
        assertEquals("File | Recent", paths[0]);
        assertEquals("file custom-menu-1 edit", ids(menuBar));
        assertEquals("Extras", paths[1]);
        // Closing released the model.
        assertEquals(0, model.getMenuSelector().getSize());
    }

    @Test
    public void popupSelectorListsPopupsWithTheirSubmenusForEditing() throws Exception {
        PopupManagerModel model = new PopupManagerModel(fixture.registry(), fixture.actions,
                CategoriesDialog.PROVIDER);
        // The popup view is built without being shown, since only its combo box is needed.
        JComboBox combo = find(new PopupView(model).getComponent(), JComboBox.class);
        assertEquals("Popup", rendered(combo, 0));
        assertEquals("Popup | More", rendered(combo, 1));

        // Selecting the More submenu switches getMenuModel to that group, so the separator lands
        // in More rather than in Popup.
        combo.setSelectedIndex(1);
        ItemGroupModel entries = model.getMenuModel();
        entries.getAddSeparatorAction().actionPerformed(null);
        // More held only save; the new separator takes the first separator ID and follows it.
        assertEquals("save separator-1", ids((ItemGroup) combo.getSelectedItem()));
        assertEquals(2, entries.getListModel().getSize());
    }

    @Test
    public void categoriesDialogAddsTheSelectedCommandAfterTheSelectedEntryOnce() throws Exception {
        ItemGroup file = (ItemGroup) fixture.registry().getMenuBar().getItem(0);
        ItemGroupModel model = new ItemGroupModel(fixture.actions, file, CategoriesDialog.PROVIDER);
        model.setComponent(new JPanel());
        String[] defaultButton = new String[1];
        onEdt(() -> {
            whenShown(CategoriesDialog.class, w -> {
                defaultButton[0] = ((CategoriesDialog) w).getRootPane().getDefaultButton().getText();
                // Selecting index 1 in the first list switches the category. The command list is
                // then found by its two entries and its selection at row 0, and row 1 picks the
                // second command, copy.
                find(w, JList.class).setSelectedIndex(1);
                find(w, JList.class, l -> l.getModel().getSize() == 2 && l.getSelectedIndex() == 0)
                        .setSelectedIndex(1);
                // The second Add offers the same command again, yet the result holds copy only
                // once, placed right after new.
                press(w, "Add");
                press(w, "Add");
                press(w, "Close");
            });
            model.getAddAction().actionPerformed(null);
        });
        assertEquals("Add", defaultButton[0]);
        assertEquals("new copy open recent", ids(file));
    }
}
