/*
 * Tests LongDifficultSentenceDialog for members and non-members. Sentence beans with a breakdown
 * are grouped under paragraph p1 in a ChapterRenderConfig, where setCompact stands for membership,
 * and the dialog is opened on one of them. The member test lays the window out at 1080 by 1920,
 * reads the tab RecyclerView's MultiTypeAdapter and the single row in the container through view
 * binding, and clicks tabs. The non-member test binds the trial row and clicks its two purchase
 * buttons.
 */
package com.solvilix.biz.reading.book.article.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.book.article.dialog.TabRenderer.TabItem;
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding;
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.SentenceBreakdownBean;
import com.solvilix.biz.reading.model.api.SentenceBreakdownStem;
import com.solvilix.biz.reading.texas.ChapterRenderConfig;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.recycler.MultiTypeAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Long/difficult sentences of an article: the window opens on the tapped sentence with one tab per
 * sentence and a last handout tab; a member sees the sentence's breakdown card and translation, a
 * tap on another tab switches to it and the handout tab closes the window through the reader.
 * Without membership the purchase buttons show and hand the tap to the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class LongDifficultSentenceDialogTest {

    /**
     * Extends KeyPointDialogTest.Recorder so the onFlag counter is inherited; only onToggleFlag is
     * overridden.
     */
    static class Recorder extends KeyPointDialogTest.Recorder {
        final List<Boolean> purchases = new ArrayList<>();

        @Override
        public void onToggleFlag(boolean visible) {
            // The purchase buttons report through onToggleFlag; as the second test asserts, the
            // tip button passes false and the answer button passes true.
            purchases.add(visible);
        }
    }

    /**
     * All sentences share the same English text; only the ids ("l1" gives sentence id "sl1" and
     * breakdown id "bl1") and the translation differ, so the translation text shows which sentence
     * a row displays.
     */
    private static LongDifficultSentenceItemBean sentence(String id, String translation) {
        LongDifficultSentenceItemBean bean = new LongDifficultSentenceItemBean("The cat sat on the mat.", 1, id,
                "s" + id, "p1", translation, 0, null, null, new ArrayList<>(), new ArrayList<>());
        SentenceBreakdownBean breakdown = new SentenceBreakdownBean("b" + id, "a1", "s" + id, "p1",
                "The cat sat on the mat.", false, 0, new SentenceBreakdownStem("The cat sat", "主谓", "主干"),
                new ArrayList<>(), translation);
        // The same translation text is also set as the breakdown's decrypted translation.
        breakdown.setSentenceTranslationDecryption(translation);
        bean.setBreakdown(breakdown);
        return bean;
    }

    private static LongDifficultSentenceDialog open(FragmentActivity activity, boolean member, Recorder recorder,
                                                    LongDifficultSentenceItemBean... sentences) {
        Map<String, List<LongDifficultSentenceItemBean>> map = new LinkedHashMap<>();
        // All sentences go under paragraph p1, in the order they are passed.
        map.put("p1", Arrays.asList(sentences));
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        config.setLongSentences(map);
        // Membership is set here by the test only: the reader sets it from the article's data.
        config.setCompact(member);
        return new LongDifficultSentenceDialog(activity, config, recorder);
    }

    /**
     * Measures and lays out the dialog's decor view at exactly 1080 by 1920 so the RecyclerView
     * has a size and binds its tab holders; findViewHolderForAdapterPosition returns null for a
     * position that has no bound holder.
     */
    private static void layout(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idle so work posted during layout runs before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberSeesTheBreakdownAndSwitchesSentencesByTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Recorder recorder = new Recorder();
        LongDifficultSentenceItemBean first = sentence("l1", "猫坐在垫子上。");
        LongDifficultSentenceItemBean second = sentence("l2", "第二句的译文。");
        LongDifficultSentenceDialog dialog = open(activity, true, recorder, first, second);

        dialog.show(second);
        // getLatestDialog returns the dialog Robolectric saw shown most recently, so this relies
        // on show opening a Dialog window.
        Dialog window = ShadowDialog.getLatestDialog();
        layout(window);
        RecyclerView tabs = window.findViewById(R.id.tabs);
        FrameLayout container = window.findViewById(R.id.container);
        MultiTypeAdapter adapter = (MultiTypeAdapter) tabs.getAdapter();
        // Two sentences plus the handout tab make three tabs.
        assertEquals(3, adapter.getItemCount());
        // show(second) must select index 1, the tab of the second sentence.
        assertTrue(((TabItem<?>) adapter.getItem(1)).selected);
        // The container holds only the row of the selected sentence.
        assertEquals(1, container.getChildCount());
        BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding row =
                BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding.bind(container.getChildAt(0));
        assertEquals("第二句的译文。", row.tvTranslate.getText().toString());
        // One breakdown card, matching the single breakdown set on the bean.
        assertEquals(1, row.containerBreakdownCards.getChildCount());

        // Clicking tab 0 switches to the first sentence; the layout call that follows lets the
        // container show the new row.
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(window);
        assertTrue(((TabItem<?>) adapter.getItem(0)).selected);
        // Rebinds from the container's current first child so the check reads the row now shown.
        row = BizReadingLayoutTexasLongDifficultSentenceNewsItemV3Binding.bind(container.getChildAt(0));
        assertEquals("猫坐在垫子上。", row.tvTranslate.getText().toString());

        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The handout tab, at index 2, reports through onFlag exactly once.
        assertEquals(1, recorder.flags);
    }

    @Test
    public void withoutMembershipThePurchaseButtonsGoToTheReader() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Recorder recorder = new Recorder();
        LongDifficultSentenceItemBean only = sentence("l3", "译文。");
        // With compact set to false, the container holds the trial row, which uses a different
        // binding class from the member row.
        open(activity, false, recorder, only).show(only);
        Dialog window = ShadowDialog.getLatestDialog();
        FrameLayout container = window.findViewById(R.id.container);
        BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding row =
                BizReadingLayoutTexasLongDifficultSentenceTrialNewsItemV3Binding.bind(container.getChildAt(0));
        // No layout pass is needed here, because the buttons are clicked directly rather than
        // through RecyclerView holders.
        row.btnMembershipPurchaseTip.performClick();
        row.btnMembershipPurchaseAnswer.performClick();
        // false then true matches the click order: tip first, then answer.
        assertEquals(Arrays.asList(false, true), recorder.purchases);
    }
}
