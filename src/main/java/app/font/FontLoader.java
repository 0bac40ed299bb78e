/*
 * Loads a font resource through ResourcesCompat and returns Typeface.DEFAULT instead whenever the
 * lookup throws.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

public class FontLoader {

    public static Typeface loadFont(Context context, @FontRes int fontResId) {
        try {
            return ResourcesCompat.getFont(context, fontResId);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }
}
