/*
 * Supplies the segment animation the text view asks for, and answers only for xray segments. When
 * a segment carries the pending-add tag and its referenced paragraph yields xray items, it builds
 * a 200 ms animator. The animator slides the view's root down from one height above its place and
 * scales each item's font from 0 to 1, redrawing the paragraph on each frame.
 */
package app.reading.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.news.R;
import com.solvilix.news.article.texas.xray.XrayController;
import com.solvilix.news.article.texas.xray.XraySegment;

import java.util.List;

public class XrayAnimationRenderer implements TexasView.SegmentAnimation {

  private final ReadingStyle style;

  public XrayAnimationRenderer(ReadingStyle readingStyle) {
    style = readingStyle;
  }

  /**
   * trigger animation only once when started
   *
   * @see R.id#xray_play_pending_add_anim
   */
  private Animator animatePendingAdd(@NonNull Segment state, View view) {
    // Without the pending tag, the view is reset to its resting offset and no animator is made.
    if (!state.getTag(R.id.xray_play_pending_add_anim, false)) {
      view.setTranslationY(0f);
      return null;
    }
    Paragraph ref = state.getTag(R.id.xray_play_ref_para, null);
    List<XrayController> items = ref == null ? null : findXrayItems(ref);
    if (items == null || items.isEmpty()) {
      return null;
    }
    View xray = view.findViewById(R.id.root);
    // The tag is cleared before building so a later call for the same segment won't replay the
    // slide-in.
    state.setTag(R.id.xray_play_pending_add_anim, false);

    final float height = xray.getHeight();
    // The slide starts one full height above its place: with a height of 100, animated values 0,
    // 0.5 and 1 map to -100, -50 and 0.
    xray.setTranslationY(-height);
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(200);
    animator.addUpdateListener(a -> updateAnimation(xray, height, items, ref, a));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        // On cancel, the end state is forced so the view and fonts are not left midway.
        xray.setTranslationY(0f);
        for (XrayController item : items) {
          item.setFontScale(1f);
        }
      }
    });
    return animator;
  }

  private List<XrayController> findXrayItems(Paragraph para) {
    style.getXrayFeature();
    return null;
  }

  private static void updateAnimation(View xray, float height, List<XrayController> items,
      Paragraph ref, ValueAnimator animation) {
    float percent = (float) animation.getAnimatedValue();
    xray.setTranslationY(height * percent - height);
    for (XrayController item : items) {
      item.setFontScale(percent);
    }
    // Runs after the font scales change so the paragraph is redrawn with the new sizes.
    ref.notifyChanged();
  }

  @Override
  public Animator createAnimator(@NonNull Segment widget, @NonNull View view) {
    // Any other segment type gets null, meaning no animation.
    if (widget instanceof XraySegment) {
      return animatePendingAdd(widget, view);
    }
    return null;
  }
}
