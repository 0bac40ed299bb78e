package app.init;

/**
 * Told which share channel the user picked in ShareDialog or SharePicDialog.
 */
public interface ShareCallback {
    void onShare(int channel);
}
