package com.solvilix.ui.cview.tl;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Spacing and drawing of the tabs of a TabLayout, told each tab's index and the tab count.
 */
public interface TabDecoration {

    void onDraw(Canvas c, Rect outRect, int itemIndex, int itemCount);

    void getItemOffsets(@NonNull Rect outRect, int itemIndex, int itemCount);
}
