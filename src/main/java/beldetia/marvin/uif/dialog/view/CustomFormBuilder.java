package beldetia.marvin.uif.dialog.view;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * A form builder for the views. JGoodies' DefaultFormBuilder is final, so this class wraps one
 * and passes on the calls the views make; unlike it, a null component leaves its cell empty, so
 * a view can fill the cell later with a component that spans several rows.
 */
class CustomFormBuilder {

    /**
     * Final, so every call goes to the one form this instance builds.
     */
    private final DefaultFormBuilder builder;

    public CustomFormBuilder(FormLayout layout) {
        builder = new DefaultFormBuilder(layout);
    }

    public void setLeadingColumnOffset(int offset) {
        builder.setLeadingColumnOffset(offset);
    }

    public int getLeadingColumnOffset() {
        return builder.getLeadingColumnOffset();
    }

    public void setRowGroupingEnabled(boolean enabled) {
        builder.setRowGroupingEnabled(enabled);
    }

    public void appendSeparator(String text) {
        builder.appendSeparator(text);
    }

    public void appendRow(String encodedRowSpec) {
        builder.appendRow(encodedRowSpec);
    }

    public void append(Component component) {
        builder.append(component);
    }

    public void append(Component component, int columnSpan) {
        builder.append(component, columnSpan);
    }

    public void append(String text, Component component) {
        builder.append(text, component);
    }

    public void append(String text, Component component, boolean nextLine) {
        builder.append(text, component, nextLine);
    }

    /**
     * Appends a label and two components; a null component leaves its cell empty.
     */
    public void append(String text, Component c1, Component c2) {
        // Label and component go into adjacent cells as usual.
        if (c1 != null) {
            builder.append(text, c1);
        } else {
            // Only the label is placed; skipCell then steps over the first component's cell.
            builder.append(text);
            skipCell();
        }
        if (c2 != null) {
            // Goes straight after the first component's cell, with no label of its own.
            builder.append(c2);
        } else {
            // A null second component still advances the cursor, so the next append lands where it
            // would have with a component.
            skipCell();
        }
    }

    /*
     * Moves past a cell and the gap column after it.
     */
    private void skipCell() {
        // Two columns: the component column and the gap column after it. The layout must alternate
        // component and gap columns.
        builder.nextColumn(2);
    }

    public void add(Component component, CellConstraints constraints) {
        builder.add(component, constraints);
    }

    public void nextLine(int lines) {
        builder.nextLine(lines);
    }

    public void nextColumn(int columns) {
        builder.nextColumn(columns);
    }

    public int getColumn() {
        return builder.getColumn();
    }

    public int getRow() {
        return builder.getRow();
    }

    public int getColumnCount() {
        return builder.getColumnCount();
    }

    public int getRowCount() {
        return builder.getRowCount();
    }

    public JPanel getPanel() {
        return builder.getPanel();
    }
}
