package interceptor;

import android.content.Context;

import java.io.IOException;

import app.webview.WebResourceRequest;
import app.webview.WebResourceResponse;
import proxy.ResourceProxy;

/**
 * Takes the other GET sub-requests of a page (not the page itself) through the app's client.
 */
public class FallbackResourceInterceptor {

    public static boolean canIntercept(WebResourceRequest request) {
        return ResourceProxy.shouldProxy(request) && !request.isForMainFrame();
    }

    public static WebResourceResponse intercept(Context context, WebResourceRequest request) throws IOException {
        return ResourceProxy.fetch(context, request);
    }
}
