// An article's matched words in the server stand-in (api/v2/news/articles/<id>/matched_vocabs): a GET
// answers the words of the asked match_type (learned, unlearned) from server/data/<path>.<type>.json.
package server;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class MatchedVocabs {

    /** Answers an article's matched-words path, or null for any other path. */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.matches("api/v2/news/articles/[^/]+/matched_vocabs") || !"GET".equals(request.getMethod())) {
            return null;
        }
        String body = ApiServer.seed(path + "." + request.getRequestUrl().queryParameter("match_type"));
        return body == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
