/*
 * Builds selector color lists and applies tints to drawables through DrawableCompat.
 */
package tinting;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class TintUtils {
    public static ColorStateList createColorStateList(int normal, int selected) {
        // ColorStateList picks the first matching state set, so the empty catch-all set must come
        // last. Pressed, focused and selected map to the selected color; every other state maps to
        // normal.
        final int[][] states = new int[4][];
        final int[] colors = new int[4];
        int i = 0;

        states[i] = new int[]{android.R.attr.state_pressed};
        colors[i] = selected;
        i++;

        states[i] = new int[]{android.R.attr.state_focused};
        colors[i] = selected;
        i++;

        states[i] = new int[]{android.R.attr.state_selected};
        colors[i] = selected;
        i++;

        states[i] = new int[]{};
        colors[i] = normal;

        return new ColorStateList(states, colors);
    }

    public static Drawable tintDrawableWithColor(Drawable drawable, int color) {
        // Wraps one color into a list that applies to every state.
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    /**
     * mutate keeps the tint from spreading to other drawables that share the same state. If
     * anything throws, for example on a null drawable, the input is returned untinted.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList color) {
        try {
            Drawable wrapDrawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(wrapDrawable, color);
            drawable = DrawableCompat.unwrap(wrapDrawable);
        } catch (Exception ignored) {
        }
        return drawable;
    }
}
