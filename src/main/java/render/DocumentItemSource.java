/*
 * Item source that exposes indexed segments, their document and renderer, and must declare its own
 * view type rather than inherit the default.
 */
package render;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.Renderer;
import com.solvilix.lib.texas.text.Segment;

import document.Document;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface DocumentItemSource extends ItemBinder {
    Segment getItem(int index);
    int getItemCount();
    Document getDocument();
    Renderer getRenderer();
    @Override
    int getViewType(Segment item);
}
