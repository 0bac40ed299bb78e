// Reviews of a news article or a book chapter on the server stand-in (<news|reading>/articles/<id>/reviews): GET
// answers a page (page, ipp) of the article's reviews, newest first, or with sort_by=vote the most voted first; a POST
// ({"content": ...}) adds the writer's review, which then leads the list and comes back as my_review; a PUT
// ({"content": ...}) changes my_review's content in place and answers it. A chapter's review is in the reading form
// (nickname, avatar, vote_amount, ...) of the signed-in user (server/data/bayuser/user.json), with the chapter's
// used_time as the server holds it once the chapter is finished.
// An article starts with server/data/<news|reading>/articles/<id>/reviews.json ({"total": .., "objects": [..]}); one
// without it answers 404 until a review is written, but a chapter served (server/data/reading/articles/<id>.json)
// answers an empty page.
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class ArticleReviews {
    /** path -> {"total", "objects" (newest first), "my_review"}, once the article was asked for. */
    private final Map<String, JsonObject> articles = new HashMap<>();
    /** The server's written resources, which hold a finished chapter's used_time. */
    private final Map<String, String> state;

    ArticleReviews(Map<String, String> state) {
        this.state = state;
    }

    /** Answers the article reviews paths, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.matches("(news|reading)/articles/[^/]+/reviews")) {
            return null;
        }
        JsonObject article = articles.get(path);
        if (article == null) {
            String seed = ApiServer.seed(path);
            boolean served = path.startsWith("reading/") && ApiServer.seed(path.substring(0, path.lastIndexOf('/'))) != null;
            if (seed == null && !served && !request.getMethod().equals("POST")) {
                return null;
            }
            article = seed != null ? JsonParser.parseString(seed).getAsJsonObject() : new JsonObject();
            if (!article.has("objects")) {
                article.add("objects", new JsonArray());
            }
            articles.put(path, article);
        }
        JsonArray objects = article.getAsJsonArray("objects");
        if (request.getMethod().equals("POST")) {
            JsonObject review = new JsonObject();
            review.addProperty("id", path.split("/")[2] + "-mine-" + (objects.size() + 1));
            review.addProperty("content", content(request));
            if (path.startsWith("reading/")) {
                JsonObject user = JsonParser.parseString(ApiServer.seed("bayuser/user")).getAsJsonObject();
                review.add("user_id", user.get("id"));
                review.add("nickname", user.get("nickname"));
                review.add("avatar", user.get("avatar_url"));
                JsonElement chapter = JsonParser.parseString(state.getOrDefault(path.substring(0, path.lastIndexOf('/')), "{}"));
                review.add("used_time", chapter.isJsonObject() && chapter.getAsJsonObject().has("used_time")
                        ? chapter.getAsJsonObject().get("used_time") : new com.google.gson.JsonPrimitive(0));
                review.addProperty("vote_amount", 0);
                review.addProperty("voted", false);
                review.addProperty("created_at", java.time.LocalDate.now().toString());
                review.addProperty("status", 0);
                review.addProperty("report_url", request.getRequestUrl().resolve("/news/report.html?type=reading&chapter_id="
                        + path.split("/")[2] + "&review_id=" + review.get("id").getAsString()).toString());
            } else {
                review.addProperty("article_id", path.split("/")[2]);
                review.addProperty("user_id", "me");
                JsonObject user = new JsonObject();
                user.addProperty("id", "me");
                user.addProperty("nickname", "");
                review.add("user_info", user);
            }
            JsonArray newest = new JsonArray();
            newest.add(review);
            newest.addAll(objects);
            article.add("objects", newest);
            article.addProperty("total", (article.has("total") ? article.get("total").getAsInt() : 0) + 1);
            article.add("my_review", review);
            return json(review);
        }
        if (request.getMethod().equals("PUT") && article.has("my_review")) {
            article.getAsJsonObject("my_review").addProperty("content", content(request));
            return json(article.get("my_review"));
        }
        if (!request.getMethod().equals("GET")) {
            return null;
        }
        HttpUrl url = request.getRequestUrl();
        List<JsonElement> sorted = new ArrayList<>();
        objects.forEach(sorted::add);
        if ("vote".equals(url.queryParameter("sort_by"))) {
            sorted.sort((a, b) -> votes(b) - votes(a));
        }
        int page = number(url.queryParameter("page"), 1);
        int ipp = number(url.queryParameter("ipp"), 10);
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * ipp; i < Math.min(page * ipp, sorted.size()); i++) {
            slice.add(sorted.get(i));
        }
        JsonObject answer = article.deepCopy();
        answer.add("objects", slice);
        answer.addProperty("page", page);
        answer.addProperty("ipp", ipp);
        return json(answer);
    }

    private static String content(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("content").getAsString();
    }

    private static int votes(JsonElement review) {
        JsonElement votes = review.getAsJsonObject().get("num_vote_up");
        return votes == null ? 0 : votes.getAsInt();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
