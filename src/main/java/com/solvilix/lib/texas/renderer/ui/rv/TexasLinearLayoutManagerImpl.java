package com.solvilix.lib.texas.renderer.ui.rv;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the Texas list. While a scroll offset is set, scrolling to a
 * position puts that item offset pixels below the top instead of at the top.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TexasLinearLayoutManagerImpl extends LinearLayoutManager {
  private int scrollOffset;

  public TexasLinearLayoutManagerImpl(Context context) {
    super(context, VERTICAL, false);
  }

  public void setScrollOffset(int offset) {
    this.scrollOffset = offset;
  }

  @Override public void scrollToPosition(int position) {
    if (scrollOffset != 0) {
      scrollToPositionWithOffset(position, scrollOffset);
    } else {
      super.scrollToPosition(position);
    }
  }
}
