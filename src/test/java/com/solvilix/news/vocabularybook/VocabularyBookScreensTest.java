package com.solvilix.news.vocabularybook;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;
import com.solvilix.news.vocabularybook.wordlist.activity.VocabularyListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The vocabulary book: the word list shows the words the reader added, and a word's page shows the
 * word with the text it was met in.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyBookScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    private static void signIn() {
        User user = new User();
        user.userId = 21;
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView awaitText(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = findText(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    @Test
    public void wordListShowsTheAddedWords() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(VocabularyListActivity.class,
                VocabularyListActivity.createIntent(app)).setup().get();

        assertNotNull(awaitText(activity, "transport"));
    }

    @Test
    public void wordPageShowsTheWordAndItsSource() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(VocabularyDetailActivity.class,
                VocabularyDetailActivity.newIntent(app, "12")).setup().get();

        assertNotNull(awaitText(activity, "transport"));
        assertNotNull(awaitText(activity, "Trains Return to the Valley"));
    }
}
