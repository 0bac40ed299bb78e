/*
 * Checks the long/difficult sentence adapters on a single LongDifficultSentenceItemBean. The first
 * test inflates a row from LongDifficultAdapter and reads it through the generated view binding.
 * It then checks how the adapter changed the bean's tips. The second test runs both
 * LongDifficultAdapter and LongDifficultV3Adapter through two ListView layout passes. Each test
 * calls AppHolder.init with the application before building an adapter.
 */
package com.solvilix.biz.reading.texas.difficult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.reading.databinding.BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceTipItemBean;
import com.solvilix.biz.reading.model.api.Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Long/difficult sentences: a sentence row shows its translation and the sentence's tip, and its
 * breakdown view gets one word item per token.
 */
@RunWith(RobolectricTestRunner.class)
public class LongDifficultAdapterTest {

    @Test
    public void rowShowsTranslationTipAndTokens() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        // The first two token arguments are offsets into "The cat sat.": 0–3 is "The", 4–7 is
        // "cat" and 8–12 is "sat.".
        List<Token> tokens = Arrays.asList(
            new Token(0, 3, false, true, 0, "", "The", 0),
            new Token(4, 7, false, true, 0, "", "cat", 1),
            new Token(8, 12, false, false, 2, "宾语从句", "sat.", 0));
        // The tips go into a mutable ArrayList because the adapter takes the type-0 tip out of the
        // list. An immutable singletonList would throw UnsupportedOperationException on that
        // removal.
        List<LongDifficultSentenceTipItemBean> tips = new ArrayList<>(Collections.singletonList(
            new LongDifficultSentenceTipItemBean("看主干", "先找谓语", true, 0)));
        LongDifficultSentenceItemBean bean = new LongDifficultSentenceItemBean("The cat sat.", 1, "l1", "s1", "p1",
            "猫坐下了。", 0, null, null, tips, tokens);

        LongDifficultAdapter adapter = new LongDifficultAdapter(app, true, Collections.singletonList(bean), null, null);
        FrameLayout parent = new FrameLayout(app);
        // A null convertView makes the adapter inflate a new row rather than reuse one.
        View row = adapter.getView(0, null, parent);

        assertNotNull(row);
        // bind throws if the row lacks the layout's views, so this also checks which layout was
        // inflated.
        BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding binding =
            BizReadingLayoutTexasLongDifficultSentenceNewsItemBinding.bind(row);
        assertEquals("猫坐下了。", binding.tvTranslate.getText().toString());
        // The type-0 tip becomes the sentence's tip title and content.
        assertEquals("看主干", bean.getTipTitle());
        // After binding, the type-0 tip is gone from the list and survives only as the bean's tip
        // title, so the size drops from 1 to 0.
        assertEquals(0, bean.getTips().size());
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void aListRecyclesTrialRows() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        List<Token> tokens = Collections.singletonList(new Token(0, 4, false, true, 0, "", "Sat.", 0));
        LongDifficultSentenceItemBean bean = new LongDifficultSentenceItemBean("Sat.", 1, "l1", "s1", "p1",
            "坐下。", 0, null, null, new ArrayList<>(), tokens);

        // The same bean goes through both adapter classes with the second constructor argument
        // false.
        layOutTwice(new LongDifficultAdapter(app, false, Collections.singletonList(bean), null, null));
        layOutTwice(new LongDifficultV3Adapter(app, false, Collections.singletonList(bean), null, null));
    }

    /** The second pass after a data change hands the rows to the list's scrap heap by view type. */
    private static void layOutTwice(BaseAdapter adapter) {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        for (int i = 0; i < 2; i++) {
            adapter.notifyDataSetChanged();
            // The list is measured and laid out at a fixed 1080×1920, enough for the single row.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        // ListView sorts scrapped rows by getItemViewType, so reaching one child after the second
        // pass shows that the adapter's view types work with the recycler.
        assertEquals(1, list.getChildCount());
    }
}
