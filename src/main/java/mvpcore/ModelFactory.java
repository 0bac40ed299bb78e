package mvpcore;

/**
 * Factory of the models of a screen; the key is the model class.
 */
public abstract class ModelFactory implements Factory<Object, Object> {
}
