/*
 * Sizes TextSizeCache uses for index 1. With hasVariant: primary textsize18, secondary textsize16,
 * tertiary height3, spacing height12; without it: textsize19, textsize15, height5, height13. Icon
 * is textsize17 either way.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel1 extends TextSizeBase{

    public TextSizeLevel1(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        // Only the non-variant branch changes the secondary, to textsize15; every class's variant
        // branch uses textsize16.
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize18),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height3),
                    getDimen(DimenIds.height12),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize19),
                    getDimen(DimenIds.textsize15),
                    getDimen(DimenIds.height5),
                    getDimen(DimenIds.height13),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
