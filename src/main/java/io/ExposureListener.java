package io;

/**
 * Told when a list item comes into view (exposure true) or leaves it (false).
 */
public interface ExposureListener {
    void onExposure(boolean exposure, int position);
}
