package com.solvilix.news.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.deeplink.NewsDeepLinkHandler;
import com.solvilix.biz.app.sdk.deeplink.DeepLinkManager;

/**
 * A news deep link from outside opens the app's launch screen with the link in app form.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerActivityTest {

    @Test
    public void aNewsLinkOpensTheLaunchScreenWithTheLink() {
        DeepLinkManager.INSTANCE.register(new NewsDeepLinkHandler());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepLinkHandlerActivity.class)
                .setData(Uri.parse("solvilixnews://news/book?book_id=42"));

        DeepLinkHandlerActivity activity = Robolectric.buildActivity(DeepLinkHandlerActivity.class, intent).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("example.native.app://news/book?book_id=42", started.getStringExtra("extra_web_url"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
