package com.solvilix.tools.logger.trace;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.solvilix.tools.logger.common.model.LogMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a user action as a "trace" message (page, action, user, extra) and hands it to the
 * LogService, which uploads it with the other buffered logs.
 */
public class BayTraceLogger {

    private static BayTraceLogger instance;
    private final Context context;

    private BayTraceLogger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BayTraceLogger getInstance(Context context) {
        if (instance == null) {
            instance = new BayTraceLogger(context);
        }
        return instance;
    }

    public void trace(String page, String action, long userId, String extra) {
        Map<String, Object> info = new HashMap<>();
        info.put("page", page);
        info.put("action", action);
        info.put("user_id", userId);
        info.put("extra", extra);
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra("type", "message");
        intent.putExtra("data", new Gson().toJson(new LogMessage("trace", info)));
        context.startService(intent);
    }
}
