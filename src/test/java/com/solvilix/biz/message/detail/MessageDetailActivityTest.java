/*
 * Opens MessageDetailActivity for message id 1 against the local API server. It polls up to 100
 * times, 50 ms apart, idling the main looper until the title view has text. It then checks the
 * exact title, that the content contains a phrase, and for the time only that it is not empty.
 */
package com.solvilix.biz.message.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * A message opened by id is fetched from the server and shown: title, time and HTML content.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Test
    public void showsTheFetchedMessage() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
        Application app = RuntimeEnvironment.getApplication();

        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class,
                MessageDetailActivity.createIntent(app, "1")).setup().get();
        TextView title = activity.findViewById(R.id.tv_message_detail_title);
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("阅读打卡功能更新", title.getText().toString());
        TextView content = activity.findViewById(R.id.tv_message_detail_content);
        // Only a phrase is matched, because the content view shows text converted from HTML rather
        // than a fixed string.
        assertTrue(content.getText().toString().contains("新版打卡已上线"));
        TextView time = activity.findViewById(R.id.tv_message_detail_time);
        assertTrue(time.getText().length() > 0);
    }
}
