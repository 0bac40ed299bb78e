package func;

import kotlin.jvm.functions.Function0;

/**
 * A callback with no arguments, usable from Java wherever Kotlin takes a `() -> R`.
 */
public interface Action<R> extends Function0<R> {
}
