package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.solvilix.biz.common.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.widget.util.MediaFileUtils;

/**
 * The picture share dialog: a captured page is saved as the share picture, the dialog shows it
 * above the share channels, and a tapped channel is passed to the callback.
 */
// Legacy graphics: the dialog reads the picture size with BitmapFactory.decodeFile, which in native
// graphics needs java.io opened to the tests.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class SharePicDialogTest {

    @Test
    public void capturedPageIsSharedThroughTheTappedChannel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app gives StorageUtils its context at boot (AppInitializer).
        StorageUtils.init(activity.getApplication());
        ScrollView scrollView = new ScrollView(activity);
        TextView text = new TextView(activity);
        text.setText("A page worth sharing");
        scrollView.addView(text);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        scrollView.layout(0, 0, 400, scrollView.getMeasuredHeight());

        SharePicDialog.captureScrollView(scrollView);
        assertTrue(new File(MediaFileUtils.getSharePicPath()).length() > 0);

        final List<Integer> shared = new ArrayList<>();
        SharePicDialog dialog = new SharePicDialog(activity, 1 | 2 | 4 | 8, new ShareCallback() {
            @Override
            public void onShare(int channel) {
                shared.add(channel);
            }
        }, true, true, true);
        dialog.show();
        RecyclerView list = (RecyclerView) dialog.findViewById(com.solvilix.news.R.id.id_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        ShadowLooper.idleMainLooper();

        // the picture keeps the captured page's shape
        View picture = dialog.findViewById(com.solvilix.news.R.id.id_iv_share_img);
        for (int i = 0; i < 100 && picture.getHeight() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(picture.getWidth() * scrollView.getHeight() / 400f, picture.getHeight(), 2f);
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(1, shared.size());
        assertEquals(1, (int) shared.get(0));
        assertFalse(dialog.isShowing());
    }
}
