/*
 * Checks that MagnifierProvider.create, given a TextView in a live activity, returns the
 * MagnifierApi29 implementation under the test's SDK, then dismisses it.
 */
package magnifier;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The magnifier compat: on API 29+ the provider gives the platform magnifier, sized from the texas dimen. */
@RunWith(RobolectricTestRunner.class)
public class MagnifierProviderTest {

    @Test
    public void providerGivesThePlatformMagnifierOnNewApis() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        view.setText("magnify me");
        activity.setContentView(view);

        // The type returned depends on the running API level; this assertion expects the API 29
        // implementation.
        MagnifierCompat magnifier = MagnifierProvider.create(view);
        assertTrue(magnifier instanceof MagnifierApi29);
        magnifier.dismiss();
    }
}
