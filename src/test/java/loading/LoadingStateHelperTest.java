/*
 * Checks loading and failure states and the retry a tap gives. In the first test, showLoading on
 * an IndicatorWrapper shows an overlay at child 1 with its loading view at overlay child 0.
 * showFailure hides that view, a tap on the failure view at overlay child 1 calls the listener
 * once, and hideIndicator hides the overlay. The second test wraps a view with
 * LoadingStateHelper.wrap and shows the error. The view must sit in a frame at its old index with
 * the error view beside it, and release must leave only the view.
 */
package loading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.biz.common.cview.IndicatorWrapper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Loading and failure states over a screen part, and the retry a tap on the failure gives.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingStateHelperTest {

    @Test
    public void aTapOnTheFailureRetriesAndContentShowsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndicatorWrapper wrapper = new IndicatorWrapper(activity);
        TextView content = new TextView(activity);
        wrapper.addView(content);
        activity.setContentView(wrapper);
        AtomicInteger retries = new AtomicInteger();
        wrapper.setOnHandleFailureListener(retries::incrementAndGet);

        wrapper.showLoading();
        // The overlay follows the content at index 0, so it is child 1.
        ViewGroup overlay = (ViewGroup) wrapper.getChildAt(1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While loading, the overlay's first child, the loading view, is visible.
        assertEquals(View.VISIBLE, overlay.getChildAt(0).getVisibility());

        wrapper.showFailure();
        View failure = overlay.getChildAt(1);
        // Showing the failure hides the loading view.
        assertEquals(View.GONE, overlay.getChildAt(0).getVisibility());
        failure.performClick();
        // One tap gives exactly one retry callback.
        assertEquals(1, retries.get());

        wrapper.hideIndicator();
        // Hiding the indicator hides the whole overlay, leaving the content visible.
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void wrappingAPlainViewKeepsItsPlaceInTheParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View before = new View(activity);
        TextView list = new TextView(activity);
        root.addView(before);
        root.addView(list);
        activity.setContentView(root);

        // wrap puts a frame where the view stood, at index 1 after the earlier sibling.
        LoadingStateHelper helper = LoadingStateHelper.wrap(list);
        helper.showError();
        ViewGroup frame = (ViewGroup) root.getChildAt(1);
        // The wrapped view becomes the frame's first child, and the error view its second.
        assertEquals(list, frame.getChildAt(0));
        assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());

        helper.release();
        // release removes the error view and leaves the wrapped view alone in the frame.
        assertEquals(1, frame.getChildCount());
    }
}
