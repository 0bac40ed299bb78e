/*
 * Sends a dump request with BackendService.sendDumpRequest and checks that the last broadcast
 * resolves to BackendService as a registered receiver. The receiver is then called directly, with
 * a native loader that fails, to show that it starts no worker and leaves the dump file alone.
 */
package com.solvilix.lib.mm.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solvilix.lib.mm.NativeLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * Memory monitor: a heap dump request is a broadcast to the app's own registered receiver, which
 * starts no worker while the native memory library can't be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServiceTest {

    @Test
    public void aDumpRequestReachesTheReceiverWhichWaitsForTheNativeLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File hprof = new File(app.getCacheDir(), "primary.hprof");
        assertTrue(hprof.createNewFile());

        BackendService.sendDumpRequest(app, hprof.getAbsolutePath(), 1, app.getCacheDir().getAbsolutePath());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the request just sent; earlier ones in the shadow application
        // may come before it.
        Intent request = sent.get(sent.size() - 1);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(request, 0);
        assertEquals(BackendService.class.getName(), receivers.get(0).activityInfo.name);

        // The loader reports failure for any library names, so the receiver cannot load its native
        // code.
        NativeLoader.setLoader((context, soNames) -> false);
        new BackendService().onReceive(app, request);
        // No live thread named "mm_backend" means no worker thread was started.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread.getName().equals("mm_backend"));
        }
        // The dump file is left in place.
        assertTrue(hprof.exists());
    }
}
