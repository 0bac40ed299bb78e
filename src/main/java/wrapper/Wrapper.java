package wrapper;

/**
 * Common type of the string wrappers made by WrapperFactory.
 */
public abstract class Wrapper {
}
