package com.solvilix.biz.reading.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Sets a typeface to span the length of CharSequence
 */
class CustomTypefaceSpan : MetricAffectingSpan {

    private val familyName: String?
    private val typeface: Typeface?

    constructor(typeface: Typeface) : this(null, typeface)

    /**
     * @param family The font family for this typeface. Examples include
     * "monospace", "serif", and "sans-serif"
     */
    private constructor(family: String?, typeface: Typeface?) {
        familyName = family
        this.typeface = typeface
    }

    /**
     * Apply the CustomTypefaceSpan to a font by family (or fontName)
     */
    private fun applyFontFamily(paint: Paint, family: String) {
        val oldStyle: Int
        val old = paint.typeface
        if (old == null) {
            oldStyle = 0
        } else {
            oldStyle = old.style
        }

        val fontTypeface = Typeface.create(family, oldStyle)
        // Style bits the old typeface had but the created font lacks get faked. For example,
        // BOLD_ITALIC (3) with a BOLD font (1) gives 3 and ~1 = 2, so only italic is faked.
        val fakeStyle = oldStyle and fontTypeface.style.inv()
        if ((fakeStyle and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true
        }
        if ((fakeStyle and Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, like a synthetic italic.
            paint.textSkewX = -0.25f
        }
        paint.typeface = fontTypeface
    }

    /**
     * Apply the CustomTypefaceSpan to a paint
     */
    private fun applyTypeface(paint: Paint) {
        if (typeface != null) {
            // A given typeface replaces the paint's typeface outright. The previous style is not
            // carried over or faked.
            paint.typeface = typeface
        } else if (familyName != null) {
            applyFontFamily(paint, familyName)
        }
    }

    /**
     * The updateDrawState method inherited from CharacterStyle and is called
     * by methods and Layout to modify the Paint used for rendering text
     * attached to this character style.  We override it here to apply
     * the CustomTypefaceSpan.
     */
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }

    /**
     * The updateMeasureState method is similar in purpose to the inherited
     * method, but is called when measuring the text.  We override it
     * here to apply the CustomTypefaceSpan.
     */
    override fun updateMeasureState(paint: TextPaint) {
        // Measuring applies the same typeface as drawing, so measured widths match the drawn text.
        applyTypeface(paint)
    }

}
