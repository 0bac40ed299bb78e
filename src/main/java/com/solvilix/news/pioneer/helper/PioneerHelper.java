package com.solvilix.news.pioneer.helper;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shared steps of the read-mode screens.
 */
public final class PioneerHelper {

    private PioneerHelper() {
    }

    /**
     * The page was read to its end: tells the reader it counts in the reading record.
     */
    public static void onFinishRead(Activity activity) {
        Toast.makeText(activity, "已计入阅读记录", Toast.LENGTH_SHORT).show();
    }
}
