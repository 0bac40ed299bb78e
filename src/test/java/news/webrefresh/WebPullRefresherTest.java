package news.webrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The desk's subscription feed is a web page in a pull-to-refresh layout: asking for the content
 * view starts the spinner and loads the feed page with the day/night flag.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPullRefresherTest {

    @Test
    public void contentViewLoadsTheFeedPage() {
        Activity activity = Robolectric.buildActivity(BizActivity.class).setup().get();
        WebPullRefresher refresher = new WebPullRefresher(activity);

        View content = refresher.getContentView();

        assertTrue(content instanceof SwipeRefreshLayout);
        assertTrue(((SwipeRefreshLayout) content).isRefreshing());
        BayWebView webView = findWebView(content);
        assertNotNull(webView);
        assertEquals("https://web.reading.example/reading-next/app/desk/subscription?is_night_mode=false",
                webView.getUrl());
        // A second call gives the same layout and starts no second load.
        assertEquals(content, refresher.getContentView());
    }

    private static BayWebView findWebView(View view) {
        if (view instanceof BayWebView) {
            return (BayWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BayWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
