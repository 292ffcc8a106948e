/*
 * Tests ItemGroupModel, ItemTableAdapter and ItemTreeAdapter directly on small groups, opening no
 * dialog beyond the name prompts. Each case reads the group's IDs and the model's selection after
 * an action. It checks where inserted, deleted and moved entries go, which actions are enabled,
 * and how the selection follows them. The menu cases use the fixture's menu bar of File, its
 * Recent submenu and Edit.
 */
package beldetia.marvin.uif.dialog.model;

import static beldetia.marvin.Fixture.answerPrompt;
import static beldetia.marvin.Fixture.group;
import static beldetia.marvin.Fixture.ids;
import static beldetia.marvin.Fixture.item;
import static beldetia.marvin.Fixture.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.Fixture;
import beldetia.marvin.uif.dialog.view.ItemTableAdapter;
import beldetia.marvin.uif.model.Item;
import beldetia.marvin.uif.model.ItemGroup;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.junit.Test;

public class ItemGroupModelTest {

    private final Fixture fixture = new Fixture();
    /**
     * JUnit builds a new instance for each test, so every case starts from a fresh a b c group and
     * model.
     */
    private final ItemGroup group = group("g", "Group", item("a"), item("b"), item("c"));
    /**
     * The third argument, a dialog provider in other cases, is null here because no case here
     * opens the add dialog.
     */
    private final ItemGroupModel model = new ItemGroupModel(fixture.actions, group, null);

    private void select(int row) {
        model.getSelectionModel().setSelectionInterval(row, row);
    }

    private int selected() {
        // Returns -1 when nothing is selected.
        return model.getSelectionModel().getMinSelectionIndex();
    }

    @Test
    public void addPutsTheItemAfterTheSelectionOrFirstAndDropsAKnownID() {
        select(1);
        // With b at row 1 selected, d goes to row 2 and the selection moves onto it.
        model.addItem(item("d"));
        assertEquals("a b d c", ids(group));
        assertEquals(2, selected());

        // a is already in the group, so this add is dropped and the order stays a b d c.
        model.addItem(item("a"));
        assertEquals("a b d c", ids(group));

        model.getSelectionModel().clearSelection();
        // With no selection the item goes to row 0.
        model.addItem(item("e"));
        assertEquals("e a b d c", ids(group));
        assertEquals(0, selected());
    }

    @Test
    public void deleteKeepsTheRowOrSelectsTheNewLastOne() {
        select(2);
        // Deleting the last row, c, leaves two rows, so the selection steps back to the new last
        // row, 1.
        model.getDeleteAction().actionPerformed(null);
        assertEquals("a b", ids(group));
        assertEquals(1, selected());

        select(0);
        // Deleting row 0 keeps row 0 selected, which now holds b.
        model.getDeleteAction().actionPerformed(null);
        assertEquals("b", ids(group));
        assertEquals(0, selected());
    }

    @Test
    public void anEmptyGroupLeavesNoRowOfThePreviousOneSelected() {
        select(1);
        // Row 1 was selected in the old group. The empty group has no rows, so the selection must
        // be cleared and delete disabled.
        model.setGroup(group("empty", "Empty"));
        assertTrue(model.getSelectionModel().isSelectionEmpty());
        assertFalse(model.getDeleteAction().isEnabled());
    }

    @Test
    public void moveActionsStopAtTheEndsAndTheSelectionFollows() {
        // Row 0 cannot move up, and row 2 cannot move down.
        select(0);
        assertFalse(model.getMoveUpAction().isEnabled());
        assertTrue(model.getMoveDownAction().isEnabled());
        model.getMoveDownAction().actionPerformed(null);
        assertEquals("b a c", ids(group));
        assertEquals(1, selected());

        select(2);
        assertFalse(model.getMoveDownAction().isEnabled());
        // Row 2, a, moves up past c to row 1, and the selection goes with it.
        model.getMoveUpAction().actionPerformed(null);
        assertEquals("b c a", ids(group));
        assertEquals(1, selected());
    }

    @Test
    public void separatorsStaySeparateAndSubmenusNeedAName() throws Exception {
        select(0);
        // Each separator gets its own numbered ID and is placed after the selected row, so the
        // second one follows the first.
        model.getAddSeparatorAction().actionPerformed(null);
        model.getAddSeparatorAction().actionPerformed(null);
        assertEquals("a separator-1 separator-2 b c", ids(group));
        // The selected row is then a separator, which cannot be renamed.
        assertFalse(model.getRenameAction().isEnabled());

        onEdt(() -> {
            // A blank name adds no submenu. Only Sub is added, as custom-menu-1, after the second
            // separator.
            answerPrompt(" ");
            model.doAddSubMenu();
            answerPrompt("Sub");
            model.doAddSubMenu();
        });
        assertEquals("a separator-1 separator-2 custom-menu-1 b c", ids(group));
    }

    @Test
    public void renamingAnEntryRepaintsItsTableRowAndKeepsTheSelection() {
        ItemTableAdapter table = new ItemTableAdapter(model.getListModel());
        JTable view = new JTable(table);
        view.setSelectionModel(model.getSelectionModel());
        select(1);
        int[] updates = new int[1];
        // Counts only UPDATE events, so inserts or structure changes are not tallied.
        table.addTableModelListener(e -> updates[0] += e.getType() == TableModelEvent.UPDATE ? 1 : 0);
        // Renaming b changes only its display properties. The adapter must pass this on as one row
        // update, which leaves the table's selection on row 1.
        group.getItem(1).getDisplayProperties().setDisplayName("Bee");
        assertEquals(1, updates[0]);
        assertEquals(1, view.getSelectedRow());
    }

    @Test
    public void deletingAMenuSelectsThePreviousOneAndOnlyTopMenusMove() {
        ItemGroup menuBar = fixture.registry().getMenuBar();
        MenuManagerModel menus = new MenuManagerModel(menuBar, fixture.actions, null, null);
        // File, File | Recent, Edit
        menus.getMenuSelector().setSelectedItem(menus.getMenuSelector().getElementAt(1));
        // Recent is a submenu and cannot be moved, while Edit at index 2 is a top menu and can.
        assertFalse(menus.getMoveAction().isEnabled());
        menus.getMenuSelector().setSelectedItem(menus.getMenuSelector().getElementAt(2));
        assertTrue(menus.getMoveAction().isEnabled());

        // Deleting Edit selects the entry before it, Recent, and the selected menu model then
        // lists Recent's entries.
        menus.getDeleteAction().actionPerformed(null);
        assertEquals("file", ids(menuBar));
        Item recent = ((ItemGroup) menuBar.getItem(0)).getItem(2);
        assertSame(recent, menus.getMenuSelector().getSelectedItem());
        assertSame(((ItemGroup) recent).getItem(0),
                menus.getSelectedMenuModel().getListModel().getElementAt(0));
    }

    @Test
    public void menuSelectorKeepsItsSelectionOnRefreshUntilTheMenuIsGone() {
        ItemGroup menuBar = fixture.registry().getMenuBar();
        // The adapter lists the menu bar's groups with their submenus, so after Tools is added it
        // holds four entries: File, Recent, Edit and Tools.
        ItemTreeAdapter selector = new ItemTreeAdapter(menuBar);
        Item edit = menuBar.getItem(1);
        selector.setSelectedItem(edit);
        menuBar.add(group("tools", "Tools"));
        assertSame(edit, selector.getSelectedItem());
        assertEquals(4, selector.getSize());

        // Once the selected menu is removed, the selection falls back to the first menu, File.
        menuBar.remove(edit);
        assertSame(menuBar.getItem(0), selector.getSelectedItem());
    }
}
