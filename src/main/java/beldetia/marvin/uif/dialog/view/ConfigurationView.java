/*
 * Builds a panel that lists the GUI configurations supplied by a ConfigurationModel, using the
 * model's list and selection models directly. A finished selection change runs the model's
 * activate action, and the renderer marks the row whose index equals the model's active index. The
 * panel goes to the model through setComponent before it is returned. The button runs the model's
 * customize action.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.dialog.model.ConfigurationModel;
import beldetia.marvin.uif.model.GUIRegistry;
import beldetia.marvin.uif.util.swing.AbstractView;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * View of the configuration dialog: the configurations, the active one in bold, and a button that
 * customizes the module. Selecting a configuration makes it the active one.
 */
public class ConfigurationView extends AbstractView {

    /**
     * These are resource keys read with getString: the label above the list, and the suffix added
     * to the active row.
     */
    private static final String CONFIGURATIONS_LABEL = "configurations.label"; //$NON-NLS-1$
    private static final String ACTIVE = "active"; //$NON-NLS-1$

    private ConfigurationModel model;

    public ConfigurationView(ConfigurationModel model) {
        this.model = model;
    }

    protected JComponent buildComponent() {
        JList list = new JList(model.getConfigurations());
        // The list shares the model's selection model, so the model sees every selection without
        // being copied into.
        list.setSelectionModel(model.getConfigurationSelection());
        list.setCellRenderer(new ConfigurationRenderer());
        list.setVisibleRowCount(ViewUtils.DEFAULT_ROW_NUMBER);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Mouse drags fire several events while getValueIsAdjusting is true, so the action
                // runs only on the final event and not on every intermediate row.
                if (!e.getValueIsAdjusting()) {
                    // The action is called directly with a null event instead of through a button.
                    model.getActivateAction().actionPerformed(null);
                }
            }
        });

        // Column 1 holds the list and grows, and column 3 holds the button. The list spans rows 3
        // and 4, so the button stays at its preferred height in row 3 while row 4 takes the spare
        // height.
        FormLayout layout = new FormLayout(
                "max(150dlu;pref):grow, 4dlu, pref", //$NON-NLS-1$
                "pref, 2dlu, pref, 0:grow"); //$NON-NLS-1$
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();
        builder.addLabel(getString(CONFIGURATIONS_LABEL), cc.xy(1, 1));
        builder.add(new JScrollPane(list), cc.xywh(1, 3, 1, 2));
        builder.add(new JButton(model.getCustomizeAction()), cc.xy(3, 3));

        // PanelBuilder keeps one panel, so the model receives the same component this method
        // returns.
        model.setComponent(builder.getPanel());
        return builder.getPanel();
    }

    private class ConfigurationRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            // Each list value must be a GUIRegistry. Any other value throws ClassCastException,
            // and null throws NullPointerException.
            String text = ((GUIRegistry) value).getDisplayName();
            // The row index is compared, not the value. For example, with active index 1 the
            // second row gets the suffix and the bold font.
            boolean active = index == model.getActiveItemIndex();
            if (active) {
                text += " " + getString(ACTIVE); //$NON-NLS-1$
            }
            // The bold font is set after the super call, which resets the font to the list's on
            // every call. Without that reset, bold would stay on the reused renderer for later
            // rows.
            super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            if (active) {
                setFont(getFont().deriveFont(Font.BOLD));
            }
            return this;
        }
    }
}
