package mvp;

/**
 * The view side of a screen, bound to its presenter type P.
 */
public interface BaseView<P> {
}
