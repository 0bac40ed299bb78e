package mvpcore;

/**
 * Factory of the views of a screen; the key is the view class.
 */
public abstract class ViewFactory implements Factory<Object, Object> {
}
