package render;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.text.RenderState;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ItemBinder {
    void bindItem(Object holder, RenderState item);

    /**
     * Returns -1 unless overridden; DocumentItemSource requires its implementers to supply their
     * own.
     */
    default int getViewType(RenderState item) {
        return -1;
    }
}
