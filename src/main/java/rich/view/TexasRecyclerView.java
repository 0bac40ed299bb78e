/*
 * Declares what the document rendering code needs from its list view: binding a segment with its
 * padding, scroll listeners and scrolling, data refresh and clearing, its height and the optional
 * current Document.
 */
package rich.view;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.texas.text.Segment;

import common.RenderPadding;

import document.Document;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface TexasRecyclerView {
    boolean bindItem(Segment item, RenderPadding padding);

    void addOnScrollListener(RecyclerView.OnScrollListener listener);

    void notifyDataChanged();

    void clearItems();

    @Nullable
    Document getDocument();

    int getHeight();

    void scrollBy(int x, int y);
}
