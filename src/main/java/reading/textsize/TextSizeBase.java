/*
 * Holds one text size level's sizes and margins as public pixel floats. The subclass's
 * TextSizeSpec supplies five of them, while the two margins, margin12 and margin24, are the same
 * for every level.
 */
package reading.textsize;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.DimenRes;

import app.resources2.DimenIds;

public abstract class TextSizeBase {
    public float primaryTextSize;
    public float secondaryTextSize;
    public float tertiarySize;
    public float spacing;
    public float iconSize;
    public float marginSmall;// 小外边距
    public float marginLarge;// 大外边距
    protected Context context;
    protected TextSizeSpec sizes;

    public TextSizeBase(Context context, boolean hasVariant) {
        this.context = context;
        Resources resources = context.getResources();
        // createSizes runs inside this constructor, before subclass field initializers, so
        // implementations may rely only on context and getDimen; context is set first for that.
        this.sizes = createSizes(hasVariant);
        primaryTextSize = sizes.primary;
        tertiarySize = sizes.tertiary;
        spacing = sizes.spacing;
        iconSize = sizes.icon;
        this.secondaryTextSize = sizes.secondary;
        marginSmall = resources.getDimension(DimenIds.margin12);
        marginLarge = resources.getDimension(DimenIds.margin24);
    }

    protected abstract TextSizeSpec createSizes(boolean hasVariant);

    protected float getDimen(@DimenRes int dimenId) {
        return context.getResources().getDimension(dimenId);
    }

}
