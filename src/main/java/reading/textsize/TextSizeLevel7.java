/*
 * Sizes TextSizeCache uses for index 7. With hasVariant: primary textsize24, secondary textsize16,
 * tertiary height5, spacing height14; without it: textsize22, textsize18, height6, height11. Icon
 * is textsize17 either way.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel7 extends TextSizeBase{

    public TextSizeLevel7(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize24),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height5),
                    getDimen(DimenIds.height14),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            // The non-variant secondary textsize18 matches level 3's non-variant branch.
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize22),
                    getDimen(DimenIds.textsize18),
                    getDimen(DimenIds.height6),
                    getDimen(DimenIds.height11),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
