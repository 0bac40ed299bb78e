/*
 * Swaps an ImageView between its resting drawable and a frame animation that the constructor
 * loads. setImageView must be called first, because it records whatever drawable the view shows at
 * that moment, and stop() puts exactly that drawable back. tint() recolours both the resting
 * drawable and the animation. start() re-tints the animation with the view's current image tint
 * list before playing it. Without a view, start() and stop() do nothing.
 */
package com.solvilix.biz.reading.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import tinting.TintUtils;

public class AnimatedIconHelper {
    private AnimationDrawable animation;
    private ImageView imageView;
    private Drawable originalDrawable;

    public AnimatedIconHelper(Context context, @DrawableRes int animId, @DrawableRes int imageId) {
        // The resource must inflate to an AnimationDrawable (an animation-list), otherwise this
        // cast throws ClassCastException.
        animation = (AnimationDrawable)(ContextCompat.getDrawable(context, animId));
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
        this.originalDrawable = null;
        if (imageView != null) {
            originalDrawable = imageView.getDrawable();
        }
    }

    public void tint(@ColorInt int newColor) {
        originalDrawable = TintUtils.tintDrawableWithColor(originalDrawable, newColor);
        animation = (AnimationDrawable)(TintUtils.tintDrawableWithColor(animation, newColor));
        if (imageView != null)
            imageView.setImageDrawable(originalDrawable);
    }

    public void start() {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // Any animation already on the view is stopped first, so two frame sequences are not left
        // cycling when the drawable is replaced.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        animation = (AnimationDrawable) TintUtils.tintDrawable(animation, imageView.getImageTintList());
        imageView.setImageDrawable(animation);
        animation.start();
    }

    public void stop() {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        imageView.setImageDrawable(originalDrawable);
    }
}
