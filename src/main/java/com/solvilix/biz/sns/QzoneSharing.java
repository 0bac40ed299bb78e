/*
 * Shares a link to QZone through a fresh QZoneShareHelper on each call, with no listeners set, so
 * the caller learns nothing of the result. share is shareWithImage without an image URL.
 */
package com.solvilix.biz.sns;

import android.content.Context;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareHelper;

/**
 * Shares a link to QZone through QZoneShareHelper, with or without a cover image URL.
 */
public class QzoneSharing {

    private static final QzoneSharing INSTANCE = new QzoneSharing();

    public static QzoneSharing getInstance() {
        return INSTANCE;
    }

    public void share(Context context, String title, String summary, String url) {
        shareWithImage(context, title, summary, url, null);
    }

    public void shareWithImage(Context context, String title, String summary, String url, String imageUrl) {
        new QZoneShareHelper(context).share(QZoneShareData.createLinkShare(title, summary, url, imageUrl, false));
    }
}
