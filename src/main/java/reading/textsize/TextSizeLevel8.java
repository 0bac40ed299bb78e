/*
 * Sizes for index 8: primary textsize25 with hasVariant, the largest primary any class uses, or
 * textsize24 without; secondary textsize16 or textsize19; spacing height15 or height12.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel8 extends TextSizeBase{

    public TextSizeLevel8(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    /**
     * Index 8 is the highest index TextSizeCache maps to its own class. Tertiary height6 and icon
     * textsize17 are shared.
     */
    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize25),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height6),
                    getDimen(DimenIds.height15),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            // The non-variant primary and secondary, textsize24 and textsize19, match level 4's
            // non-variant branch; only tertiary and spacing differ.
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize24),
                    getDimen(DimenIds.textsize19),
                    getDimen(DimenIds.height6),
                    getDimen(DimenIds.height12),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
