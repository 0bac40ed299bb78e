/*
 * Sizes TextSizeCache uses for index 3. With hasVariant: primary textsize20, secondary textsize16,
 * tertiary height4, spacing height14; without it: textsize22, textsize18, height7, height15. Icon
 * is textsize17 either way.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel3 extends TextSizeBase{

    public TextSizeLevel3(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize20),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height4),
                    getDimen(DimenIds.height14),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            // The non-variant primary textsize22 is two steps above the variant's textsize20, a
            // wider gap than the one step at levels 0 and 1.
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize22),
                    getDimen(DimenIds.textsize18),
                    getDimen(DimenIds.height7),
                    getDimen(DimenIds.height15),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
