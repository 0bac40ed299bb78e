// Sentence translations of the server stand-in (GET news/sentence_translations?sentence_id=, the news reader's, and
// GET reading/sentence_translations?sentence_id=, the book reader's). The request names the sentence alone, and sentence
// ids repeat across articles, so the sentence is taken from the article the user has open: the news article
// (news/articles/<id>) or the chapter (reading/articles/<id>) fetched last. The answer gives the sentence's text from
// that article (source_content), its id (sentence_ids) and its translations from
// server/data/<news|reading>/sentence_translations/<article id>.json: mt_text always, bilingual_text only to a member,
// with status as the user's membership (reader/membership) stands: 1 a member, 2 a membership that has expired, else 3.
// A sentence without a translation there answers 404.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Translations {
    private static final Pattern ARTICLE = Pattern.compile("(news|reading)/articles/([^/]+)");
    private static final Pattern ASKED = Pattern.compile("(news|reading)/sentence_translations");

    private final Map<String, String> state;
    /** The article open in each reader (news, reading): the one fetched last. */
    private final Map<String, String> open = new ConcurrentHashMap<>();

    Translations(Map<String, String> state) {
        this.state = state;
    }

    /** Answers a sentence's translations, or null for any other request (an article fetched is kept as the open one). */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (!"GET".equals(request.getMethod())) {
            return null;
        }
        Matcher article = ARTICLE.matcher(path);
        if (article.matches()) {
            open.put(article.group(1), article.group(2));
            return null;
        }
        Matcher asked = ASKED.matcher(path);
        if (!asked.matches()) {
            return null;
        }
        String kind = asked.group(1);
        String articleId = open.get(kind);
        String sentenceId = request.getRequestUrl().queryParameter("sentence_id");
        String seeded = articleId == null ? null : ApiServer.seed(kind + "/sentence_translations/" + articleId);
        JsonObject translations = seeded == null ? null : JsonParser.parseString(seeded).getAsJsonObject();
        if (translations == null || sentenceId == null || !translations.has(sentenceId)) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject sentence = translations.getAsJsonObject(sentenceId);
        String articlePath = kind + "/articles/" + articleId;
        String content = state.containsKey(articlePath) ? state.get(articlePath) : ApiServer.seed(articlePath);
        Matcher text = Pattern.compile("<sent id=\"" + Pattern.quote(sentenceId) + "\"[^>]*>(.*?)</sent>")
                .matcher(JsonParser.parseString(content).getAsJsonObject().get("content").getAsString());
        String membership = state.containsKey("reader/membership") ? state.get("reader/membership") : ApiServer.seed("reader/membership");
        JsonObject member = JsonParser.parseString(membership).getAsJsonObject();
        int status = member.get("status").getAsInt() == 1 ? 1 : member.has("expired_at") ? 2 : 3;

        JsonObject answer = new JsonObject();
        answer.addProperty("source_content", text.find() ? text.group(1).replaceAll("<[^>]+>", "") : "");
        JsonArray ids = new JsonArray();
        ids.add(sentenceId);
        answer.add("sentence_ids", ids);
        answer.add("mt_text", sentence.get("mt_text"));
        if (status == 1) {
            answer.add("bilingual_text", sentence.get("bilingual_text"));
        }
        answer.addProperty("status", status);
        return ApiServer.json(answer);
    }
}
