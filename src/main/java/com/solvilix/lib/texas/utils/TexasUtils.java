/*
 * Static helpers for Texas code: copying bounds, equality that tolerates null, character copying,
 * moving padding values into a Rect and comparing ids.
 */
package com.solvilix.lib.texas.utils;

import android.graphics.Rect;
import android.text.TextUtils;

import common.Bounds;
import common.RenderPadding;

public final class TexasUtils {
    private TexasUtils() {
    }

    public static void copyBounds(Bounds dst, Bounds src) {
        dst.set(src.left, src.top, src.right, src.bottom);
    }

    /**
     * True for the same reference, including two nulls; otherwise a.equals(b) decides, so a null a
     * with a non-null b gives false.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static void getChars(CharSequence text, int start, int end, char[] dest, int destOffset) {
        TextUtils.getChars(text, start, end, dest, destOffset);
    }

    public static void applyToRect(Rect rect, RenderPadding padding) {
        rect.set(padding.marginStart, padding.paddingStart, padding.paddingEnd, padding.marginEnd);
    }

    /**
     * A null or empty id never matches anything, not even another null or empty id, so unset ids
     * are never treated as the same.
     */
    public static boolean isSameId(String a, String b) {
        return !TextUtils.isEmpty(a) && TextUtils.equals(a, b);
    }

    public static boolean isSameSentence(String a, String b) {
        return isSameId(a, b);
    }
}
