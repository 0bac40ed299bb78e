/*
 * Swaps an ImageView between a frame animation and a still drawable, both loaded once in the
 * constructor from resource ids. setImageView must be called before playAnimation or
 * showNormalDrawable, because until then both return without doing anything. Each switch first
 * stops any AnimationDrawable the view is currently showing, so a replaced animation stops
 * ticking.
 */
package animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Description: 帧动画封装类
 */
public class FrameAnimator {
  private AnimationDrawable animationDrawable;
  private Drawable normalDrawable;
  private ImageView imageView;

  public FrameAnimator(final Context context, @DrawableRes int frameAnimation, @DrawableRes int normalDrawableRes) {
    this.normalDrawable = ContextCompat.getDrawable(context, normalDrawableRes);
    // The cast throws ClassCastException if the frameAnimation resource does not inflate to an
    // AnimationDrawable.
    this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, frameAnimation);
  }

  public void setImageView(ImageView imageView) {
    this.imageView = imageView;
  }

  public void playAnimation() {
    if (this.imageView == null) {
      return;
    }
    Drawable drawable = this.imageView.getDrawable();
    if (drawable instanceof AnimationDrawable) {
      ((AnimationDrawable) drawable).stop();
    }
    this.imageView.setImageDrawable(this.animationDrawable);
    this.animationDrawable.start();
  }

  public void showNormalDrawable() {
    if (this.imageView == null) {
      return;
    }
    Drawable drawable = this.imageView.getDrawable();
    if (drawable instanceof AnimationDrawable) {
      ((AnimationDrawable) drawable).stop();
    }
    this.imageView.setImageDrawable(normalDrawable);
  }
}
