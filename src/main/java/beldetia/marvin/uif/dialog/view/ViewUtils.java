package beldetia.marvin.uif.dialog.view;

import com.jgoodies.forms.layout.FormLayout;

/**
 * This class contains information about the layout of dialog's views.  
 */
final class ViewUtils {
    /**
     * Prevents the creation of instances.
     */
    private ViewUtils() {
    }
    
    /**
     * This is the visible row count used to size the tables in these views.
     */
    public static final int DEFAULT_ROW_NUMBER = 8;
    /**
     * The columns are: leading indent, a label column at least 50dlu wide, a gap, a main column at
     * least 150dlu wide, a gap, and a button column.
     */
    private static final String HEADER_COLUMNS =
        "6dlu, max(50dlu;pref), 4dlu, max(150dlu;pref), 6dlu, default"; //$NON-NLS-1$
    
    public static FormLayout createDefaultLayout() {
        return new FormLayout(HEADER_COLUMNS);
    }
    
    public static CustomFormBuilder createFormBuilder() {
        CustomFormBuilder builder = new CustomFormBuilder(createDefaultLayout());
        // An offset of 1 starts every row after the 6dlu indent column. Grouped rows get equal
        // heights.
        builder.setLeadingColumnOffset(1);
        builder.setRowGroupingEnabled(true);
        return builder;
    }
}
