/*
 * Size set TextSizeCache builds for index 2 and any unlisted index. Arguments follow
 * TextSizeSpec's order: primary, secondary, tertiary, spacing, icon. With hasVariant the primary
 * steps one size per index, from textsize17 at level 0 to textsize25 at level 8, and textsize19
 * here fills index 2.
 */
package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeDefault extends TextSizeBase{

    public TextSizeDefault(Context context, boolean hasVariant) {
        super(context, hasVariant);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasVariant) {
        if (hasVariant) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize19),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height3),
                    getDimen(DimenIds.height13),
                    getDimen(DimenIds.textsize17)
            );
        } else {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize20),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height5),
                    getDimen(DimenIds.height14),
                    getDimen(DimenIds.textsize17)
            );
        }
    }
}
