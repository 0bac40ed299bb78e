package callback;

import com.solvilix.biz.reading.image.ImageLoader;

/**
 * Receives the events of one ImageLoader load: start, failure, the loaded resource, and the
 * clearing of the target.
 */
public interface ImageLoadCallback<T> {

    default void onLoadStarted(ImageLoader loader) {
    }

    default void onLoadFailed(ImageLoader loader) {
    }

    void onResourceReady(ImageLoader loader, T resource);

    default void onLoadCleared(ImageLoader loader) {
    }
}
