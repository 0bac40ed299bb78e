package com.solvilix.lib.texas.renderer.ui.rv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.WeakHashMap;

import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.text.Segment;

/**
 * The item animator of the Texas list: the default item moves and fades, plus the segment
 * animation the Texas view was given, played on each segment view that comes on screen.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SegmentItemAnimator extends DefaultItemAnimator {
  private final WeakHashMap<View, Animator> running = new WeakHashMap<>();
  @Nullable private TexasView.SegmentAnimation animation;

  public void setAnimation(@Nullable TexasView.SegmentAnimation animation) {
    this.animation = animation;
  }

  /**
   * A view still running the animation of an earlier bind has it cancelled first.
   */
  public void animate(Segment segment, View view) {
    if (animation == null) {
      return;
    }
    Animator previous = running.remove(view);
    if (previous != null) {
      previous.cancel();
    }
    Animator animator = animation.createAnimator(segment, view);
    if (animator == null) {
      return;
    }
    running.put(view, animator);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator a) {
        running.remove(view);
      }
    });
    animator.start();
  }
}
