/*
 * Glue whose size follows a source TextBox: width equals the box's width, shrink is 70% of it and
 * stretch is zero, so width 10 can shrink to 3.
 */
package texas.layout;

import androidx.annotation.RestrictTo;

import measure.TextMeasurer;
import styles.TextAttributes;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SymbolGlue extends Glue {
    private TextBox source;

    private SymbolGlue() {
    }

    public static SymbolGlue create(TextBox source) {
        SymbolGlue g = new SymbolGlue();
        g.source = source;
        g.width = source.getWidth();
        g.shrink = g.width * 0.7f;
        g.stretch = 0;
        g.flags = 0;
        return g;
    }

    @Override
    public void applyTo(TextMeasurer impl, TextAttributes value) {
        // The source is measured first, so the glue picks up its new width.
        source.applyTo(impl, value);
        width = source.getWidth();
        shrink = width * 0.7f;
        stretch = 0;
    }

    @Override
    public String toString() {
        return "SymbolGlue{" +
                "mStretch=" + stretch +
                ", mShrink=" + shrink +
                ", mWidth=" + width +
                '}';
    }
}
