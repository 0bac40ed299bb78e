package com.solvilix.tools.logger.trace;

import android.content.Context;

import com.solvilix.tools.logger.common.model.LogMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a user action as a "trace" message: the screen, the action, the user and an extra note
 * go to LogService, which uploads them.
 */
public class BayTraceLogger {

    private static volatile BayTraceLogger instance;
    private final Context context;

    private BayTraceLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BayTraceLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (BayTraceLogger.class) {
                if (instance == null) {
                    instance = new BayTraceLogger(context);
                }
            }
        }
        return instance;
    }

    public void trace(String page, String action, long userId, String extra) {
        Map<String, Object> info = new HashMap<>();
        info.put("page", page);
        info.put("action", action);
        info.put("user_id", userId);
        info.put("extra", extra);
        LogService.recordMessage(context, new LogMessage("trace", info));
    }
}
