package events;

import androidx.annotation.Nullable;

/**
 * Both methods default to no-ops, so implementers override only what they need.
 */
public interface EventListener {
    default void onMessage(@Nullable String str, @Nullable String str2) {}

    default void onProgress(int i, int i2) {}
}
