package com.solvilix.biz.sns;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHelper;

import java.io.ByteArrayOutputStream;

/**
 * Shares a link to WeChat, to a friend or to the Moments timeline, through WechatShareHelper.
 */
public class WechatSharing {

    private static final WechatSharing INSTANCE = new WechatSharing();

    public static WechatSharing getInstance() {
        return INSTANCE;
    }

    public void share(Context context, String title, String description, String url, boolean toTimeline) {
        share(context, null, title, description, url, toTimeline);
    }

    /**
     * The thumbnail (may be null) goes with the link as its cover image.
     */
    public void share(Context context, Bitmap thumbnail, String title, String description, String url, boolean toTimeline) {
        byte[] cover = null;
        if (thumbnail != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
            cover = out.toByteArray();
        }
        new WechatShareHelper(context).share(WechatShareData.createLinkShare(title, description, url, cover, !toTimeline));
    }
}
