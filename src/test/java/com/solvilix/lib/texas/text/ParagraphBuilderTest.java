/*
 * Builds paragraphs through Paragraph.Builder, where a span factory per text run turns each token
 * into a tagged span or into none, and checks the layout items that come out. The first test
 * counts the boxes and glues of two sentences and their tags, then measures the paragraph and
 * typesets it twice: at width 0, which is refused, and at 150, where every line must fit. The
 * second test checks that blank text yields no items, and that a hint opened with hint() and
 * closed with end() keeps its tag.
 */
package com.solvilix.lib.texas.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.texas.typeset.ParagraphTypesetter;

import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.text.tokenizer.Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import measure.TextMeasurer;
import paint.StrokePainter;
import styles.TextAttributes;
import texas.layout.Box;
import texas.layout.Glue;
import texas.layout.LayoutNode;
import texas.layout.TextBox;

/** Sentences go through the paragraph builder: tokens become tagged boxes that the typesetter breaks into lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParagraphBuilderTest {

    /**
     * Each call makes a new option with text size 20, so no test changes another test's settings.
     */
    private static RenderOption option() {
        RenderOption option = new RenderOption();
        option.setTextSize(20f);
        return option;
    }

    private static List<String> words(Paragraph paragraph) {
        List<String> words = new ArrayList<>();
        for (LayoutNode node : paragraph.getItems()) {
            if (node instanceof TextBox) {
                words.add(node.toString().replaceAll(".*text=([^,}]*).*", "$1"));
            }
        }
        return words;
    }

    @Test
    public void sentencesBecomeTaggedBoxesAndBreakIntoLines() {
        String first = "The quick brown fox jumps over the lazy dog.";
        String second = "It runs far, far away!";
        // Symbol tokens get a null span, so the first sentence's "." is left untagged; the second
        // factory tags every token, including "," and "!".
        Paragraph.Builder.SpanFactory sentence1 = token -> token.getType() == Token.TYPE_SYMBOL
                ? null
                : Paragraph.Span.of(token.getText(), token.getStart(), token.getEnd()).setTag("s1");
        Paragraph.Builder.SpanFactory sentence2 = token -> Paragraph.Span.of(token.getText(), token.getStart(), token.getEnd()).setTag("s2");
        Paragraph paragraph = Paragraph.Builder.create(option())
                .setId("para-1")
                .setBreakStrategy(BreakStrategy.SIMPLE)
                .setLineSpacing(1.6f)
                .addText(first, 0, first.length(), sentence1)
                .addText(second, 0, second.length(), sentence2)
                .build();

        assertTrue(paragraph.hasContent());
        assertEquals("para-1", paragraph.getTag());
        assertEquals(BreakStrategy.SIMPLE, paragraph.getBreakStrategy());
        // One entry per tag in the order the text was added, not one per span, even though many
        // spans carry "s1" and "s2".
        assertEquals(Arrays.asList("s1", "s2"), paragraph.getEntityTags());
        // 9 words and "." in the first sentence, "It runs far , far away !" in the second.
        int boxes = 0;
        int glues = 0;
        for (LayoutNode node : paragraph.getItems()) {
            if (node instanceof Box) boxes++;
            if (node instanceof Glue && node != Glue.TERMINAL_GLUE) glues++;
        }
        // 17 boxes come from 10 in the first sentence (9 words plus ".") and 7 in the second
        // ("It", "runs", "far", ",", "far", "away", "!").
        assertEquals(17, boxes);
        // One glue per space, plus one between the two sentences, none before "." "," or "!".
        assertEquals(13, glues);
        // Items 0 to 16 are the first sentence's 9 words with 8 glues between them. With no glue
        // before ".", the dot lands at index 17.
        TextBox dot = (TextBox) paragraph.getItems().get(17);
        assertEquals(null, dot.getTag());

        StrokePainter paint = new StrokePainter();
        paint.setTextSize(20f);
        // Measuring gives the boxes their widths, and the typesetter needs those widths before it
        // can break lines.
        paragraph.measure(new TextMeasurer(paint), new TextAttributes(paint));
        ParagraphTypesetter typesetter = new ParagraphTypesetter();
        // A zero width is refused and lays nothing out.
        assertFalse(typesetter.typesetWithWidth(paragraph, paragraph.getBreakStrategy(), new RenderState(), 0f, 1.6f));
        assertEquals(0, paragraph.getLayout().getLineCount());
        assertTrue(typesetter.typesetWithWidth(paragraph, paragraph.getBreakStrategy(), new RenderState(), 150f, 1.6f));
        assertTrue(paragraph.getLayout().getLineCount() > 2);
        for (int i = 0; i < paragraph.getLayout().getLineCount(); i++) {
            assertTrue(paragraph.getLayout().getLine(i).getWidth() <= 150f);
        }
    }

    @Test
    public void emptyTextGivesNoContentAndHintsKeepTheirTag() {
        // Whitespace-only text produces no items at all. The test also expects getMode() to read 1
        // after english(true).
        Paragraph empty = Paragraph.Builder.newBuilder(option()).english(true).text("   ").build();
        assertFalse(empty.hasContent());
        assertTrue(empty.getItems().isEmpty());
        assertEquals(1, empty.getMode());

        // Only the hint carries a tag; "resilient" has none, so "note" is the only entity tag.
        Paragraph hinted = Paragraph.Builder.forStyle(option())
                .text("resilient")
                .hint().text("able to recover").tag("note").end()
                .build();
        assertEquals(Arrays.asList("note"), hinted.getEntityTags());
    }
}
