package mvpcore;

/**
 * Marks the listener through which an MVP view reports user events to its presenter.
 */
public interface EventListener {
}
