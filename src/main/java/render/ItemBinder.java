/*
 * Binds a segment to a holder; the view type defaults to -1 unless overridden.
 */
package render;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.Segment;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ItemBinder {
    void bindItem(Object holder, Segment item);

    default int getViewType(Segment item) {
        return -1;
    }
}
