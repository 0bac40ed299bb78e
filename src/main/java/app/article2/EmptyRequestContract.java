package app.article2;

import com.solvilix.tools.mvp.Contract;

/**
 * Both Contract type arguments are Void, so neither carries a value.
 */
public interface EmptyRequestContract extends Contract<Void, Void> {
}
