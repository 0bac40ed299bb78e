/*
 * Tests how NewsParagraphDecorImpl places side icons when one sentence carries both a hot mark and
 * a user's mark with a sticker. A two-line paragraph is typeset by hand with the text engine. The
 * decor gets a render config holding the hot sentence and the marked sentence, plus a loaded
 * sticker. After layoutContent, the test reads the private itemsByParagraph map by reflection and
 * counts the icons placed for that paragraph.
 */
package com.solvilix.biz.reading.book.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.texas.typeset.ParagraphTypesetter;

import com.solvilix.biz.reading.model.api.HotMarkedSentence;
import com.solvilix.biz.reading.model.api.MarkSentencePos;
import com.solvilix.biz.reading.model.api.MarkedSentence;
import com.solvilix.biz.reading.model.api.Sticker;
import com.solvilix.biz.reading.texas.RenderConfig;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import common.RenderPadding;
import measure.TextMeasurer;
import paint.StrokePainter;
import styles.TextAttributes;
import texas.layout.Glue;
import texas.layout.Penalty;
import texas.layout.TextBox;
import texas.layout.TextParagraph;

/** Side icons of a news article: stickers of the user's marks and the hot-mark icon. */
@RunWith(RobolectricTestRunner.class)
public class NewsParagraphDecorImplTest {
    /**
     * Three four-letter words at offsets 0, 5 and 10, so a loop stepping by 5 lands on each word
     * start.
     */
    private static final String TEXT = "aaaa bbbb cccc";

    /**
     * Builds a position inside sentence s1; the test passes character offsets here, and also the
     * value -1 as the hot mark's end.
     */
    private static MarkSentencePos pos(int position) {
        MarkSentencePos pos = new MarkSentencePos();
        pos.sentenceId = "s1";
        pos.position = position;
        return pos;
    }

    /** "aaaa bbbb" on the first line and "cccc" on the second, all of sentence s1. */
    private static Paragraph typeset() {
        StrokePainter paint = new StrokePainter();
        paint.setTextSize(20f);
        TextMeasurer measurer = new TextMeasurer(paint);
        TextAttributes attributes = new TextAttributes(paint);
        TextParagraph layout = TextParagraph.obtain();
        layout.getStyle().loadFrom(new RenderOption());
        Paragraph paragraph = new Paragraph(layout);
        paragraph.setTag("p1");
        // start takes 0, 5 and 10; each box covers [start, start + 4) and carries a SentenceSpan
        // of p1/s1 over the same range, so every word belongs to sentence s1.
        for (int start = 0; start < TEXT.length(); start += 5) {
            TextBox box = TextBox.obtain(TEXT, start, start + 4, null, new SentenceSpan("p1", "s1", TEXT, start, start + 4), null, null);
            box.applyTo(measurer, attributes);
            paragraph.add(box);
            Glue glue = Glue.createDefault();
            glue.applyTo(measurer, attributes);
            // After the second word (start 5), a terminal glue and then a forced break end the
            // first line, which gives the two lines asserted below; the other words are followed
            // by a measured default glue.
            paragraph.add(start == 5 ? Glue.TERMINAL_GLUE : glue);
            if (start == 5) paragraph.add(Penalty.FORCE_BREAK);
        }
        // The closing terminal glue and forced break end the paragraph after "cccc".
        paragraph.add(Glue.TERMINAL_GLUE);
        paragraph.add(Penalty.FORCE_BREAK);
        // A width of 1000 is far wider than the three words need, so only the forced break splits
        // lines; the two asserts stop the test if typesetting fails or the break is not honoured.
        assertTrue(new ParagraphTypesetter().typesetWithWidth(paragraph, BreakStrategy.BALANCED, new RenderState(), 1000f, 0f));
        assertEquals(2, layout.getLineCount());
        return paragraph;
    }

    @Test
    public void aStickerAfterAHotIconOnItsLineKeepsLaterLinesFreeOfASecondHotIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotMarkedSentence hot = new HotMarkedSentence();
        hot.id = "h1";
        hot.sentenceIds = Collections.singletonList("s1");
        hot.start = pos(0);
        hot.end = pos(-1);
        MarkedSentence marked = new MarkedSentence();
        marked.id = "m1";
        marked.sentenceIds = Collections.singletonList("s1");
        marked.start = pos(5);
        marked.end = pos(9);
        marked.sticker = new Sticker();
        marked.sticker.id = "st";
        RenderConfig config = new RenderConfig(0, false) {
        };
        // The hot mark starts at offset 0 on the first line, and the user's mark covers offsets 5
        // to 9, "bbbb", which is also on the first line.
        config.setHotSentences(Collections.singletonMap("s1", hot));
        config.setMarkedSentences(Collections.singletonMap("s1", Collections.singletonList(marked)));
        Sticker loaded = new Sticker();
        loaded.id = "st";
        // The sticker given to setStickers has the same id "st" as the mark's sticker and carries
        // a drawable.
        loaded.drawable = new ColorDrawable(Color.RED);
        NewsParagraphDecorImpl decor = new NewsParagraphDecorImpl(new TexasView(activity), config, null);
        decor.setStickers(Collections.singletonList(loaded));

        Paragraph paragraph = typeset();
        decor.layoutContent(paragraph, new RenderPadding(0, 0, 1000, 100), new RenderPadding(0, 0, 1000, 100));

        // itemsByParagraph is private, so it is read by reflection; renaming that field breaks
        // this test at run time, not at compile time.
        Field field = NewsParagraphDecorImpl.class.getDeclaredField("itemsByParagraph");
        field.setAccessible(true);
        // One item is expected for the paragraph even though sentence s1 continues onto the second
        // line.
        assertEquals(1, ((Map<?, List<?>>) field.get(decor)).get(paragraph).size());
    }
}
