/*
 * Runs MessageCategoryActivity, opened from an intent built by MessageCenterIntents, against the
 * local API server. Both tests idle the main looper until the message titled 阅读打卡功能更新 appears.
 * Views are found by walking the decor view for a TextView with matching text rather than by id.
 * The first test checks the tabs, the detail intent for a message and the swap of tab colours. The
 * second checks bold unread titles, the read-all action, a fresh activity that re-reads the state
 * from the server, and the settings action; before it ends it sets message 1 back to unread on the
 * server.
 */
package com.solvilix.biz.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.message.detail.MessageDetailActivity;
import com.solvilix.biz.message.settings.MessageSettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.intent.IntentFactory;
import com.solvilix.news.boot.MessageCenterIntents;
import server.ApiServer;

/**
 * The message centre the bell opens: the unblocked columns become tabs, the first column's
 * messages are listed, and a message without a link opens its detail; the selected tab's colour
 * moves with a tap on another tab; its action bar's 全部已读
 * marks the column read, which the centre opened again still shows, and 设置 opens the message settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCategoryActivityTest {

    /**
     * The same URL goes into both the system property and SBClient.BASE_API_URL before any
     * activity in the class is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Depth-first walk that appends every TextView in child order. A TextView is never descended
     * into, and a leaf that is not a TextView adds nothing. Buttons are TextView subclasses, so
     * they are collected too.
     */
    private static void findTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first TextView in walk order whose text equals the string exactly, or null.
     * contentEquals compares against any CharSequence, including styled text.
     */
    private static TextView findText(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        findTexts(root, texts);
        for (TextView t : texts) {
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void bellOpensColumnsAndMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentFactory factory = new MessageCenterIntents();
        // The factory decides the target from the label it is given; here only the target class is
        // checked, not any extras.
        Intent intent = factory.createIntent(app, "小铃铛");
        assertEquals(MessageCategoryActivity.class.getName(), intent.getComponent().getClassName());

        MessageCategoryActivity activity = Robolectric.buildActivity(MessageCategoryActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView message = null;
        // Polls up to 500 times, 10 ms apart, searching the whole tree again each round, because
        // the column's messages arrive after setup returns.
        for (int i = 0; i < 500 && message == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            message = findText(root, "阅读打卡功能更新");
        }
        assertTrue(message != null);
        assertTrue(findText(root, "系统通知") != null);
        assertTrue(findText(root, "活动消息") != null);

        ((View) findText(root, "欢迎使用").getParent()).performClick();
        // Idling runs anything the click posted before the next started activity is read from the
        // application's shadow. The row of 欢迎使用 is expected to start the detail with id 2 as a
        // string extra.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("INTENT_KEY_MESSAGE_ID"));

        TextView system = findText(root, "系统通知");
        TextView events = findText(root, "活动消息");
        // 系统通知 starts out selected, so its colour is taken as the selected colour. After the tap
        // on 活动消息 the two colours must swap, with no looper idle in between, so the change has to
        // happen inside the click.
        int selected = system.getCurrentTextColor();
        assertTrue(events.getCurrentTextColor() != selected);
        events.performClick();
        assertEquals(selected, events.getCurrentTextColor());
        assertTrue(system.getCurrentTextColor() != selected);
    }

    @Test
    public void actionBarReadsAllAndOpensSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessageCategoryActivity activity = Robolectric.buildActivity(MessageCategoryActivity.class,
                new MessageCenterIntents().createIntent(app, "通知")).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        TextView message = null;
        for (int i = 0; i < 500 && message == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            message = findText(root, "阅读打卡功能更新");
        }
        // Unread titles are drawn with fake bold, so this paint flag is how read is told from
        // unread.
        assertTrue(message.getPaint().isFakeBoldText());

        TextView readAll = findText(root, "全部已读");
        // isShown together with a positive width shows the action is actually on screen, not just
        // present in the view tree.
        assertTrue(readAll.isShown() && readAll.getWidth() > 0);
        readAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click and one idle, the same title is looked up again and must no longer be
        // bold.
        assertTrue(!findText(root, "阅读打卡功能更新").getPaint().isFakeBoldText());
        // the server keeps the read: the centre opened again shows the message read
        View again = null;
        TextView reopened = null;
        // Loops until a title is found that is not bold, up to 500 rounds. Every 50 rounds (i = 0,
        // 50, 100, …) a fresh activity is built from the same intent, so a load that came back
        // with the old state is retried with a new fetch instead of being waited on.
        for (int i = 0; i < 500 && (reopened == null || reopened.getPaint().isFakeBoldText()); i++) {
            if (i % 50 == 0) {
                again = Robolectric.buildActivity(MessageCategoryActivity.class, activity.getIntent()).setup().get().getWindow().getDecorView();
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reopened = findText(again, "阅读打卡功能更新");
        }
        assertTrue(!reopened.getPaint().isFakeBoldText());
        // unread again on the server, as the other tests expect it
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(SBClient.BASE_API_URL + "notification/messages/1/read")
                .put(okhttp3.RequestBody.create("{\"status\": 0}", okhttp3.MediaType.get("application/json"))).build()).execute().close();

        // root still belongs to the first activity, whose action bar holds the settings action.
        TextView settings = findText(root, "设置");
        assertTrue(settings.isShown() && settings.getWidth() > 0);
        settings.performClick();
        // The start is read straight after the click, with no idle in between.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageSettingsActivity.class.getName(), next.getComponent().getClassName());
    }
}
