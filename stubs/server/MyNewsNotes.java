// The user's own news notes on the server stand-in (GET api/v2/news/notes?mine=true): answers
// server/data/api/v2/news/notes/mine.json, a page of the articles the user wrote notes on, each with
// its notes; with article_id, only that article. The same path without mine is a paragraph's notes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class MyNewsNotes {

    /** Answers the user's notes, or null for any other request. */
    MockResponse dispatch(RecordedRequest request, String path) {
        HttpUrl url = request.getRequestUrl();
        if (!path.equals("api/v2/news/notes") || !request.getMethod().equals("GET")
                || !"true".equals(url.queryParameter("mine"))) {
            return null;
        }
        JsonObject answer = JsonParser.parseString(ApiServer.seed("api/v2/news/notes/mine")).getAsJsonObject();
        String articleId = url.queryParameter("article_id");
        if (articleId != null) {
            JsonObject data = answer.getAsJsonObject("data");
            JsonArray articles = new JsonArray();
            for (JsonElement article : data.getAsJsonArray("objects")) {
                if (articleId.equals(article.getAsJsonObject().get("id").getAsString())) {
                    articles.add(article);
                }
            }
            data.add("objects", articles);
            data.addProperty("total", articles.size());
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
    }
}
