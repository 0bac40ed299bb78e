/*
 * Decides whether a web sub-request goes through ResourceProxy by looking at the file extension of
 * its URL path, and fetches it when it does. A request passes only if ResourceProxy.shouldProxy
 * accepts it first.
 */
package interceptor;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import app.webview.WebResourceRequest;
import app.webview.WebResourceResponse;
import proxy.ResourceProxy;

/**
 * Takes the page's static resources (scripts, styles, images, fonts) through the app's client.
 */
public class PrimaryResourceInterceptor {

    /**
     * These are compared against the end of the lower-cased path, so ".woff2" needs its own entry:
     * "font.woff2" ends with "woff2", not with ".woff".
     */
    private static final String[] EXTENSIONS = {".js", ".css", ".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".woff", ".woff2", ".ttf"};

    public static boolean canIntercept(WebResourceRequest request) {
        if (!ResourceProxy.shouldProxy(request)) {
            return false;
        }
        String path = request.getUrl().getPath();
        // A URL without a path is never taken.
        if (path == null) {
            return false;
        }
        // Locale.ROOT makes the case folding independent of the device language, so "LOGO.PNG"
        // matches ".png" on every device.
        path = path.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is the same fetch as FallbackResourceInterceptor. An IOException goes to the caller.
     */
    public static WebResourceResponse intercept(Context context, WebResourceRequest request) throws IOException {
        return ResourceProxy.fetch(context, request);
    }
}
