/*
 * Sizes TextSizeCache uses for index 0. With hasVariant: primary textsize17, secondary textsize16,
 * tertiary height3, spacing height11; without it: textsize18, textsize14, height4, height12. Icon
 * is textsize17 either way.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel0 extends TextSizeBase {

    public TextSizeLevel0(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        // As in levels 1, 3 and 4 and TextSizeDefault, the variant primary is smaller than the
        // non-variant one; levels 5 to 8 reverse this.
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize17),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height3),
                    getDimen(DimenIds.height11),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize18),
                    getDimen(DimenIds.textsize14),
                    getDimen(DimenIds.height4),
                    getDimen(DimenIds.height12),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
