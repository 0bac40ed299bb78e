package app.picker;

/**
 * Single-method listener, called with the adapter position of the item that was clicked.
 */
public interface PositionClickListener {
    void onPositionClick(int position);
}
