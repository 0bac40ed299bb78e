/*
 * Reports whether HotLoadActivity has a hot load pending.
 */
package hotload;

import android.app.Activity;

import com.solvilix.biz.hotload.ui.HotLoadActivity;

public class HotLoadChecker {

    public static boolean needHotLoad(Activity activity) {
        // Reads a static flag, so the activity argument does not change the result.
        return HotLoadActivity.isPending();
    }
}
