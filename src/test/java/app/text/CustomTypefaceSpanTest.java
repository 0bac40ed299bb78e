/*
 * Attaches a CustomTypefaceSpan to part of a SpannableString, then applies the span to fresh
 * TextPaints for drawing and for measuring. The second test probes CjkCharUtils with single
 * characters for CJK script, hyphen and punctuation.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;

import app.text2.CjkCharUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text helpers: a typeface span sets the paint's typeface; CJK and hyphen checks on code points. */
@RunWith(RobolectricTestRunner.class)
public class CustomTypefaceSpanTest {

    @Test
    public void spanSetsItsTypefaceForDrawingAndMeasuring() {
        Typeface mono = Typeface.MONOSPACE;
        CustomTypefaceSpan span = new CustomTypefaceSpan(mono);
        SpannableString text = new SpannableString("Read 读书");
        // Offsets 5 to 7 cover the two CJK characters after the Latin word and its space; each is
        // one UTF-16 unit.
        text.setSpan(span, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Finding exactly one span shows it attaches like any ordinary span.
        assertEquals(1, text.getSpans(0, text.length(), CustomTypefaceSpan.class).length);

        TextPaint draw = new TextPaint();
        span.updateDrawState(draw);
        // assertSame needs the very typeface instance given to the span, not merely an equal one.
        assertSame(mono, draw.getTypeface());
        TextPaint measure = new TextPaint();
        // Measuring must use the same typeface as drawing, or measured widths would not match the
        // drawn text.
        span.updateMeasureState(measure);
        assertSame(mono, measure.getTypeface());
    }

    @Test
    public void cjkCodePointsAreTold() {
        assertTrue(CjkCharUtils.isCjkCodePoint("读".codePointAt(0)));
        // A Hangul syllable passes too, so the check covers Korean as well as Chinese.
        assertTrue(CjkCharUtils.isCjkCodePoint("한".codePointAt(0)));
        assertFalse(CjkCharUtils.isCjkCodePoint('a'));
        // Only the ASCII hyphen counts as a hyphen, not the en dash.
        assertTrue(CjkCharUtils.isHyphen('-'));
        assertFalse(CjkCharUtils.isHyphen('\u2013'));
        // The ASCII comma counts as punctuation, while a plain letter does not.
        assertTrue(CjkCharUtils.isPunctuation(','));
        assertFalse(CjkCharUtils.isPunctuation('x'));
    }
}
