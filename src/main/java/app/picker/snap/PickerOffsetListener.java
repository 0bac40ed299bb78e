package app.picker.snap;

/**
 * Recycler picker offset listener
 */

public interface PickerOffsetListener {

    /**
     * Callback method on offset change
     */
    void onOffsetChanged(float offsetToEnd, float offsetToCenter);

}
