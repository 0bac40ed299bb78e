/*
 * Shows the audio-type popup over a bare activity's content view and checks the highlight and the
 * pick. Before the pick the raw label carries the highlight colour and podcast does not. Clicking
 * podcast reports type 1 to the listener, moves the highlight to podcast and detaches the popup's
 * content. Main-looper idles after setup, show and click let the queued layout and dismissal run.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.solvilix.news.R;
import com.solvilix.news.databinding.LayoutAudioTypeSelectPopupWindowBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The audio type popup: shows at an anchor with the current type marked, a pick reports and closes. */
@RunWith(RobolectricTestRunner.class)
public class AudioTypePopupWindowTest {

    @Test
    public void pickingPodcastReportsTypeOneAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        // Lets the activity lay out the anchor, so it has a window token before the popup is shown
        // against it.
        ShadowLooper.idleMainLooper();

        AudioTypePopupWindow popup = new AudioTypePopupWindow(activity);
        List<Integer> picked = new ArrayList<>();
        popup.setListener(picked::add);
        LayoutAudioTypeSelectPopupWindowBinding binding =
                LayoutAudioTypeSelectPopupWindowBinding.bind(popup.getContentView());
        // The labels the real layout carries; an empty popup measures 0 and cannot be placed.
        binding.tvTypeRaw.setText("raw");
        binding.tvTypePodcast.setText("podcast");
        popup.showAt(anchor, 0);
        ShadowLooper.idleMainLooper();

        int highlighted = ContextCompat.getColor(activity, R.color.color_95d054);
        assertEquals(highlighted, binding.tvTypeRaw.getCurrentTextColor());
        assertTrue(binding.tvTypePodcast.getCurrentTextColor() != highlighted);
        assertTrue(popup.getContentView().getWindowToken() != null);

        binding.tvTypePodcast.performClick();
        ShadowLooper.idleMainLooper();

        // The listener receives the numeric type, and exactly one call is recorded for the single
        // click.
        assertEquals(List.of(1), picked);
        assertEquals(highlighted, binding.tvTypePodcast.getCurrentTextColor());
        assertFalse(popup.getContentView().isAttachedToWindow());
    }
}
