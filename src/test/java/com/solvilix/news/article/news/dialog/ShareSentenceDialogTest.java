/*
 * Checks the sentence-card share dialog from the news reader. The test builds share data, shows
 * the dialog over a plain activity, and gives its content a fixed size. It then taps the WeChat
 * Moments button and records what the share listener receives: the channel code, the sentence text
 * and the card files, one of which must be a non-empty file.
 */
package com.solvilix.news.article.news.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.news.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Sharing a sentence card from the news reader: a channel button captures the card to a file and hands it over with the channel code. */
@RunWith(RobolectricTestRunner.class)
public class ShareSentenceDialogTest {

    /**
     * Only the share callback is checked; onSaveImage is left empty, so a call to it would go
     * unnoticed.
     */
    @Test
    public void wechatMomentSharesTheCardImage() {
        // The app's start-up hands the storage helper the application; the card file is written there.
        StorageUtils.init(RuntimeEnvironment.getApplication());
        // The lists are final so the anonymous listener below can append to them; each assertion
        // then reads what one click produced.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> channels = new ArrayList<>();
        final List<String> sentences = new ArrayList<>();
        final List<File> files = new ArrayList<>();
        // Only the English sentence comes back in the share callback, as the assertion on
        // sentences shows; the remaining arguments just fill the card.
        ShareSentenceDialog.ShareData data = new ShareSentenceDialog.ShareData("", "reader", "",
                "A News Title", "350词 Science B1", "A sentence worth sharing.", "一句值得分享的话", null, null);
        ShareSentenceDialog dialog = new ShareSentenceDialog(activity, data, new ShareSentenceDialog.OnShareListener() {
            @Override
            public void onShareImages(int type, String content, ShareSentenceDialog dialog, ArrayList<File> fileList) {
                channels.add(type);
                sentences.add(content);
                files.addAll(fileList);
            }

            @Override
            public void onSaveImage(String content, ShareSentenceDialog dialog) {
            }
        });
        dialog.show();
        View root = dialog.getContentView();
        // The content view gets a real 1080 by 1920 size before the click, so the card has its
        // full dimensions when it is captured to a file.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idling the main looper runs any posted layout or drawing work before the button is
        // pressed.
        ShadowLooper.idleMainLooper();

        root.findViewById(R.id.iv_wechat_moment).performClick();

        assertEquals(1, channels.size());
        // The Moments button is expected to report channel code 2.
        assertEquals(2, (int) channels.get(0));
        assertEquals("A sentence worth sharing.", sentences.get(0));
        assertEquals(1, files.size());
        // A zero-length file would mean the capture wrote nothing, so the size is checked as well
        // as the count.
        assertTrue(files.get(0).length() > 0);
    }
}
