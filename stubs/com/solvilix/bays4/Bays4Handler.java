// Stand-in for the app's native text decoder (its native library is not in the tree): it decodes nothing.
package com.solvilix.bays4;

import android.content.Context;

public class Bays4Handler {

    public static void init(Context context) {
    }

    /**
     * Without the native decoder the text is handed back as it came.
     */
    public static String convert(String text) {
        return text;
    }
}
