/*
 * Holds the values of one intercepted response, set once in the constructor and read back through
 * plain getters; the short constructor fills in a success status for callers that only have a body
 * to return.
 */
package app.webview;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Engine-neutral answer to an intercepted request: status, headers and body stream.
 */
public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final int statusCode;
    private final String reasonPhrase;
    private final Map<String, String> responseHeaders;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        // Delegates with status 200, reason "OK" and an empty, unmodifiable header map, so a
        // caller supplies only type, encoding and stream.
        this(mimeType, encoding, 200, "OK", Collections.<String, String>emptyMap(), data);
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                               Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        // The caller's map is stored by reference, so later changes to it show through
        // getResponseHeaders.
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public InputStream getData() {
        return data;
    }
}
