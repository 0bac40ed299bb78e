/*
 * Dims an existing view by moving it into a private FrameLayout wrapper that takes the view's slot
 * in its parent, then stacking a half-transparent black view above it. removeNightCover reverses
 * this by putting the view back at the wrapper's index with the wrapper's layout params. The
 * wrapper's type is the only marker of a covered view, so adding twice leaves one cover, and
 * removing from an unwrapped view does nothing. Every early return calls MethodTrace.exit, so each
 * enter stays paired with an exit.
 */
package com.solvilix.nightmode.renderer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 在现有 {@link View} 基础上添加遮罩，实现黑夜模式下的页面效果
 */

public class NightThemeCover {

    public static void addNightCover(@NonNull View view) {
        MethodTrace.enter(62167);
        ViewParent parent = view.getParent();
        // A detached view has no slot to take over, so nothing is wrapped.
        if (parent == null) {
            MethodTrace.exit(62167);
            return;
        }
        // A wrapper parent means the cover is already in place; wrapping again would nest a second
        // wrapper and darken the view further.
        if (parent instanceof NightThemeFrameLayout) {
            MethodTrace.exit(62167);
            // 已经添加
            return;
        }
        // Any parent that is not a wrapper is assumed to be a ViewGroup.
        ViewGroup viewParent = (ViewGroup) parent;
        int index = viewParent.indexOfChild(view);
        if (index == -1) {
            MethodTrace.exit(62167);
            return;
        }
        NightThemeFrameLayout maskView = new NightThemeFrameLayout(view.getContext());
        // The view must leave its parent before the wrapper can take it, since a view may have
        // only one parent. The wrapper then gets the same index and the view's own layout params,
        // so it fills the same spot.
        viewParent.removeViewAt(index);
        viewParent.addView(maskView, index, view.getLayoutParams());
        maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The cover is added after the view, so FrameLayout draws it on top, and black at alpha
        // 0.5 halves the content's brightness.
        View nightCover = new View(view.getContext());
        nightCover.setBackgroundColor(Color.BLACK);
        nightCover.setAlpha(0.5f);

        maskView.addView(nightCover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MethodTrace.exit(62167);
    }

    public static void removeNightCover(@NonNull View view) {
        MethodTrace.enter(62168);
        ViewParent parent = view.getParent();
        // Only views wrapped by addNightCover are handled; any other view is left as it is.
        if (!(parent instanceof NightThemeFrameLayout)) {
            MethodTrace.exit(62168);
            return;
        }
        NightThemeFrameLayout maskView = (NightThemeFrameLayout) parent;
        parent = maskView.getParent();
        // If the wrapper is detached, there is no slot to put the view back into.
        if (!(parent instanceof ViewGroup)) {
            MethodTrace.exit(62168);
            return;
        }

        ViewGroup viewParent = (ViewGroup) parent;
        int index = viewParent.indexOfChild(maskView);
        if (index == -1) {
            MethodTrace.exit(62168);
            return;
        }
        // The wrapper's layout params are the view's original ones, so the view returns with the
        // same params at the same index. The cover view stays behind in the discarded wrapper.
        viewParent.removeViewAt(index);
        maskView.removeView(view);
        viewParent.addView(view, index, maskView.getLayoutParams());
        MethodTrace.exit(62168);
    }

    /**
     * Adds no behaviour to FrameLayout; its type marks the views that carry a cover.
     */
    private static class NightThemeFrameLayout extends FrameLayout {

        public NightThemeFrameLayout(@NonNull Context context) {
            super(context);
            MethodTrace.enter(62165);
            MethodTrace.exit(62165);
        }
    }
}
