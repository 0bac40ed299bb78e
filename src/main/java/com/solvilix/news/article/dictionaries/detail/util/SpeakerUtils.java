/*
 * Swaps an ImageView between a frame animation and a still drawable. Before putting the icon back,
 * showSpeakerIcon stops whatever animation the view currently shows.
 */
package com.solvilix.news.article.dictionaries.detail.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Switches a speaker button between its playing animation and its still icon.
 */
public class SpeakerUtils {

    public static void startSpeakerAnimation(Context context, AnimationDrawable animation, ImageView view) {
        view.setImageDrawable(animation);
        // Stopping first makes start play from the first frame again; start on an animation that
        // is already running has no effect.
        animation.stop();
        animation.start();
    }

    public static void showSpeakerIcon(Context context, Drawable icon, ImageView view) {
        if (view.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) view.getDrawable()).stop();
        }
        view.setImageDrawable(icon);
    }
}
