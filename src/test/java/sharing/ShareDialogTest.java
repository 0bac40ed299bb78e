/*
 * Builds the share picker through DefaultSharingSdk inside a Robolectric activity and shows it. It
 * then checks that four channel codes give five rows. Tapping the second row must report code 4 to
 * the listener and dismiss the dialog.
 */
package sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.display2.Showable;
import app.sharing.DefaultSharingSdk;

/**
 * The channel picker from the sharing SDK: it lists the asked channels plus copy-link, and a tap
 * reports the channel's code and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void pickerListsChannelsAndReportsThePickedCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects every value the listener receives, so the final assertion also proves the tap
        // was reported exactly once.
        final List<Integer> picked = new ArrayList<>();
        List<Integer> channels = new ArrayList<>(Arrays.asList(8, 4, 2, 1));
        Showable view = new DefaultSharingSdk().createShareView(activity, channels,
                new Showable.Listener() {
                    @Override
                    public void onIndexChanged(int newIndex) {
                        picked.add(newIndex);
                    }
                }, false, false, false);
        view.show();
        ShadowLooper.idleMainLooper();

        // The cast shows that the Showable returned by DefaultSharingSdk is the ShareDialog
        // itself.
        ShareDialog dialog = (ShareDialog) view;
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.channel_list);
        // The four channels given plus the copy-link row make five.
        assertEquals(5, list.getAdapter().getItemCount());

        // A RecyclerView creates no child views until it is measured and laid out, and
        // getChildAt(1) would return null without this step. The width is fixed at 1080, while
        // AT_MOST 1920 lets the height follow the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        // Row 1 maps to channels.get(1), which is 4, so the channel rows keep the order of the
        // given list.
        assertEquals(Arrays.asList(4), picked);
        assertFalse(dialog.isShowing());
    }
}
