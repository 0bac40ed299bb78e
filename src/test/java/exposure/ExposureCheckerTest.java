/*
 * Checks that ExposureChecker reports a laid-out, shown view as exposed. A 100 by 200 view inside
 * a FrameLayout is measured and laid out. The checker's exposure data is marked paused and active,
 * a check is scheduled and the main looper is advanced 300 ms. The callback must run once and the
 * data must be finished, with a total of 20000, the view's area of 100 times 200 pixels.
 */
package exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.progress.ActiveCondition;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Exposure: a shown, paused, measured view whose conditions hold is reported exposed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExposureCheckerTest {

    @Test
    public void reportsAnActiveShownViewAsExposed() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view, new ViewGroup.LayoutParams(100, 200));
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 200);

        AtomicInteger exposed = new AtomicInteger();
        ExposureChecker checker = new ExposureChecker(view, exposed::incrementAndGet, new ActiveCondition());
        // Both flags are set before scheduling, so the check sees them when it runs.
        checker.getExposureData().setPaused(true);
        checker.getExposureData().setActive(true);
        checker.scheduleCheck();
        // The check is posted rather than run inline, so the looper must be advanced for it to
        // happen.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(1, exposed.get());
        assertTrue(checker.getExposureData().isFinished());
        // 20000 is 100 times 200, the full area of the laid-out view.
        assertEquals(20000, checker.getExposureData().getTotal());
    }
}
