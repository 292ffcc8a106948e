package beldetia.marvin.uif.dialog.model;

import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model that uses a List implementation as the delegate of the model
 * implementation. It provides some utility methods for modifying the contents
 * of the list model.
 *
 */
class ListModelAdapter extends AbstractListModel {

    private static final long serialVersionUID = 1L;
    
    /*
     * The delegate list containing the values of the list.
     */
    private List delegate;

    
    /**
     * Constructor with an empty delegate list. 
     */
    public ListModelAdapter() {
        // The default delegate is immutable, so elements cannot be inserted until a list is set.
        this(Collections.EMPTY_LIST);
    }
    
    /**
     * Constructor using a delegate list.
     * @param delegate the list containing the data of the list model or null
     *        for no data 
     */
    public ListModelAdapter(List delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Sets a new delegate list for the model. The delegate list is expected
     * to maintain the internal consistency of the list model and not modified
     * by the user except through the list model
     * @param list the list containing the data for the model or null for an
     *        empty model
     */
    public void setDelegate(List list) {
        int size = getSize();
        // The delegate is cleared before the removal event, so listeners see an empty model while
        // the old rows are removed.
        this.delegate = null;
        if (size != 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
        setDelegateSilently(list);
        if (getSize() != 0) {
            fireIntervalAdded(this, 0, getSize() - 1);
        }
    }
    
    /**
     * Gets the delegate list of the model. This list contains the same data
     * the model provides. 
     * @return the delegate list of the model
     */
    public List getDelegate() {
        return delegate;
    }

    /**
     * Adds a new element to the list model.
     * @param item the item to add to the model
     */
    public void addElement(Object item) {
        insertElement(item, getSize());
    }
    
    /**
     * Inserts a new element to a given index of the list model
     * @param item the item to add to the model
     * @param index the index to insert the item        
     */
    public void insertElement(Object item, int index) {
        // Throws when the index is out of range for the delegate.
        delegate.add(index, item);
        fireIntervalAdded(this, index, index);
    }

    /**
     * Removes an element from the model.
     * @param item the item to remove from the model.
     */
    public void removeElement(Object item) {
        // An item not in the list gives index -1, which makes the delegate's remove throw.
        removeElement(delegate.indexOf(item));
    }
    
    /**
     * Removes the element that is located in the given index of the model.
     * @param index the index of the model to remove the element from
     */
    public void removeElement(int index) {
        delegate.remove(index);
        fireIntervalRemoved(this, index, index);
    }

    /**
     * Replaces the current delegate of this model with a new one without
     * generating fire events.
     */
    public void setDelegateSilently(List list) {
        this.delegate = list;
    }
    
    
    public Object getElementAt(int index) {
        return delegate != null ? delegate.get(index) : null;
    }

    public int getSize() {
        return delegate != null ? delegate.size() : 0;
    }

}
