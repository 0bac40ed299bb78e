// The core words shown before reading an article, on the server stand-in (GET reader/core_word_popup?article_id=):
// answers the asked article's words from server/data/reader/core_word_popup/<article_id>.json, or none for an
// article without that seed.
package server;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class CoreWordPopup {

    /** Answers the asked article's core words, or null for any other request. */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.equals("reader/core_word_popup") || !"GET".equals(request.getMethod())) {
            return null;
        }
        String body = ApiServer.seed(path + "/" + request.getRequestUrl().queryParameter("article_id"));
        return ApiServer.json(body != null ? body : "{\"total\": 0, \"objects\": [], \"tag\": null}");
    }
}
