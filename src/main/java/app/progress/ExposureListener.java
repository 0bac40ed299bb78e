package app.progress;

/**
 * Told once when a watched view has been shown to the user.
 */
public interface ExposureListener {
    void onExposed();
}
