/*
 * Opens the default web page activity inside the app's own NewsApplication, so whatever the
 * application sets up at start is in place. The page is then fed native links through its
 * WebViewClient. Each test opens a page and passes one solvilix.native.app link to load. It then
 * reads the last evaluated script, the started activity or the snapshot web view. The recording
 * test also plays the system's part in the permission dialog, granting only what the manifest
 * declares.
 */
package com.solvilix.biz.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.resources2.ResourceIds;
import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;
import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.common.NewsApplication;
import event.EventMessage;
import events.EventHub;

/**
 * The app's start (WebInitializer) hands the web module's page handlers to every default page:
 * the page asks for its web view info, follows the night mode, prepares the speech recorder and can be
 * recorded as a video; its own handlers save a page to the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewsApplication.class)
public class WebInitializerTest {

    /**
     * setup() creates, starts and resumes the page, so its handlers are attached before any link
     * is loaded.
     */
    private static Activity openPage(Intent intent) {
        return Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
    }

    private static WebView webViewOf(Activity page) {
        // The BayWebView is found by its resource id; the shadows work on the platform WebView it
        // wraps.
        BayWebView webView = page.findViewById(ResourceIds.web_view);
        return (WebView) webView.getRawWebView();
    }

    /**
     * Calls the page's WebViewClient the way the WebView does on navigation; true means some
     * handler took the link and the WebView will not load it.
     */
    private static boolean load(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void aDefaultPageGetsItsWebViewInfo() {
        WebView webView = webViewOf(openPage(SolvilixWebPageActivity.createIntent(RuntimeEnvironment.getApplication(), "https://web.reading.example/page")));

        assertTrue(load(webView, "solvilix.native.app://webview/info"));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The info reaches the page as one quoted JSON object argument; only its opening is
        // checked.
        assertTrue(script, script.startsWith("window.nativeBridge&&window.nativeBridge.onGetWebViewInfo&&window.nativeBridge.onGetWebViewInfo('{"));
    }

    @Test
    public void aDefaultPageFollowsTheNightMode() {
        WebView webView = webViewOf(openPage(SolvilixWebPageActivity.createIntent(RuntimeEnvironment.getApplication(), "https://web.reading.example/page")));
        assertNotNull(shadowOf(webView).getJavascriptInterface("nightModeObj"));

        EventMessage message = new EventMessage();
        message.isNightMode = true;
        // Posting on the shared EventHub reaches the page's listener without the test holding any
        // reference to it.
        EventHub.getInstance().post(message);

        assertEquals("window.nightModeObj.onNightModeChanged&&window.nightModeObj.onNightModeChanged(true)",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aDefaultPagePreparesTheSpeechRecorder() {
        WebView webView = webViewOf(openPage(SolvilixWebPageActivity.createIntent(RuntimeEnvironment.getApplication(), "https://web.reading.example/exercise")));

        // The recorder options are JSON, URL-encoded into the recorder query parameter; the aec
        // engine is accepted.
        assertTrue(load(webView, "solvilix.native.app://hivoice/prepare?recorder=" + Uri.encode("{\"engine\":\"aec\"}")));
        assertEquals("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onPrepareSuccess&&window.bayHivoiceRecorder.onPrepareSuccess()",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aPageOfTheAppCanBeRecordedOnceTheUserGrantsStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = openPage(SolvilixWebPageActivity.createIntent(app, "https://web.reading.example/poster-page"));
        WebView webView = webViewOf(page);

        assertTrue(load(webView, "solvilix.native.app://video/create?url=https%3A%2F%2Fweb.app.example%2Fposter&estimated_time=5"));
        // Confirms the dialog; idling the main looper then runs any work queued by the
        // confirmation, such as the permission request read next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The system grants what the user allows of the permissions the manifest asks for on this SDK.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The array starts all zero, which equals PERMISSION_GRANTED, so only undeclared
        // permissions need an explicit PERMISSION_DENIED. For example, a request for two
        // permissions of which only the first is declared gives {0, -1}.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (declared.contains(request.requestedPermissions[i])) {
                // Also grants the declared permission on the shadow application, so later
                // permission checks agree with the result array.
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        // Robolectric does not answer requestPermissions, so the result is handed to the activity
        // by hand, using the request's own code.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        BayWebView snapshotView = page.findViewById(ResourceIds.snapshot_webview);
        assertEquals("https://web.app.example/poster",
                shadowOf((WebView) snapshotView.getRawWebView()).getLastLoadedUrl());
    }

    @Test
    public void aDefaultPageSavesAnotherPageToTheAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted before the page opens, so the save link can go straight to the
        // snapshot screen with no permission step.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = openPage(SolvilixWebPageActivity.createIntent(app, "https://web.reading.example/poster-page"));

        assertTrue(load(webViewOf(page), "solvilix.native.app://webview/capture_url/save_to_album?url=https%3A%2F%2Fweb.app.example%2Fposter"));
        // The snapshot screen is only recorded as the next started intent; it is not created here.
        Intent snapshot = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewSnapshotActivity.class.getName(), snapshot.getComponent().getClassName());
    }
}
