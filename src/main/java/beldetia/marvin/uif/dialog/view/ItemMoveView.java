/*
 * Shows the items of one ItemGroupModel in a list with move-up and move-down buttons so the user
 * can reorder them. The list uses the group model's own list and selection models, so the model's
 * move actions act on whatever row is selected here. buildComponent first creates the widgets and
 * then lays them out in a two-column form.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.dialog.model.ItemGroupModel;
import beldetia.marvin.uif.model.DefaultItem;
import beldetia.marvin.uif.model.DisplayProperties;
import beldetia.marvin.uif.util.swing.AbstractView;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ItemMoveView extends AbstractView {

    private static final String MENUPOSITION = "menuposition";
    private final ItemGroupModel groupModel;

    private JList list;

    private JButton moveUpButton;
    private JButton moveDownButton;

    public ItemMoveView(ItemGroupModel groupModel) {
        this.groupModel = groupModel;
    }

    private void initComponents() {
        list = new JList(groupModel.getListModel());
        list.setSelectionModel(groupModel.getSelectionModel());
        list.setCellRenderer(new ItemTextRenderer(groupModel.getProvider()));
        // A prototype value lets the list size every cell from one sample item instead of
        // measuring each item.
        list.setPrototypeCellValue(new DefaultItem("Dummy", 
                new DisplayProperties("Dummy")));

        moveUpButton = new JButton(groupModel.getMoveUpAction());
        moveDownButton = new JButton(groupModel.getMoveDownAction());            
    }

    protected JComponent buildComponent() {
        initComponents();

        // Column 1 is at least 100 dlu wide and grows, column 3 holds the buttons, and the final
        // 0:grow row takes any spare height so the list can stretch.
        FormLayout layout = new FormLayout(
        "max(100dlu;pref):grow, 4dlu, p", "pref, 2dlu, pref, 2dlu, pref, 0:grow");
        PanelBuilder builder = new PanelBuilder(layout);

        CellConstraints cc = new CellConstraints();
        
        // The label goes into the builder's current cell, which is the top-left one.
        builder.addLabel(getString(MENUPOSITION));    
        
        // The scrolled list spans rows 3 to 6, beside both buttons and down into the growing row.
        builder.add(new JScrollPane(list), cc.xywh(1, 3, 1, 4));
        builder.add(moveUpButton, cc.xy(3, 3));    
        builder.add(moveDownButton, cc.xy(3, 5));
        
        return builder.getPanel();
    }

}
