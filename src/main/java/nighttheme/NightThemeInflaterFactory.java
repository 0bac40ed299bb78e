/*
 * A LayoutInflater factory that swaps plain ImageView tags for NightThemeImageView unless the tag
 * sets ignore_night_theme to true. For every other tag it returns null, which makes the inflater
 * fall back to its default view creation.
 */
package nighttheme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.nightmode.cview.NightThemeImageView;

public class NightThemeInflaterFactory implements LayoutInflater.Factory2 {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Only the exact bare tag "ImageView" matches; fully qualified class names and other image
        // view tags are left to the default inflater.
        if (TextUtils.equals("ImageView", name)) {
            if (!isIgnoreNightTheme(attrs)) {
                return new NightThemeImageView(context, attrs);
            }
        }
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The parent is ignored, so both factory entry points behave the same.
        return onCreateView(name, context, attrs);
    }

    private static boolean isIgnoreNightTheme(AttributeSet attrs) {
        // The flag is read from the app namespace; missing attrs or a missing attribute count as
        // false, so such views are themed.
        return attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto",
                "ignore_night_theme", false);
    }
}
