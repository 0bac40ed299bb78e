/*
 * Accumulates elapsed time for one user and key across start/stop pairs and stores the total
 * through SharedPrefsUtil under "remain_time" + userId + key. The constructor loads the stored
 * total, start marks a timestamp, stop adds the interval and saves it, and clear deletes the entry
 * and zeroes the total.
 */
package reading.floating;

import android.content.Context;
import android.os.SystemClock;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;

import logging.Logger;

/**
 * 按用户和 key 累计使用时长
 */
public class TimeKeeper {
    private static final String LOG_TAG = "UsedTimeSyncSystemTk";
    private final Context context;
    private long usedTime;// 已使用时长
    private long startTime;
    private boolean running = false;
    private String userId = "";
    private final String key;

    public TimeKeeper(Context context, String key) {
        this.context = context;
        this.key = key;
        // Read once, so a later user change keeps writing under this user's entry.
        userId = String.valueOf(UserHelper.getUserId(context));
        usedTime = loadUsedTime();
        Logger.info(LOG_TAG, "time keep init used time:" + usedTime);
    }

    public void clear() {
        String groupKey = "remain_time" + userId + key;
        Logger.info(LOG_TAG, "time keep clear");
        SharedPrefsUtil.remove(context, groupKey);
        usedTime = 0;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reads the stored total, so an interval that is still running is not included.
     */
    public long loadUsedTime() {
        String groupKey = "remain_time" + userId + key;
        long used = SharedPrefsUtil.getLong(context, groupKey, 0);
        Logger.info(LOG_TAG, "getUsedTime:" + used);
        return used;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // elapsedRealtime counts milliseconds since boot and ignores wall-clock changes: a start
        // at 10000 and a stop at 25000 add 15000.
        startTime = SystemClock.elapsedRealtime();
        Logger.info(LOG_TAG, "start at: " + startTime);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        long end = SystemClock.elapsedRealtime();
        usedTime += end - startTime;
        Logger.info(LOG_TAG, "stop duration:" + usedTime);
        String groupKey = "remain_time" + userId + key;
        SharedPrefsUtil.setLong(context, groupKey, usedTime);
    }

}
