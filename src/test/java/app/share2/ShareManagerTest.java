/*
 * Registers a DefaultSharingSdk with the Router, then checks ShareManager against Robolectric's
 * package manager. With nothing installed, the WeChat and QQ checks fail and a WeChat link share
 * shows an install hint toast. Once a package with the Weibo client's name is installed, a Weibo
 * share starts an ACTION_SEND intent aimed at that package.
 */
package app.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.model.biz.ShareData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.sharing.DefaultSharingSdk;
import app.sharing.SharingSdk;
import router.Router;

/**
 * The share manager of a screen: without a client a channel refuses with a hint; with the Weibo
 * client on the device a post goes to its send screen carrying the topic and text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private BizActivity activity;

    @Before
    public void setUp() {
        // This runs before the activity is built, so the Router already holds a SharingSdk while
        // the activity sets up and when ShareManager is made.
        Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        activity = Robolectric.buildActivity(BizActivity.class).setup().get();
    }

    @Test
    public void missingClientsRefuseAndInstalledWeiboGetsThePost() {
        // Availability is checked on each call, not fixed when the manager is constructed: the
        // Weibo check below turns true after this manager exists.
        ShareManager manager = new ShareManager(activity);
        assertFalse(manager.isWechatAvailable());
        assertFalse(manager.isQQAvailable());

        manager.shareLinkToWechat(new ShareData.ShareContent(), "https://example.org/a", false);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Only the package name is set, and installing the package is enough for the availability
        // check to pass.
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        assertTrue(manager.isWeiboAvailable());

        // The picture path does not exist, yet the intent is still started, so a missing image
        // does not stop the text share.
        manager.shareToWeibo("/no/such/picture.png", "海螺读书", "陪你用英文看世界");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.sina.weibo", sent.getPackage());
        // The text is the topic between two hash marks, followed directly by the body with no
        // space between them.
        assertEquals("#海螺读书#陪你用英文看世界", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
