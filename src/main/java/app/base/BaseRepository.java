package app.base;

/**
 * Base of the classes that fetch one kind of data from the server.
 */
public abstract class BaseRepository {
}
