/*
 * Callback contract for paragraph touches: onSpanEvent gets events on a hit box the span handler
 * accepted, onParagraphEvent gets events not bound to a box or to selection.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.TouchPoint;
import com.solvilix.lib.texas.text.Paragraph;

import texas.layout.Box;

/**
 * 段落选中事件监听器。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface OnSelectedChangedListener {
  boolean onSpanEvent(
      @NonNull TouchPoint v,
      @NonNull Paragraph paragraph,
      @EventType int op,
      @NonNull Box hitBox);

  boolean onParagraphEvent(
      @NonNull TouchPoint v,
      @NonNull Paragraph paragraph,
      @EventType int op);

  /**
   * Marks int event codes; callers pass 1 for a click and 2 for a long click.
   */
  @interface EventType {
  }
}
