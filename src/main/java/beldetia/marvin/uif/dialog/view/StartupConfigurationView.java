/*
 * Shows a ConfigurationModel's configurations in a list beside a close button, with a never-again
 * check box below. Selecting an entry scrolls it into view and runs the model's activate action.
 * The renderer compares each row with the model's active index to add a localized suffix and a
 * bold font. The close button, Enter or Accept hides the window that holds the view's component.
 * Callers read the check box through isNeverAgain, which works only after buildComponent has
 * created it.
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
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * A view for the list of configurations. This view is displayed at 
 * startup if GUIRegistry extensions are present.
 */
public class StartupConfigurationView extends AbstractView {
    /**
     * Keys passed to the inherited getString; CLOSE also names the close action in the list's
     * action map.
     */
    private static final String NEVER_AGAIN = "neverAgain"; //$NON-NLS-1$
    private static final String ACTIVE = "active"; //$NON-NLS-1$
    private static final String CLOSE = "close"; //$NON-NLS-1$
    private ConfigurationModel model;
    private JList configurationsList;
    private JButton closeButton;
    private JCheckBox neverAgainCheckBox;    
    
    /**
     * Creates a new configuration selector view.
     * 
     * @param model never <code>null</code>.
     */
    public StartupConfigurationView(ConfigurationModel model) {
        this.model = model;
    }
    
    @Override
    public JComponent buildComponent() {
        createComponents();
        
        // A list column at least 150dlu wide, a gap and a button column. Rows are: button, gap,
        // growing row, gap, check box.
        FormLayout layout = new FormLayout(
                "max(pref;150dlu), 4dlu, pref", //$NON-NLS-1$
                "pref, 2dlu, 0:grow, 2dlu, pref"); //$NON-NLS-1$
        
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints constraints = new CellConstraints();
        
        // The list spans rows 1 to 4, so it grows with the window while the close button stays at
        // the top of column 3.
        builder.add(new JScrollPane(configurationsList), constraints.xywh(1, 1, 1, 4));
        builder.add(closeButton, constraints.xywh(3, 1, 1, 1));
        // Spans the first two columns under the list.
        builder.add(neverAgainCheckBox, constraints.xywh(1, 5, 2, 1));
        
        // The model receives the same panel that is returned.
        model.setComponent(builder.getPanel());
        
        return builder.getPanel();
    }
    
    private void createComponents() {
        // One action instance serves both the button and the list's key bindings.
        CloseAction action = new CloseAction();
        closeButton = new JButton(action);
        neverAgainCheckBox = new JCheckBox(getString(NEVER_AGAIN));
        // Checked by default, so isNeverAgain returns true unless the user clears it.
        neverAgainCheckBox.setSelected(true);
        
        configurationsList = new JList(model.getConfigurations());
        // Enter and Accept are bound in both input maps to CLOSE, which the action map below
        // resolves to the close action.
        configurationsList.getInputMap(JComponent.WHEN_FOCUSED)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ACCEPT, 0), CLOSE);
        configurationsList.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ACCEPT, 0), CLOSE);
        configurationsList.getInputMap(JComponent.WHEN_FOCUSED)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), CLOSE);
        configurationsList.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), CLOSE);        
        configurationsList.getActionMap().put(CLOSE, action);
        
        // Registered on the list rather than on its selection model, so it keeps firing after
        // setSelectionModel below replaces the model.
        configurationsList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                // update the default render's state, so it will render the
                // item as bold
                int index = configurationsList.getSelectedIndex();
                // -1 means no selection, in which case neither scrolling nor activation happens.
                if (index != -1) {
                    configurationsList.scrollRectToVisible(
                        configurationsList.getCellBounds(index, index));
                    // The activate action is invoked directly with a null event.
                    model.getActivateAction().actionPerformed(null);
                }

            }
        });
        
        // Shares the model's selection, so the model sees which configuration is chosen.
        configurationsList.setSelectionModel(model.getConfigurationSelection());
        
        configurationsList.setCellRenderer(new RegistryRenderer());
    }    

    /**
     * Reads the check box, so it must be called only after buildComponent created it.
     */
    public boolean isNeverAgain() {
        return neverAgainCheckBox.isSelected();
    }
    
    /**
     * Wraps a single DefaultListCellRenderer and shows each GUIRegistry by its display name.
     */
    private class RegistryRenderer implements ListCellRenderer {
        private ListCellRenderer defaultRenderer;
        private Font boldFont;
        
        public RegistryRenderer() {
            defaultRenderer = new DefaultListCellRenderer();
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {

            GUIRegistry registry = (GUIRegistry) value;
            String displayName = registry != null ? registry.getDisplayName() : null;
            
            // the index is the position in the currently displayed list
            boolean active = registry != null && model.getActiveItemIndex() == index;
            
            // For example, an entry named Basic at the active index becomes "Basic" plus a space
            // and the localized active text.
            if (active && displayName != null) {
                displayName = displayName + " " + getString(ACTIVE); //$NON-NLS-1$
            }
            
            Component listComponent = defaultRenderer.getListCellRendererComponent(
                    list, displayName, index, isSelected, cellHasFocus);
            
            // The default renderer resets its font to the list font on every call, so the bold
            // font stays on the active row only.
            if (active) {
                listComponent.setFont(deriveBoldFont(listComponent.getFont()));
            }
            
            return listComponent;
        }

        /**
         * Derived from the first font seen, then cached for every later call.
         */
        private Font deriveBoldFont(Font font) {
            if (boldFont == null) {
                boldFont = font.deriveFont(Font.BOLD);
            }
            return boldFont; 
        }
    }

    private class CloseAction extends AbstractAction {
        private static final long serialVersionUID = 6031269376619191254L;

        public CloseAction() {
            super(getString(CLOSE));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Hides rather than disposes the window containing the view's component, so the window
            // can be shown again.
            SwingUtilities.getWindowAncestor(getComponent()).setVisible(false);
        }
    }
}
