package com.solvilix.biz.common.utils;

import android.text.TextUtils;

/**
 * Image links sized for the screen they are shown on.
 */
public class ImageUrlUtils {

    /**
     * The link of the image at the given width in pixels; an empty link or a width of 0 or less
     * gives the link as it is.
     */
    public static String buildUrl(String url, int width) {
        if (TextUtils.isEmpty(url) || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + width;
    }
}
