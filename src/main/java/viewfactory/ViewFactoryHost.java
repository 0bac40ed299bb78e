package viewfactory;

/**
 * Holds the factory type that app.hook.ListenerHolder keeps.
 */
public final class ViewFactoryHost {

    private ViewFactoryHost() {
    }

    public interface ViewFactory {
    }
}
