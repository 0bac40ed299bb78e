package reading.textsize;

import android.content.Context;

import app.resources2.DimenIds;

public class TextSizeLevel5 extends TextSizeBase{

    /**
     * The flag is named hasDescription here, but it receives the same hasVariant value
     * TextSizeCache passes to every level. Tertiary height4 and icon textsize17 do not depend on
     * it.
     */
    public TextSizeLevel5(Context context, boolean hasDescription) {
        super(context, hasDescription);
    }

    @Override
    protected TextSizeSpec createSizes(boolean hasDescription) {
        if (hasDescription) {
            return new TextSizeSpec(
                    getDimen(DimenIds.textsize22),
                    getDimen(DimenIds.textsize16),
                    getDimen(DimenIds.height4),
                    getDimen(DimenIds.height14),
                    getDimen(DimenIds.textsize17)
            );
        } else {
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
