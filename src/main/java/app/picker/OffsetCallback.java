/*
 * Callback that receives a changed offset as top x and y.
 */
package app.picker;

public interface OffsetCallback {
    void onOffsetChanged(float topX, float topY);
}
