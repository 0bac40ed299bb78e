package mvpcore;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the factories registered by one screen, under an optional parent manager; destroy()
 * drops them.
 */
public class PresenterManager {
    private final PresenterManager parent;
    private final List<Factory<?, ?>> factories = new ArrayList<>();

    public PresenterManager(PresenterManager parent) {
        this.parent = parent;
    }

    public void registerFactory(Factory<?, ?> factory) {
        factories.add(factory);
    }

    public void destroy() {
        factories.clear();
    }
}
