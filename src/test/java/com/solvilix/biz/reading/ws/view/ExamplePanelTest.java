/*
 * Checks that the example panel, inflated from its layout, shows the first two of three word
 * examples with a divider between them and a visible "more" view. A click on that view expands the
 * list to all three examples, and a null list hides the panel's root. The tag helper turns raw
 * English and Chinese text into WordTags through the converter, so the assertions see the text
 * after conversion. The steps run in order on one panel, and each step starts from the state the
 * previous one left.
 */
package com.solvilix.biz.reading.ws.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.biz.common.api.V3ExampleSentenceApi;
import com.solvilix.news.R;

import converter.ExampleConverter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vocab.WordTag;

/** Look up a tapped word: the example sentences of the word-search card, two at first, all on "expand all". */
@RunWith(RobolectricTestRunner.class)
public class ExamplePanelTest {

    /**
     * Wraps one English/Chinese pair in API example data and converts it. The English text later
     * shows without its vocab markup, so the tags are removed somewhere between convert and
     * rendering.
     */
    private static WordTag tag(Context context, String en, String cn) {
        V3ExampleSentenceApi.ExampleData data = new V3ExampleSentenceApi.ExampleData();
        data.contentEn = en;
        data.contentCn = cn;
        ExampleSentence sentence = ExampleConverter.convert(data);
        return new WordTag(context, sentence);
    }

    @Test
    public void showsTwoExamplesThenAllOnExpand() {
        // The wrapper gives the inflated views the app theme rather than the bare application's
        // theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.biz_reading_layout_ws_news_example_panel, null);
        ExamplePanel panel = new ExamplePanel(root);

        List<WordTag> tags = new ArrayList<>();
        tags.add(tag(context, "I <vocab>read</vocab> a book.", "我读一本书。"));
        tags.add(tag(context, "She <vocab>reads</vocab> fast.", "她读得快。"));
        tags.add(tag(context, "They <vocab>read</vocab> aloud.", "他们大声朗读。"));
        panel.setExamples(tags, true);

        LinearLayout list = root.findViewById(R.id.layout_example_panel);
        TextView more = root.findViewById(R.id.collins_def_more);
        assertTrue(panel.isVisible());
        assertEquals(View.VISIBLE, more.getVisibility());
        // two examples and the divider between them
        assertEquals(3, list.getChildCount());
        TextView firstEn = list.getChildAt(0).findViewById(R.id.tv_example_en);
        TextView firstCn = list.getChildAt(0).findViewById(R.id.tv_example_cn);
        assertEquals("I read a book.", firstEn.getText().toString());
        assertEquals("我读一本书。", firstCn.getText().toString());

        more.performClick();
        // Three examples plus two dividers make five children. Child 4 is the third example, and
        // its index reads "3", so indexes count examples from 1, not child views.
        assertEquals(5, list.getChildCount());
        TextView index = list.getChildAt(4).findViewById(R.id.ws_tv_example_index);
        assertEquals("3", index.getText().toString());

        // Null takes the hiding path even though the panel was expanded before. The second
        // argument stays true as in the first call.
        panel.setExamples(null, true);
        assertEquals(View.GONE, root.getVisibility());
    }
}
