/*
 * Opens the share dialog with the channel mask 2|8|16 and lays out its RecyclerView by hand so
 * that view holders exist. It checks that there is one cell per set bit and reads the label of the
 * middle cell. Tapping that cell must report channel 8 exactly once and close the dialog.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The share grid lists one cell per channel bit and a tapped cell shares through that channel. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void tappedCellSharesItsChannelAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> shared = new ArrayList<>();
        // Three bits are set, so the grid has three cells; position 1 holds the middle bit, 8, as
        // the click assertion shows.
        ShareDialog dialog = new ShareDialog(activity, 2 | 8 | 16, new ShareCallback() {
            @Override
            public void onShare(int channel) {
                shared.add(channel);
            }
        }, true, true, true);
        dialog.show();

        RecyclerView list = (RecyclerView) dialog.findViewById(com.solvilix.news.R.id.id_recycler_view);
        // Measuring and laying out the list by hand creates its view holders; without them,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        ShadowLooper.idleMainLooper();

        assertEquals(3, list.getAdapter().getItemCount());
        View qqCell = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("QQ好友", ((TextView) qqCell.findViewById(com.solvilix.news.R.id.id_tv_channel)).getText().toString());
        assertTrue(dialog.isShowing());

        qqCell.performClick();

        assertEquals(1, shared.size());
        assertEquals(8, (int) shared.get(0));
        assertFalse(dialog.isShowing());
    }
}
