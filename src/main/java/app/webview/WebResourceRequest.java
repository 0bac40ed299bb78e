/*
 * Engine-neutral view of a web request: its URL, frame, method and headers.
 */
package app.webview;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
