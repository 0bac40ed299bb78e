package callback;

import com.solvilix.biz.reading.image.ImageLoader;

/**
 * Receives the events of one ImageLoader load: start, failure, the loaded resource, and the
 * clearing of the target.
 */
public abstract class ImageLoadCallback<T> {

    public void onLoadStarted(ImageLoader loader) {
    }

    public void onLoadFailed(ImageLoader loader) {
    }

    public void onResourceReady(ImageLoader loader, T resource) {
    }

    public void onLoadCleared(ImageLoader loader) {
    }
}
