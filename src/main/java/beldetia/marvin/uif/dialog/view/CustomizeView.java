/*
 * Builds the customization dialog's content from a CustomizeGUIModel. Each editing area the model
 * allows (menu bar, popups, tool bars, shortcuts) adds a titled sub-view, and each sub-view is
 * given the matching sub-model. buildComponent shows the sub-views as tabs when there are several,
 * or shows the single view's component directly. Tab titles come from resource keys through
 * getString.
 */
package beldetia.marvin.uif.dialog.view;

import beldetia.marvin.uif.dialog.model.CustomizeGUIModel;
import beldetia.marvin.uif.util.swing.AbstractView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class CustomizeView extends AbstractView {

    private CustomizeGUIModel guiModel;

    public CustomizeView(CustomizeGUIModel guiModel) {
        this.guiModel = guiModel;
    }

    /**
     * The layout depends on the entry count: two or more entries get one tab each, while a single
     * entry is returned bare, with no tab and no padding.
     */
    protected JComponent buildComponent() {
        ViewEntry [] entries = createEntries();
        if(entries.length > 1) {
            return createTabbedComponent(entries);
        }
        else {
            return singleEntryComponent(entries);
        }
    }

    private JComponent singleEntryComponent(ViewEntry [] entries) {
        return entries[0].view.getComponent();
     }

    private JComponent createTabbedComponent(ViewEntry [] entries) {
        JTabbedPane tpane = new JTabbedPane();
        for (int i = 0; i < entries.length; i++) {
            tpane.add(entries[i].title, wrapInPanel(entries[i].view));
        }
        return tpane;
    }

    /**
     * Each tabbed view sits in a BorderLayout panel so it fills the tab. The empty border adds 4
     * pixels on the top, left and bottom, but none on the right.
     */
    private Component wrapInPanel(AbstractView view) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 0));
        panel.add(view.getComponent());
        return panel;
    }

    /**
     * Entries are added in a fixed order (menus, popups, tool bars, shortcuts), and that order
     * becomes the tab order. A capability the model denies adds no entry.
     */
    private ViewEntry [] createEntries() {
        List list = new ArrayList();
        if(guiModel.canEditMenuBar()) {
            list.add(new ViewEntry(getString("menuview.title"),
                new MenuView(guiModel.getMenuModel())));
        }
        if(guiModel.canEditPopups()) {
            list.add(new ViewEntry(getString("popupview.title"),
                new PopupView(guiModel.getPopupModel())));
        }
        if(guiModel.canEditToolBars()) {
            list.add(new ViewEntry(getString("toolbarview.title"),
                new ToolBarView(guiModel.getToolBarModel())));
        }
        if(guiModel.canEditShortcuts()) {
        	list.add(new ViewEntry(getString("shortcutview.title"),
        			new SchemeView(guiModel.getSchemeModel())));
        }
        // Passing a ViewEntry array of the right size lets the raw list convert to ViewEntry[] for
        // the cast.
        return (ViewEntry []) list.toArray(new ViewEntry [list.size()]);
    }

    /**
     * Pairs a tab title with the view whose component fills that tab.
     */
    private static class ViewEntry {

        private String title;
        private AbstractView view;

        private ViewEntry(String title, AbstractView view) {
            this.title = title;
            this.view = view;
        }
    }

}
