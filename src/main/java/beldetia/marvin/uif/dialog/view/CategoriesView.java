package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.dialog.model.CategoriesModel;
import beldetia.marvin.uif.util.swing.AbstractView;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * View of the categories dialog: the categories and the selected category's commands side by
 * side, with a button that adds the selected command.
 */
public class CategoriesView extends AbstractView {

    private static final String CATEGORIES_LABEL = "categories.label"; //$NON-NLS-1$
    private static final String COMMANDS_LABEL = "commands.label"; //$NON-NLS-1$

    private CategoriesModel model;

    /*
     * Made at once, since the dialog asks for it before the component is built.
     */
    private JButton addButton;

    public CategoriesView(CategoriesModel model) {
        this.model = model;
        // Built from the model's add action, so the button's text, icon and enabled state follow
        // that action.
        addButton = new JButton(model.getAddAction());
    }

    /**
     * Gets the button that Enter presses.
     */
    public JButton getDefaultButton() {
        return addButton;
    }

    protected JComponent buildComponent() {
        JList categoriesList = new JList(model.getCategoriesList());
        // Sharing the model's selection model lets the model follow the chosen category without a
        // listener in this view.
        categoriesList.setSelectionModel(model.getCategorySelection());
        categoriesList.setCellRenderer(new CategoryRenderer());
        categoriesList.setVisibleRowCount(ViewUtils.DEFAULT_ROW_NUMBER);

        JList actionsList = new JList(model.getActionsList());
        // The add action works on this selection, so the list must use the model's selection model
        // rather than its own.
        actionsList.setSelectionModel(model.getActionSelection());
        actionsList.setCellRenderer(new ActionRenderer());
        actionsList.setVisibleRowCount(ViewUtils.DEFAULT_ROW_NUMBER);

        // Labels above the two lists; the button beside the commands, at the top.
        FormLayout layout = new FormLayout(
                "max(100dlu;pref):grow, 4dlu, max(150dlu;pref):grow, 4dlu, p", //$NON-NLS-1$
                "pref, 2dlu, pref, 0:grow"); //$NON-NLS-1$
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        builder.addLabel(getString(CATEGORIES_LABEL), cc.xy(1, 1));
        builder.addLabel(getString(COMMANDS_LABEL), cc.xy(3, 1));
        // Both lists span rows 3 and 4, so they take the growing row while the button keeps its
        // preferred height.
        builder.add(new JScrollPane(categoriesList), cc.xywh(1, 3, 1, 2));
        builder.add(new JScrollPane(actionsList), cc.xywh(3, 3, 1, 2));
        // Column 5, row 3: beside the commands list and level with its top edge.
        builder.add(addButton, cc.xy(5, 3));
        return builder.getPanel();
    }
}
