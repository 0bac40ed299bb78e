/*
 * A text span that replaces the paint's typeface for both drawing and measuring, so that measured
 * widths match the drawn glyphs. A given Typeface is set as is. Otherwise a family name is
 * resolved while keeping the paint's current style, and bold or italic that the resolved font
 * lacks is faked. The public constructor accepts only a Typeface, so the family path is reached
 * only through the private constructor.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    @Nullable
    private final Typeface typeface;
    @Nullable
    private final String familyName;

    public CustomTypefaceSpan(@NonNull Typeface typeface) {
        this(null, typeface);
    }

    private void applyFamily(@NonNull Paint paint, @NonNull String fontfamily) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }

        Typeface tf = Typeface.create(fontfamily, oldStyle);
        // These are the style bits the paint asked for but the created font lacks. For example, a
        // BOLD_ITALIC paint with a font providing only BOLD leaves ITALIC, which is then simulated
        // by skewing.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // -0.25 is the horizontal skew Android itself uses for synthetic italics.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    private void applyTypeface(@NonNull Paint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        } else if (familyName != null) {
            applyFamily(paint, familyName);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        applyTypeface(paint);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyTypeface(paint);
    }

    private CustomTypefaceSpan(@Nullable String family, @Nullable Typeface typeface) {
        this.familyName = family;
        this.typeface = typeface;
    }
}
