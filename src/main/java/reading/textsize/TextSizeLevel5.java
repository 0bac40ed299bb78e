/*
 * Sizes TextSizeCache uses for index 5. With hasVariant: primary textsize22, secondary textsize16,
 * spacing height14; without it: textsize19, textsize15, height10. From this level on the variant
 * primary is the larger one, so turning hasVariant off shrinks the main text here.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel5 extends TextSizeBase{

    /**
     * hasVariant is the value TextSizeCache passes to every level. Tertiary height4 and icon
     * textsize17 do not depend on it.
     */
    public TextSizeLevel5(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize22),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height4),
                    getDimen(DimenIds.height14),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            // Spacing height10 is the smallest non-variant spacing, shared with level 6.
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize19),
                    getDimen(DimenIds.textsize15),
                    getDimen(DimenIds.height4),
                    getDimen(DimenIds.height10),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
