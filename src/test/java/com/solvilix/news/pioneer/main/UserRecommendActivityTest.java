/*
 * Robolectric test of UserRecommendActivity against a local API server, with RxJava IO work made
 * immediate so that one looper drain delivers the server data. texts collects the shown leaf
 * TextViews in tree order, and withText finds a view by its exact text. The test checks the list
 * content and closes the guide. It then clicks a website, an article and the address row to see
 * which activity each one starts. Finally it builds the screen again and checks that the guide
 * stays hidden.
 */
package com.solvilix.news.pioneer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.pioneer.readmode.ReadWrapperActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * The read-mode recommendations: the address row, the hot websites and the recommended articles
 * from the server, each opening its screen; the guide over the address row shows once per user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecommendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /**
     * Walks the tree depth first and adds the text of each TextView that is shown. Hidden labels
     * are left out, and the order of the list follows the order of views in the tree.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
    }

    /**
     * Returns the first view, in depth-first order, whose whole text equals the string; a partial
     * match does not count. It returns null when no view matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void recommendationsOpenTheirScreensAndTheGuideShowsOnce() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Activity screen = Robolectric.buildActivity(UserRecommendActivity.class,
                UserRecommendActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View list = screen.findViewById(R.id.id_loading_recycler_view);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        // The list must hold the address row's hint, then two hot websites, then two recommended
        // articles, in the order the list shows them.
        assertEquals(List.of("输入英文网页地址", "Daily News", "Science Weekly",
                "How Cities Are Learning to Live With Floods", "The Quiet Return of the Night Train"), shown);
        View decor = screen.getWindow().getDecorView();
        // The guide text must match exactly, including its two trailing spaces.
        assertTrue(withText(decor, "从这访问的英文文章，可以点击查词和计入阅读记录啦～  ").isShown());
        screen.findViewById(R.id.id_iv_cover_close).performClick();
        // After the guide is closed, its tip cannot be found in the activity at all, so hiding it
        // would not pass this check.
        assertNull(screen.findViewById(R.id.id_tv_cover_tip));

        ((View) withText(list, "Daily News").getParent()).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later call sees
        // only the next activity started.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadWrapperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://daily.news.example/world", opened.getStringExtra("intent_key_url"));
        ((View) withText(list, "The Quiet Return of the Night Train").getParent()).performClick();
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsArticleWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n5022", opened.getStringExtra("article_web_id"));
        screen.findViewById(R.id.id_layout_url).performClick();
        assertEquals(InputUrlActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A second instance, built without the creation intent, shows no guide. The earlier close
        // is remembered across instances.
        Activity again = Robolectric.buildActivity(UserRecommendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.findViewById(R.id.id_tv_cover_tip));
    }
}
