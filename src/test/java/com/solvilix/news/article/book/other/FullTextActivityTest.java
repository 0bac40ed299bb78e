package com.solvilix.news.article.book.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The book's full text: one row per sentence from the server, and the close button leaves. */
@RunWith(RobolectricTestRunner.class)
public class FullTextActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsEachSentenceInItsRowAndClosesOnExit() throws Exception {
        FullTextActivity activity = Robolectric.buildActivity(FullTextActivity.class, FullTextActivity.createIntent(
                RuntimeEnvironment.getApplication(), 80101L, "Book the First", "A Tale of Two Cities", 801L)).setup().get();
        assertEquals("Book the First", ((TextView) activity.findViewById(R.id.article_name)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.container);
        waitFor(() -> rows.getChildCount() == 3);

        TextView second = rows.getChildAt(1).findViewById(R.id.span_view);
        assertEquals("It was the age of wisdom, it was the age of foolishness.", second.getText().toString());

        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
