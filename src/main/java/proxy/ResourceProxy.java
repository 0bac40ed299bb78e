/*
 * Lets a web view load resources through OkHttp. shouldProxy accepts only GET requests over http
 * or https, and fetch replays such a request with its headers and wraps the reply as a web
 * resource response. fetch blocks the calling thread until the reply's headers arrive, under the
 * shared client's 15-second connect and read timeouts.
 */
package proxy;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.webview.WebResourceRequest;
import app.webview.WebResourceResponse;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a web view's GET requests with the app's own HTTP client.
 */
public class ResourceProxy {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static boolean shouldProxy(WebResourceRequest request) {
        if (request == null || request.getUrl() == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return false;
        }
        String scheme = request.getUrl().getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static WebResourceResponse fetch(Context context, WebResourceRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
        Map<String, String> headers = request.getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value of the same name, so each request header is
                // set once.
                builder.header(header.getKey(), header.getValue());
            }
        }
        Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            // The response is closed before throwing, since no stream is returned that could
            // release it.
            throw new IOException("empty body");
        }
        MediaType contentType = body.contentType();
        // Parameters are dropped from the type: "text/html; charset=GBK" gives mimeType
        // "text/html" and encoding "GBK"; a missing charset gives "utf-8".
        String mimeType = contentType == null ? "text/plain" : contentType.type() + "/" + contentType.subtype();
        String encoding = contentType == null || contentType.charset() == null ? "utf-8" : contentType.charset().name();
        Map<String, String> responseHeaders = new HashMap<>();
        for (String name : response.headers().names()) {
            // For a header sent more than once, only its last value is kept.
            responseHeaders.put(name, response.header(name));
        }
        // HTTP/2 replies carry no reason phrase, so an empty message becomes "OK".
        String reason = response.message().isEmpty() ? "OK" : response.message();
        // The response is left open; the returned body stream is the only handle that releases it.
        return new WebResourceResponse(mimeType, encoding, response.code(), reason, responseHeaders, body.byteStream());
    }
}
