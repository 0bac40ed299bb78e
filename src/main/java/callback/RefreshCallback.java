package callback;

import rx.functions.Func1;

/**
 * Registered with a presenter by its host to reload the host's list after a change.
 */
public interface RefreshCallback extends Func1<Void, Void> {
}
