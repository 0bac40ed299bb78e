package com.solvilix.biz.sns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Weibo post screen: it opens with the text to share and the weighted characters left, its action
 * bar's 发送 posts, and a post the Weibo API doesn't take ends in a failure toast.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboSharingTest {

    @Test
    public void screenCountsCharactersAndReportsAFailedPost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WeiboSharing.shareText(host, "今天读完了", "https://example.org/a");
        Intent intent = shadowOf(host).getNextStartedActivity();

        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("t");
        token.setUid("1");
        token.setExpiresTime(System.currentTimeMillis() + 3600_000L);
        SnsAuthHelper.writeAccessToken(host, token);

        WeiboSharing screen = Robolectric.buildActivity(WeiboSharing.class, intent).setup().visible().get();
        assertEquals("今天读完了", ((EditText) screen.findViewById(R.id.share_content)).getText().toString());
        // 130 minus the link (21 ASCII: 21/2 + 1 = 11) minus the text (5 others + 1 = 6).
        assertEquals("剩余可输入字数：113", ((TextView) screen.findViewById(R.id.limit)).getText().toString());

        assertEquals(View.GONE, screen.findViewById(R.id.retry).getVisibility());
        TextView send = screen.findViewById(R.id.share);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        assertEquals("分享失败: Weibo API not available", ShadowToast.getTextOfLatestToast());
        SnsAuthHelper.clearAccessToken(host);
    }
}
