/*
 * Switches one ImageView between an animation drawable and a static drawable, both loaded once in
 * the constructor. Before either is shown, any AnimationDrawable the view currently holds is
 * stopped, so no animation keeps running unseen. Both show methods do nothing until setImageView
 * supplies a view.
 */
package app.widget.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class ImageAnimator {

    private AnimationDrawable animationDrawable;
    private Drawable staticDrawable;
    private ImageView imageView;

    public ImageAnimator(Context context, @DrawableRes int showAnimationDrawableId, @DrawableRes int showStaticDrawableId) {
        this.staticDrawable = ContextCompat.getDrawable(context, showStaticDrawableId);
        // The cast throws ClassCastException if the resource does not inflate to an
        // AnimationDrawable, such as a plain bitmap.
        this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, showAnimationDrawableId);
    }

    public void setImageView(final ImageView imageView) {
        this.imageView = imageView;
    }

    public void showAnimation() {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        imageView.setImageDrawable(animationDrawable);
        // Because any running animation on the view was stopped above, a repeated call starts this
        // animation again from its first frame.
        animationDrawable.start();
    }

    public void showStatic() {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        imageView.setImageDrawable(staticDrawable);
    }
}
