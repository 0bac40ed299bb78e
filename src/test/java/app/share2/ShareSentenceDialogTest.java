/*
 * Shows a ShareSentenceDialog for a sentence card in a plain activity, lays its content view out
 * at a fixed size, and taps the WeChat friend button. The listener records each platform code and
 * file it receives. One call is expected, with code 1 and a single non-empty file, so the tap must
 * produce the card's image as a file before onShareToChannel is called.
 */
package app.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.solvilix.biz.common.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A channel button captures the sentence card to a file and hands it to the listener with the channel code. */
@RunWith(RobolectricTestRunner.class)
public class ShareSentenceDialogTest {

    @Test
    public void wechatFriendSharesTheCardImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app gives StorageUtils its context at boot (AppInitializer).
        StorageUtils.init(activity.getApplication());
        final List<Integer> channels = new ArrayList<>();
        final List<File> files = new ArrayList<>();
        ShareSentenceDialog.ShareData data = new ShareSentenceDialog.ShareData("", "reader", "",
                "A Book", "An Author", "A sentence worth sharing.", "一句话", "#ccd5d8", "#222222");
        // onSaveImage stays empty because only the channel path is under test.
        ShareSentenceDialog dialog = new ShareSentenceDialog(activity, data, new ShareSentenceDialog.ShareListener() {
            @Override
            public void onSaveImage(String sentence, String translate, ShareSentenceDialog dialog) {
            }

            @Override
            public void onShareToChannel(int sharePlatform, String sentence, String translate,
                                         ShareSentenceDialog dialog, ArrayList<File> fileList) {
                channels.add(sharePlatform);
                files.addAll(fileList);
            }
        });
        dialog.show();
        View root = dialog.getContentView();
        // Measuring and laying out at 1080x1920 gives the card a real size before the tap, which
        // matters because the test expects a file with content.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs whatever was posted to the main looper during show and layout, so it has finished
        // before the click.
        ShadowLooper.idleMainLooper();

        root.findViewById(com.solvilix.biz.reading.R.id.iv_wechat_friend).performClick();

        assertEquals(1, channels.size());
        // Code 1 is the platform code this dialog reports for the WeChat friend button.
        assertEquals(1, (int) channels.get(0));
        assertEquals(1, files.size());
        // A non-empty file shows that the image was actually written out, not just created.
        assertTrue(files.get(0).length() > 0);
    }
}
