/*
 * Measures text boxes, glue and hyphen penalties against a 20px StrokePainter, then builds them
 * into Lines with Line.LineBuilder. The tests check widths, stretch ratios, hyphenation and
 * paragraph bookkeeping. setUp gives every test a fresh measurer and attributes over the same
 * paint. box() cuts words out of TEXT by character range and measures them at once. buildLine
 * obtains a builder, adds the nodes in order, builds the line and releases the builder, so a test
 * gets a finished Line without holding the builder.
 */
package texas.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvilix.lib.texas.text.BreakStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import measure.TextMeasurer;
import paint.StrokePainter;
import styles.TextAttributes;

/** The Texas layout nodes: boxes, glue and penalties measured and built into lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineBuilderTest {
    /**
     * hello spans 0..5 and world spans 6..11. Index 5 is the space, which the tests model as Glue
     * rather than as a box.
     */
    private static final String TEXT = "hello world";
    private TextMeasurer measurer;
    private TextAttributes attributes;

    @Before
    public void setUp() {
        StrokePainter paint = new StrokePainter();
        paint.setTextSize(20f);
        measurer = new TextMeasurer(paint);
        attributes = new TextAttributes(paint);
    }

    /**
     * Measures the box right away, so callers can read its width and height as soon as it is
     * returned.
     */
    private TextBox box(int start, int end) {
        TextBox box = TextBox.obtain(TEXT, start, end, null, null, null, null);
        box.applyTo(measurer, attributes);
        return box;
    }

    @Test
    public void wordsAndGlueMakeAJustifiedLine() {
        TextBox hello = box(0, 5);
        TextBox world = box(6, 11);
        assertTrue(hello.hasFlag(256));
        assertTrue(hello.getWidth() > 0 && hello.getHeight() > 0);

        Glue space = Glue.createDefault();
        space.applyTo(measurer, attributes);
        assertEquals(attributes.getSpaceWidth(), space.getWidth(), 0.001f);
        assertEquals(attributes.getSpaceStretch(), space.getStretch(), 0.001f);

        Line.LineBuilder builder = Line.LineBuilder.obtain();
        builder.add(hello);
        builder.add(space);
        builder.add(world);
        float natural = hello.getWidth() + space.getWidth() + world.getWidth();
        // BALANCED is given 10 pixels more than the natural width, and the builder reaches that
        // target width by stretching the glue.
        Line line = builder.build(BreakStrategy.BALANCED, natural + 10f, 0f);
        // The builder is released once the Line is built, and the Line and its nodes stay readable
        // afterwards, as the asserts below show.
        builder.release();

        assertEquals(3, line.size());
        assertEquals(2, line.indexOf(world));
        assertEquals(natural + 10f, line.getWidth(), 0.001f);
        // the 10 extra pixels are spread over the glue's stretch
        assertEquals(10f / space.getStretch(), line.getRatio(), 0.001f);
        // Ascent equals the taller word's height, so here a box's full height counts as ascent.
        assertEquals(Math.max(hello.getHeight(), world.getHeight()), line.getAscent(), 0.001f);

        // SIMPLE gets the same target width but leaves the line at its natural width with ratio 0,
        // so only BALANCED stretches.
        Line simple = buildLine(BreakStrategy.SIMPLE, natural + 10f, hello, space, world);
        assertEquals(natural, simple.getWidth(), 0.001f);
        assertEquals(0f, simple.getRatio(), 0f);
    }

    @Test
    public void forcedBreakKeepsTheLastLineUnstretched() {
        TextBox hello = box(0, 5);
        Glue space = Glue.createDefault();
        space.applyTo(measurer, attributes);
        // TERMINAL_GLUE ends the paragraph, so the 500px of room are not filled and the ratio
        // stays 0. getCount is 3 for the four nodes added, so the terminal glue is not counted.
        Line line = buildLine(BreakStrategy.BALANCED, 500f, hello, space, box(6, 11), Glue.TERMINAL_GLUE);
        assertEquals(0f, line.getRatio(), 0f);
        assertEquals(3, line.getCount());
    }

    @Test
    public void flaggedPenaltyAddsAHyphenToTheLastBox() {
        TextBox hel = box(0, 3);
        Penalty hyphen = Penalty.createHyphen(50f, hel, null);
        hyphen.applyTo(measurer, attributes);
        assertTrue(hyphen.isFlagged());
        assertEquals(attributes.getHyphenWidth(), hyphen.getWidth(), 0.001f);

        // The line ends at the flagged penalty, so its last box is a hyphenated copy of hel rather
        // than hel itself. The 300px width leaves room to spare.
        Line line = buildLine(BreakStrategy.BALANCED, 300f, hel, hyphen);
        TextBox last = (TextBox) line.getBox(line.getCount() - 1);
        assertEquals("hel-", last.toString());
        assertTrue(last.isHyphenated());
        // the box of the paragraph itself is left as it was
        assertFalse(hel.isHyphenated());
    }

    @Test
    public void aSecondHyphenOnOneBoxIsRefused() {
        TextBox hel = box(0, 3);
        Penalty hyphen = Penalty.createHyphen(50f, hel, null);
        hyphen.applyTo(measurer, attributes);
        // appendHyphen runs on a copy so hel stays untouched. The first call succeeds, and the
        // second must throw IllegalStateException with exactly the message checked below.
        TextBox copy = TextBox.obtainCopy(hel);
        copy.appendHyphen(hyphen);
        try {
            copy.appendHyphen(hyphen);
            fail("a box takes one hyphen");
        } catch (IllegalStateException expected) {
            assertEquals("set text span penalty twice", expected.getMessage());
        }
    }

    @Test
    public void paragraphKeepsItsLinesUntilCleared() {
        TextParagraph paragraph = TextParagraph.obtain();
        paragraph.addLine(buildLine(BreakStrategy.SIMPLE, 300f, box(0, 5)));
        paragraph.addLine(buildLine(BreakStrategy.SIMPLE, 300f, box(6, 11)));
        assertEquals(2, paragraph.getLineCount());
        // a line prints its words once it has been placed
        assertEquals("\n\n", paragraph.toString());
        // Each line's toString ends in a newline whether or not it is placed. Once bounds are set,
        // each line prints its words before that newline.
        paragraph.getLine(0).setBounds(new common.Bounds(0, 0, 100, 20));
        paragraph.getLine(1).setBounds(new common.Bounds(0, 30, 100, 50));
        assertEquals("hello\nworld\n", paragraph.toString());
        // After assignIds the first box's flags are non-zero, and the test does not pin an exact
        // value.
        paragraph.assignIds();
        assertTrue(paragraph.getLine(0).getBox(0).getFlags() != 0);
        // clearLines empties the line list but keeps the paragraph. Only release recycles it,
        // after which isRecycled is true.
        paragraph.clearLines();
        assertEquals(0, paragraph.getLineCount());
        paragraph.release();
        assertTrue(paragraph.isRecycled());
    }

    /**
     * Shared build path for tests that need no intermediate checks. The third build argument is
     * always 0f here.
     */
    private static Line buildLine(BreakStrategy strategy, float width, LayoutNode... nodes) {
        Line.LineBuilder builder = Line.LineBuilder.obtain();
        for (LayoutNode node : nodes) {
            builder.add(node);
        }
        Line line = builder.build(strategy, width, 0f);
        builder.release();
        return line;
    }
}
