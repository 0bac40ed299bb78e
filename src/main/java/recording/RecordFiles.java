/*
 * Builds the location of a record file inside the current user's record directory.
 */
package recording;

import android.content.Context;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;

public class RecordFiles {
    public static File recordFile(Context context, String key, String app, String username) {
        // Both methods resolve the same base directory from the user id, 8 and "record", then
        // append recordName.
        String base = StorageUtils.getUserStoragePath(UserHelper.getUserId(context), 8, "record");
        return new File(base, recordName(key, app, username));
    }

    public static String recordPath(Context context, String key, String app, String username) {
        String base = StorageUtils.getUserStoragePath(UserHelper.getUserId(context), 8, "record");
        return base + "/" + recordName(key, app, username);
    }

    public static String recordName(String key, String app, String user) {
        // %1s means a minimum width of 1, not an argument index, so values are used in order and
        // never cut: a, b and c give record_a_b_c, and a null value gives the text null.
        return String.format("record_%1s_%2s_%3s", key, app, user);
    }
}
