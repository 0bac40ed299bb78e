package com.solvilix.lib.mm;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solvilix.lib.mm.backend.BackendService;
import com.solvilix.lib.mm.hprof.Hprof;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Acts on the native memory checks: a problem code (Issue.CODE_*) dumps the heap into a fresh
 * workspace and hands it to BackendService; the processed Issue is reported as an analytics event.
 */
public class MemoryMonitor {

    private static Boolean debug;

    public static boolean isDebug() {
        Boolean d = debug;
        return d != null && d;
    }

    public static void handleCheckResult(Context context, String process, int code) {
        if (debug == null) {
            debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        // Codes at or below CODE_MANUAL mean the check found nothing.
        if (code <= Issue.CODE_MANUAL) {
            return;
        }
        File ws = new File(context.getCacheDir(), "mm" + File.separator + System.currentTimeMillis());
        if (!ws.exists() && !ws.mkdirs()) {
            return;
        }
        String hprof = new File(ws, "primary.hprof").getAbsolutePath();
        Hprof.dumpHprof(hprof);
        BackendService.sendDumpRequest(context, hprof, code, ws.getAbsolutePath());
    }

    public static void reportIssue(Context context, String process, Issue issue) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("process", process);
            properties.put("code", issue.getCode());
            properties.put("reason", issue.getReason());
            properties.put("raw_size", issue.getRawSize());
            properties.put("shrink_size", issue.getShrinkSize());
            properties.put("zip_size", issue.getZipSize());
            properties.put("used_ms", issue.getUsedMs());
            properties.put("hprof_path", issue.getHprofPath());
        } catch (JSONException ignore) {
        }
        SensorsDataAPI.sharedInstance().track("MemoryIssue", properties);
    }
}
