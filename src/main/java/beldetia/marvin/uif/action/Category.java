package beldetia.marvin.uif.action;

/**
 * A named group of actions, as the categories lists show them.
 */
public class Category {

    private final String id;
    private final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The registry groups actions by this ID, not by the Category object.
     */
    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
