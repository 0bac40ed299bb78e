/*
 * Wraps a Typeface in a TypefaceSpan; that constructor needs API level 28 or later.
 */
package span.util;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanFactory {
    public static TypefaceSpan create(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
