// The article the server stand-in recommends once one is read (news/words_transfer/reco_article): a POST
// ({"article_id": ...}, sent when the reader finishes an article) tells it that article was read; a GET answers the
// first of the retrieved articles (news/retrieve/articles.json) not read yet, and 404 (the path has no seed) before any
// article was read.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class WordsTransfer {
    private static final String PATH = "news/words_transfer/reco_article";
    private final Set<String> read = new LinkedHashSet<>();

    /** Answers the recommended article's path, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.equals(PATH)) {
            return null;
        }
        if ("POST".equals(request.getMethod())) {
            JsonObject sent = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            if (sent.has("article_id")) {
                read.add(sent.get("article_id").getAsString());
            }
            return ApiServer.json("{}");
        }
        if (!read.isEmpty()) {
            for (JsonElement article : JsonParser.parseString(ApiServer.seed("news/retrieve/articles")).getAsJsonObject().getAsJsonArray("objects")) {
                if (!read.contains(article.getAsJsonObject().get("id").getAsString())) {
                    return ApiServer.json(article);
                }
            }
        }
        return new MockResponse().setResponseCode(404);
    }
}
