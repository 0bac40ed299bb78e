/*
 * getTypeface checks a static map by font name and, on a miss, builds the typeface from "fonts/"
 * plus that name and stores the result, so later calls get the same instance. The method is
 * synchronized, so threads asking for one name build it only once. The other four methods only
 * forward to it and share its cache.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets/fonts, each loaded once. A font the assets lack gives the
 * default typeface.
 */
public class FontUtils {
    /**
     * Keyed by the name exactly as given. A failed load stores Typeface.DEFAULT under that name,
     * so a missing font is not retried.
     */
    private static final Map<String, Typeface> sCache = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = sCache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (RuntimeException e) {
                // createFromAsset reports a missing or unreadable asset as a RuntimeException.
                typeface = Typeface.DEFAULT;
            }
            sCache.put(fontName, typeface);
        }
        return typeface;
    }

    public static Typeface loadTypeface(Context context, String fontName) {
        return getTypeface(context, fontName);
    }

    public static Typeface loadFont(Context context, String fontName) {
        return getTypeface(context, fontName);
    }

    public static Typeface getFont(Context context, String fontName) {
        return getTypeface(context, fontName);
    }

    public static Typeface getTypefaceFromAsset(Context context, String fontName) {
        return getTypeface(context, fontName);
    }
}
