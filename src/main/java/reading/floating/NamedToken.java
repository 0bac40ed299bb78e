/*
 * Names a session owner and reports whether it is alive, for logging.
 */
package reading.floating;

public interface NamedToken {
    boolean isAlive();
    String getName();
}
