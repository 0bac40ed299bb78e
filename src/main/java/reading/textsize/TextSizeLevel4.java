/*
 * Sizes TextSizeCache uses for index 4. With hasVariant: primary textsize21, secondary textsize16,
 * tertiary height4, spacing height14; without it: textsize24, textsize19, height7, height16. Icon
 * is textsize17 either way.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel4 extends TextSizeBase {
    public TextSizeLevel4(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize21),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height4),
                    getDimen(DimenIds.height14),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            // This non-variant branch has the largest spacing id of any class, height16.
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize24),
                    getDimen(DimenIds.textsize19),
                    getDimen(DimenIds.height7),
                    getDimen(DimenIds.height16),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
