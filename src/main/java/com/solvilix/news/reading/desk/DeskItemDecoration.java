package com.solvilix.news.reading.desk;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the desk grid: book rows get bookPaddingVertical below them and avatarPaddingHorizontal
 * at their sides; the rows before the first book (header and title, firstBookPosition of them)
 * span the grid and get marginRight at their end.
 */
public class DeskItemDecoration extends RecyclerView.ItemDecoration {

    private final int bookPaddingVertical;
    private final int marginRight;
    private final int avatarPaddingHorizontal;
    private final int firstBookPosition;

    public DeskItemDecoration(int bookPaddingVertical, int marginRight, int avatarPaddingHorizontal, int firstBookPosition) {
        this.bookPaddingVertical = bookPaddingVertical;
        this.marginRight = marginRight;
        this.avatarPaddingHorizontal = avatarPaddingHorizontal;
        this.firstBookPosition = firstBookPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null && adapter.getItemViewType(position) == DeskAdapter.TYPE_BOOK) {
            outRect.set(avatarPaddingHorizontal / 2, 0, avatarPaddingHorizontal / 2, bookPaddingVertical);
        } else if (position < firstBookPosition) {
            outRect.set(0, 0, marginRight, 0);
        }
    }
}
