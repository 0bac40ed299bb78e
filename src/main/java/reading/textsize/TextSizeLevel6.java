/*
 * Sizes TextSizeCache uses for index 6: primary textsize23 with hasVariant or textsize20 without,
 * tertiary height4 or height5, and spacing height14 or height10, so switching the flag off narrows
 * the spacing.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel6 extends TextSizeBase{

    public TextSizeLevel6(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    /**
     * Index 6 in TextSizeCache. Secondary textsize16 and icon textsize17 are fixed, while primary,
     * tertiary and spacing follow the hasVariant flag.
     */
    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize23),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height4),
                    getDimen(DimenIds.height14),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            // Apart from TextSizeDefault, this is the only non-variant branch whose secondary
            // stays at textsize16, as in every variant branch.
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize20),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height5),
                    getDimen(DimenIds.height10),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
