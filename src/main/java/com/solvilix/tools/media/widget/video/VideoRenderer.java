package com.solvilix.tools.media.widget.video;

import android.view.Surface;

/**
 * The drawing surface of a video view; null until the view has made it.
 */
public interface VideoRenderer {
    Surface getSurface();

    void setSurfaceCallback(SurfaceCallback callback);

    /**
     * Told when the surface is made and when it goes away.
     */
    interface SurfaceCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceDestroyed();
    }
}
