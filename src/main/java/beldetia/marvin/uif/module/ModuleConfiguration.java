package beldetia.marvin.uif.module;

import beldetia.marvin.uif.model.GUIRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The GUI configurations of a module, in order, one of them active. The first one added is
 * active until another is chosen.
 */
public class ModuleConfiguration {

    private final List registries = new ArrayList();
    /**
     * Starts at 0, so the first configuration added is active.
     */
    private int activeIndex;

    public void addRegistry(GUIRegistry registry) {
        registries.add(registry);
    }

    public GUIRegistry[] getRegistries() {
        return (GUIRegistry[]) registries.toArray(new GUIRegistry[registries.size()]);
    }

    /**
     * @return the active configuration, or null when there is none
     */
    public GUIRegistry getActiveRegistry() {
        return registries.isEmpty() ? null : (GUIRegistry) registries.get(activeIndex);
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int index) {
        // The index must lie within the configurations, since getActiveRegistry reads it as given.
        activeIndex = index;
    }

    /**
     * Puts a copy of a configuration back in place of the one with its name, which it was taken
     * from; if that one was active, the copy is.
     */
    public void reAddRegistry(GUIRegistry copy) {
        for (int i = 0; i < registries.size(); i++) {
            // Matches the first configuration with an equal display name. When none matches,
            // nothing changes.
            if (((GUIRegistry) registries.get(i)).getDisplayName().equals(copy.getDisplayName())) {
                // Same slot, so the active index still holds and now points at the copy.
                registries.set(i, copy);
                return;
            }
        }
    }
}
