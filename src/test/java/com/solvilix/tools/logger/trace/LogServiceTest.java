/*
 * Takes a trace message through two LogService lifetimes. The first is created offline: the
 * message is recorded, handed over through the next started service intent, and left in LogCache
 * when the service is destroyed. A second service created online uploads it and empties the cache.
 * Network state is switched through the connectivity shadow, and awaitUploads waits on the
 * service's executor so assertions run only after queued work has finished. Finally the upload is
 * read back from the local API server.
 */
package com.solvilix.tools.logger.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvilix.base.http.SBClient;
import com.solvilix.tools.logger.common.model.LogMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import server.ApiServer;
import tracelog.LogCache;

/**
 * Trace logs: a message recorded while offline stays buffered, is kept in the cache when the
 * service stops, and goes to the log server, signed, when the service starts again online.
 */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void aMessageRecordedOfflineIsUploadedOnTheNextStart() throws Exception {
        String url = ApiServer.start();
        SBClient.BASE_API_URL = url;
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Saves the default active network before going offline, so it can be restored for the
        // second start.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);

        ServiceController<LogService> first = Robolectric.buildService(LogService.class).create();
        awaitUploads();
        LogService.recordMessage(app, new LogMessage("reader_trace", Collections.<String, Object>singletonMap("page", "home")));
        // recordMessage has started the service; that intent is taken from the shadow application
        // and fed to this controller's startCommand, so the first instance handles the message.
        first.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        first.destroy();
        // After destroy, the unsent message must be the cache's single entry.
        assertEquals(1, LogCache.load(app).size());

        network.setActiveNetworkInfo(online);
        Robolectric.buildService(LogService.class).create();
        awaitUploads();
        assertTrue(LogCache.load(app).isEmpty());
        String sent;
        // The test server returns what was uploaded to api/v1/trace/logs; the text is URL-decoded
        // before the substring checks for the event name, its page value and a sign parameter.
        try (java.io.InputStream in = new URL(url + "api/v1/trace/logs").openStream()) {
            sent = URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
        }
        assertTrue(sent, sent.contains("\"reader_trace\"") && sent.contains("home") && sent.contains("sign="));
    }

    /** Uploads and their results run one after another on the service's own thread. */
    private static void awaitUploads() throws Exception {
        // getExecutor is private and static, since it is invoked with a null receiver. An empty
        // task submitted behind the queued work finishes only after that work has run, and get
        // waits up to 10 seconds for it.
        Method executor = LogService.class.getDeclaredMethod("getExecutor");
        executor.setAccessible(true);
        ((ExecutorService) executor.invoke(null)).submit(() -> { }).get(10, TimeUnit.SECONDS);
    }
}
