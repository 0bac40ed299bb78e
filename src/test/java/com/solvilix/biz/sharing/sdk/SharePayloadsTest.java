package com.solvilix.biz.sharing.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat and QQ share payloads: a link share keeps its parts through a parcel, and a QQ link that
 * starts with "www" gets the https scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePayloadsTest {

    @Test
    public void linkPayloadsSurviveAParcelAndQqLinksGetAScheme() {
        byte[] thumb = {1, 2, 3};
        WechatShareData wechat = WechatShareData.createLinkShare("标题", "描述", "https://example.org/x", thumb, true);
        // An obtained Parcel comes from a pool and is recycled once the copy has been read.
        Parcel parcel = Parcel.obtain();
        wechat.writeToParcel(parcel, 0);
        // Without rewinding to 0, the read would start at the end of what was written.
        parcel.setDataPosition(0);
        WechatShareData back = WechatShareData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(WechatShareData.SHARE_WEB_PAGE, back.getType());
        assertEquals("标题", back.getTitle());
        assertEquals("https://example.org/x", back.getShareUrl());
        // Bitmaps and bytes are not carried through the parcel.
        assertNull(back.getShareImgByteData());
        // The last factory argument, true, comes back as isFrd.
        assertTrue(back.isFrd());

        QZoneShareData qq = QZoneShareData.createLinkShare("标题", "摘要", "www.example.org/y", "https://example.org/logo.png", false);
        assertEquals("https://www.example.org/y", qq.getShareUrl());
        assertEquals(QZoneShareData.TYPE_WEB_PAGE, qq.getType());
        assertFalse(qq.isFrd());
        // An empty first argument still gives a usable image share.
        QZoneShareData image = QZoneShareData.createImageShare("", "/sdcard/a.png", true);
        assertEquals("/sdcard/a.png", image.getImgPath());
        assertEquals(QZoneShareData.TYPE_IMG, image.getType());
    }
}
