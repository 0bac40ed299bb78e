/*
 * Exercises StudyWordsAdapter without an activity: rows are created and bound by calling
 * onCreateViewHolder and onBindViewHolder directly on a themed context. A recording listener
 * captures each callback as a string, so the order of the taps can be checked with one comparison.
 * The second test binds one holder to two different words to check that rebinding clears the
 * pronunciation and the definition cover.
 */
package com.solvilix.news.study;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solvilix.api.vocabularybook.model.VocabularyInfo;
import com.solvilix.base.http.Model;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.study.review.ReviewWordRenderer;
import recycler.BaseViewHolder;
import recycler.ListItem;

/** Daily words study: the rows of today's words, their hidden definitions and the finish button. */
@RunWith(RobolectricTestRunner.class)
public class StudyWordsAdapterTest {

    /**
     * Records each callback as a short string in call order; the image, item and word-list
     * callbacks are also recorded, so any stray call would show in the final comparison.
     */
    private static final class Actions implements StudyWordsAdapter.StudyActionListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onItemClick(int position) { calls.add("item " + position); }
        @Override public void onWordClick(int pos, String vocabId) { calls.add("word " + vocabId); }
        @Override public void onImageClick(ImageView imageView, String imgId, List<String> urlList) { calls.add("image"); }
        @Override public void onWordListClick() { calls.add("word list"); }
        @Override public void onTipClick() { calls.add("tip"); }
        @Override public void onFinishButtonClick() { calls.add("finish"); }
    }

    @Test
    public void showsTheWordsAndReportsTheFinish() {
        // The app theme is applied so that layouts using theme attributes can inflate outside an
        // activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        StudyWordsAdapter adapter = new StudyWordsAdapter(context);
        Actions actions = new Actions();
        adapter.setListener(actions);

        // one word of the daily words, as the server sends it
        ReviewWordRenderer.ReviewWordData word = new ReviewWordRenderer.ReviewWordData(StudyWordsAdapter.TYPE_WORD);
        // Two senses, which the row joins as "pos definition" lines separated by a newline, as the
        // assertion below shows.
        word.vocabularyInfo = Model.fromJson("{\"vocabulary\":{\"vocabulary_id\":\"v1\",\"word\":\"harvest\","
                + "\"senses\":[{\"pos\":\"n.\",\"definition_cn\":\"收获\"},{\"pos\":\"v.\",\"definition_cn\":\"收割\"}]}}",
                VocabularyInfo.class);
        List<ListItem> items = new ArrayList<>();
        items.add(word);
        items.add(new ListItem(StudyWordsAdapter.TYPE_FINISH));
        adapter.setItems(items);
        // The adapter holds exactly the two items given, with nothing added.
        assertEquals(2, adapter.getItemCount());

        // The parent only supplies layout parameters for inflation; it is never attached to a
        // window.
        FrameLayout parent = new FrameLayout(context);
        BaseViewHolder<ListItem, StudyWordsAdapter.StudyActionListener> wordRow =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(wordRow, 0);
        View row = wordRow.itemView;
        assertEquals("harvest", ((TextView) row.findViewById(R.id.tv_word)).getText().toString());
        TextView defn = row.findViewById(R.id.tv_defn);
        assertEquals("n. 收获\nv. 收割", defn.getText().toString());
        // the definition stays covered until the cover is tapped
        assertEquals(View.INVISIBLE, defn.getVisibility());
        row.findViewById(R.id.iv_defn_cover).performClick();
        // The row is bound again before the check, so the visibility read is the one the adapter
        // sets after the tap.
        adapter.onBindViewHolder(wordRow, 0);
        assertEquals(View.VISIBLE, defn.getVisibility());

        // The arrow reports the word's vocabulary id, "v1" here, through onWordClick.
        row.findViewById(R.id.iv_arrow).performClick();
        BaseViewHolder<ListItem, StudyWordsAdapter.StudyActionListener> finishRow =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(finishRow, 1);
        finishRow.itemView.findViewById(R.id.tv_btn).performClick();
        // revealing a definition is counted as a tip
        assertEquals("[tip, word v1, finish]", actions.calls.toString());
    }

    @Test
    public void aRowReboundToAWordWithoutSensesDropsTheOldPronunciationAndCover() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        StudyWordsAdapter adapter = new StudyWordsAdapter(context);
        List<ListItem> items = new ArrayList<>();
        // The first word has a US pronunciation and a sense and the second has neither, so binding
        // the same holder to both shows whether old values are cleared.
        items.add(word("{\"vocabulary_id\":\"v1\",\"word\":\"harvest\",\"sound\":{\"ipa_us\":\"ˈhɑrvɪst\"},"
                + "\"senses\":[{\"pos\":\"n.\",\"definition_cn\":\"收获\"}]}"));
        items.add(word("{\"vocabulary_id\":\"v2\",\"word\":\"meadow\"}"));
        adapter.setItems(items);
        BaseViewHolder<ListItem, StudyWordsAdapter.StudyActionListener> row =
                adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // A word with a pronunciation shows the pronunciation view.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_pron).getVisibility());

        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_pron).getVisibility());
        // A word without senses hides the cover entirely rather than leaving it covering an empty
        // definition.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_defn_cover).getVisibility());
    }

    /**
     * Wraps a vocabulary JSON object in {"vocabulary": ...} before parsing, the same shape the
     * first test builds inline.
     */
    private static ReviewWordRenderer.ReviewWordData word(String vocabulary) {
        ReviewWordRenderer.ReviewWordData word = new ReviewWordRenderer.ReviewWordData(StudyWordsAdapter.TYPE_WORD);
        word.vocabularyInfo = Model.fromJson("{\"vocabulary\":" + vocabulary + "}", VocabularyInfo.class);
        return word;
    }
}
