package reading.textsize;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

/**
 * Process-wide cache of size levels, keyed by index and variant flag. Each instance reads its dimensions only once,
 * when it is built.
 */
public class TextSizeCache {
    private static SparseArray<TextSizeBase> sTextSizeCache;

    /**
     * Empties the cache so the next get builds new instances from the current resources.
     */
    public static void clearCache() {
        if (sTextSizeCache != null) {
            sTextSizeCache.clear();
        }
    }

    @NonNull
    public static TextSizeBase get(Context context, int index, boolean hasVariant) {
        if (sTextSizeCache == null) {
            sTextSizeCache = new SparseArray<>();
        }
        int key = (index << 1) | (hasVariant ? 1 : 0);
        TextSizeBase size = sTextSizeCache.get(key);
        if (size != null) {
            return size;
        }
        // Index 2 has no class of its own. It and any unlisted index get a TextSizeDefault cached
        // under that index and flag.
        switch (index) {
            case 0:
                size = new TextSizeLevel0(context, hasVariant);
                break;
            case 1:
                size = new TextSizeLevel1(context, hasVariant);
                break;
            case 3:
                size = new TextSizeLevel3(context, hasVariant);
                break;
            case 4:
                size = new TextSizeLevel4(context, hasVariant);
                break;
            case 5:
                size = new TextSizeLevel5(context, hasVariant);
                break;
            case 6:
                size = new TextSizeLevel6(context, hasVariant);
                break;
            case 7:
                size = new TextSizeLevel7(context, hasVariant);
                break;
            case 8:
                size = new TextSizeLevel8(context, hasVariant);
                break;
            default:
                size = new TextSizeDefault(context, hasVariant);
                break;
        }
        sTextSizeCache.put(key, size);
        return size;
    }
}
