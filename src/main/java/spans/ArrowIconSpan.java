/*
 * Draws a drawable resource inside text at the vertical middle of the font's ascent-to-descent
 * band rather than on the baseline.
 */
package spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * An arrow icon drawn in a line of text, centred on the text's height.
 */
public class ArrowIconSpan extends ImageSpan {

    public ArrowIconSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative. Example: ascent -40, descent 10, icon 20 high
        // gives y-15-10 = y-25, putting the icon's middle at y-15.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // save and restore keep the translate from moving whatever is drawn after the span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
