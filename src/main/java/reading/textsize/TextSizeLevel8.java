package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel8 extends TextSizeBase{

    public TextSizeLevel8(Context context, boolean hasDescription) {
        super(context, hasDescription);
    }

    /**
     * Index 8 is the highest index TextSizeCache maps to its own class. Tertiary height6 and icon
     * textsize17 are shared, and hasDescription is the cache's hasVariant flag.
     */
    @Override
    protected TextSizeSpec createSizes(boolean hasDescription) {
        if (hasDescription) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize25),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height6),
                    getDimen(DimenIds.height15),
                    getDimen(DimenIds.textsize17)
            );
        } else {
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
