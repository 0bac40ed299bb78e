/*
 * Small helpers: one replaces a null list with an immutable empty list, and one tests for a vendor
 * large-screen system feature.
 */
package app.widget.util;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class CommonUtils {

    public static <T> List<T> nullToEmpty(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    public static boolean isLargeScreen(Context context) {
        return context.getPackageManager().hasSystemFeature("oplus.feature.largescreen");
    }
}
