package com.solvilix.biz.common.utils;

import android.content.Context;

import share.ShareInitializer;

/**
 * The picture a share falls back to when the page gives none: the app logo the share module is
 * set up with at start (share.ShareInitializer).
 */
public class ShareImageUtils {

    public static String getDefaultImageUrl(Context context) {
        return ShareInitializer.getLogo();
    }
}
