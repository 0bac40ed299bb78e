package app.util.sync;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

/**
 * Method {@link #loadValue()} only invoke once every time when call {@link #getValue()}
 */
public abstract class LazyValueHolder<T> {

    /**
     * Synchronized, so calls to loadValue never overlap across threads; each call runs loadValue.
     */
    @AnyThread
    @Nullable
    public final synchronized T getValue() {
        return loadValue();
    }

    @Nullable
    protected abstract T loadValue();
}
