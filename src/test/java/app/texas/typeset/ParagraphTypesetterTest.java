/*
 * Builds one paragraph from TEXT as boxes, glue and penalties, measured with a paint of text size
 * 20. It then runs ParagraphTypesetter on it at a width of 200 with the balanced and the simple
 * break strategies. The balanced test checks that every line has the full width, that lines go
 * down the page, that the last line is not stretched and that every word survives; the simple test
 * checks that no line is wider than 200. A zero width must be refused, and the last test selects
 * the tagged box with MatchSelectionVisitor after typesetting.
 */
package app.texas.typeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.texas.selection.MatchSelectionVisitor;

import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.RenderState;
import com.solvilix.lib.texas.renderer.selection.ParagraphSelection;
import com.solvilix.lib.texas.renderer.selection.Selection;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import measure.TextMeasurer;
import paint.StrokePainter;
import styles.TextAttributes;
import texas.layout.Box;
import texas.layout.Glue;
import texas.layout.Line;
import texas.layout.Penalty;
import texas.layout.TextBox;
import texas.layout.TextParagraph;

/** The Texas typesetters break a paragraph into lines, place them, and the selection visitors mark boxes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParagraphTypesetterTest {
    /**
     * Thirteen words with single spaces between them and none at either end, which the word
     * splitting in paragraph() relies on.
     */
    private static final String TEXT = "the quick brown fox jumps over the lazy dog and runs far away";
    private TextMeasurer measurer;
    private TextAttributes attributes;

    @Before
    public void setUp() {
        StrokePainter paint = new StrokePainter();
        // The measurer and the attributes share this one paint, so boxes and glue are all sized
        // with the same text size.
        paint.setTextSize(20f);
        measurer = new TextMeasurer(paint);
        attributes = new TextAttributes(paint);
    }

    private Paragraph paragraph() {
        TextParagraph layout = TextParagraph.obtain();
        RenderOption option = new RenderOption();
        option.setTextSize(4f);
        layout.getStyle().loadFrom(option);
        Paragraph paragraph = new Paragraph(layout);
        int start = 0;
        // Walks TEXT word by word. end is the next space, or the text's end for the last word, and
        // start then skips that one space. For example, start 0 finds the space at 3, adds the box
        // for the, adds a glue and goes on from 4.
        while (start < TEXT.length()) {
            int end = TEXT.indexOf(' ', start);
            if (end < 0) {
                end = TEXT.length();
            }
            String word = TEXT.substring(start, end);
            // Only the box for fox gets the tag animal, which the match test uses to pick it out.
            // The box is given TEXT with start and end offsets.
            TextBox box = TextBox.obtain(TEXT, start, end, null, word.equals("fox") ? "animal" : null, null, null);
            box.applyTo(measurer, attributes);
            paragraph.add(box);
            // Glue goes only between words, so no glue follows away before the terminal glue.
            if (end < TEXT.length()) {
                Glue glue = Glue.createDefault();
                glue.applyTo(measurer, attributes);
                paragraph.add(glue);
            }
            start = end + 1;
        }
        // Terminal glue and then a forced break close the paragraph, so the last line ends here;
        // the ratio check below expects that line not to be stretched.
        paragraph.add(Glue.TERMINAL_GLUE);
        paragraph.add(Penalty.FORCE_BREAK);
        return paragraph;
    }

    @Test
    public void balancedBreaksJustifyEveryLineButTheLast() {
        Paragraph paragraph = paragraph();
        float width = 200f;
        assertTrue(new ParagraphTypesetter().typesetWithWidth(paragraph, BreakStrategy.BALANCED, new RenderState(), width, 0f));
        TextParagraph layout = paragraph.getTextParagraph();
        assertTrue(layout.getLineCount() > 1);
        StringBuilder words = new StringBuilder();
        float top = -1;
        for (int i = 0; i < layout.getLineCount(); i++) {
            Line line = layout.getLine(i);
            // Each line, the last one included, must report the given width to within 0.01.
            assertEquals(width, line.getWidth(), 0.01f);
            // Tops must grow strictly, so lines are stacked downward in order; top starts at -1 so
            // that a first line at 0 passes.
            assertTrue(line.getBounds().top > top);
            top = line.getBounds().top;
            words.append(line).append(' ');
        }
        // A ratio of exactly 0 on the last line means its glue is neither stretched nor shrunk.
        assertEquals(0f, layout.getLine(layout.getLineCount() - 1).getRatio(), 0f);
        // Each line's string is joined and runs of spaces are collapsed, so the result can be
        // compared with TEXT; a lost, doubled or reordered word would fail.
        assertEquals(TEXT, words.toString().trim().replaceAll(" +", " "));
    }

    @Test
    public void simpleBreaksKeepNaturalWidthsWithinTheLine() {
        Paragraph paragraph = paragraph();
        assertTrue(new ParagraphTypesetter().typesetWithWidth(paragraph, BreakStrategy.SIMPLE, new RenderState(), 200f, 0f));
        TextParagraph layout = paragraph.getTextParagraph();
        assertTrue(layout.getLineCount() > 1);
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Simple breaking only has to keep each line within the width, not fill it.
            assertTrue(layout.getLine(i).getWidth() <= 200f);
        }
    }

    @Test
    public void aWidthOfZeroIsRefused() {
        // A zero width makes the typesetter return false rather than throw.
        assertFalse(new ParagraphTypesetter().typesetWithWidth(paragraph(), BreakStrategy.BALANCED, new RenderState(), 0f, 0f));
    }

    @Test
    public void matchVisitorSelectsTheBoxesOfTheTag() throws Exception {
        Paragraph paragraph = paragraph();
        new ParagraphTypesetter().typesetWithWidth(paragraph, BreakStrategy.BALANCED, new RenderState(), 200f, 0f);
        // Index 6 is the fourth box, because boxes and glue alternate: the, glue, quick, glue,
        // brown, glue, fox.
        Box fox = (Box) paragraph.getItems().get(6);
        assertEquals("fox", fox.toString());

        MatchSelectionVisitor visitor = new MatchSelectionVisitor();
        // The predicate matches boxes whose tag equals the anchor's tag; with fox as the anchor,
        // only its own box carries animal.
        visitor.configure((anchor, box) -> anchor.getTag() != null && anchor.getTag().equals(box.getTag()), fox);
        visitor.initSelection(Selection.Type.SELECTION, new Selection.Styles(0xff00ff00, 0xff000000), paragraph, new RenderState());
        visitor.commitSelection(paragraph);

        assertTrue(visitor.isMatched());
        // The selection is read back from the paragraph after commitSelection.
        ParagraphSelection selection = paragraph.getSelection(Selection.Type.SELECTION);
        assertNotNull(selection);
        assertTrue(selection.containsBox(fox));
        // One line, because fox is the only box that matches.
        assertEquals(1, selection.getLineCount());
    }
}
