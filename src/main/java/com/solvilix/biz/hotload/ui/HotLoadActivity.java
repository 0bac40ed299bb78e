/*
 * Marks a reload in HotLoadState and, when a flavor was set, renames that flavor's patch file by
 * appending .loaded. It then clears the pending flag and ends the reload mark. Last, it restarts
 * the app's launcher activity in a fresh task and closes itself. The pending flag and flavor are
 * static fields set through the setters and are volatile, so a write from one thread is seen by
 * the others.
 */
package com.solvilix.biz.hotload.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import hotload.HotLoadState;

/**
 * Applies the pending patch, then starts the app again from its launcher.
 */
public class HotLoadActivity extends Activity {
    private static volatile boolean sPending;
    private static volatile String sFlavor;

    public static void setPending(boolean pending) {
        sPending = pending;
    }

    public static boolean isPending() {
        return sPending;
    }

    public static void setFlavor(String flavor) {
        sFlavor = flavor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotLoadState.setReloading(this, true);
        // Without a flavor no patch file is touched, but the pending flag is still cleared and the
        // app still restarts.
        if (sFlavor != null) {
            File patch = HotLoadState.getPatchFile(this, sFlavor);
            patch.renameTo(new File(patch.getParentFile(), patch.getName() + ".loaded"));
        }
        setPending(false);
        HotLoadState.setReloading(this, false);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The launch intent is null when the package has no launcher activity; then this activity
        // only finishes.
        if (launchIntent != null) {
            // NEW_TASK with CLEAR_TASK drops the task's existing activities, so the launcher
            // activity starts alone in a new task.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchIntent);
        }
        finish();
    }
}
