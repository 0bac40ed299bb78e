/*
 * Callbacks for before/after message and progress changes; both default to doing nothing.
 */
package events;

import androidx.annotation.Nullable;

public interface EventListener {
    default void onMessage(@Nullable String before, @Nullable String after) {}

    default void onProgress(int before, int after) {}
}
