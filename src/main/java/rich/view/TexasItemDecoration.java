/*
 * Adds item spacing to a document list from each segment's own padding, read through
 * DocumentItemSource. Paragraph segments keep the offsets RecyclerView passes in, as do rows whose
 * SegmentItemFragmentLayout disables decoration and rows with no valid adapter position or item.
 */
package rich.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.texas.renderer.ui.rv.SegmentItemFragmentLayout;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.lib.texas.utils.TexasUtils;

import common.RenderPadding;

import render.DocumentItemSource;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TexasItemDecoration extends RecyclerView.ItemDecoration {

    private final DocumentItemSource texasAdapter;

    /**
     * One padding object is reused for every row; fillPadding writes into it right before it is
     * copied to outRect.
     */
    private final RenderPadding padding = new RenderPadding();

    public TexasItemDecoration(DocumentItemSource adapter) {
        this.texasAdapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (view instanceof SegmentItemFragmentLayout) {
            boolean disableDecoration = ((SegmentItemFragmentLayout) view).isDisableDecoration();
            if (disableDecoration) {
                return;
            }
        }

        int position = parent.getChildAdapterPosition(view);
        // A removed or not-yet-laid-out view gives -1, which this check skips.
        if (position < 0 || position >= texasAdapter.getItemCount()) {
            return;
        }

        Segment item = texasAdapter.getItem(position);
        if (item == null) {
            return;
        }

        if (item instanceof Paragraph) {
            return;
        }

        item.fillPadding(padding);
        TexasUtils.applyToRect(outRect, padding);
    }
}
