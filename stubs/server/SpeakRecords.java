// Read-aloud records of the server stand-in. A sentence the user recorded (POST news/user_speak_sentences with
// article_id, paragraph_id, sentence_id, audio_key, used_time) is kept as the signed-in user's record of that
// sentence (a new take replaces the old) and answered as the record, its audio_url the uploaded key's address.
// GET news/user_speak_sentences?article_id= pages the user's records of the article; an article's speak paragraphs
// (GET news/articles/<id>/speak_paragraphs) are its seed with each recorded sentence's user_speak_info and each
// paragraph's finished_amount. Finishing (POST news/user_speak_articles with article_id) answers the result from the
// records: the sentences read, the seconds used, the article's titles (news/articles/<id>) and the user; a later
// GET news/user_speak_articles?article_id= answers the same (404 before the user finished reading it aloud).
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class SpeakRecords {
    private static final Pattern PARAGRAPHS = Pattern.compile("news/articles/([^/]+)/speak_paragraphs");

    /** "article/paragraph/sentence" -> the user's record of that sentence, in the order first recorded. */
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    /** The articles whose reading aloud the user finished. */
    private final Set<String> finished = new HashSet<>();

    /** Answers the read-aloud paths, or null for any other request. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        String method = request.getMethod();
        String articleId = request.getRequestUrl().queryParameter("article_id");
        Matcher paragraphs = PARAGRAPHS.matcher(path);
        if (method.equals("GET") && paragraphs.matches()) {
            return paragraphs(path, paragraphs.group(1));
        }
        if (path.equals("news/user_speak_sentences")) {
            if (method.equals("POST")) {
                JsonObject body = body(request);
                JsonObject record = new JsonObject();
                JsonObject user = user();
                record.addProperty("audio_url", "https://oss.storage.example/" + string(body, "audio_key"));
                record.add("user_id", user.get("user_id"));
                for (String key : new String[]{"article_id", "paragraph_id", "sentence_id", "used_time"}) {
                    record.add(key, body.get(key));
                }
                record.add("user_info", user);
                records.put(string(body, "article_id") + "/" + string(body, "paragraph_id") + "/"
                        + string(body, "sentence_id"), record);
                return json(record);
            }
            if (method.equals("GET")) {
                JsonArray objects = new JsonArray();
                for (JsonObject record : records.values()) {
                    if (string(record, "article_id").equals(articleId)) {
                        objects.add(record);
                    }
                }
                JsonObject page = new JsonObject();
                page.add("objects", objects);
                page.addProperty("total", objects.size());
                page.addProperty("page", 1);
                page.addProperty("ipp", 20);
                return json(page);
            }
        }
        if (path.equals("news/user_speak_articles")) {
            if (method.equals("POST")) {
                articleId = string(body(request), "article_id");
                finished.add(articleId);
            }
            return finished.contains(articleId) ? json(result(articleId)) : new MockResponse().setResponseCode(404);
        }
        return null;
    }

    private MockResponse paragraphs(String path, String articleId) {
        String seed = ApiServer.seed(path);
        if (seed == null) {
            return null;
        }
        JsonObject set = JsonParser.parseString(seed).getAsJsonObject();
        for (JsonElement p : set.getAsJsonArray("paragraphs")) {
            JsonObject paragraph = p.getAsJsonObject();
            int finished = 0;
            for (JsonElement s : paragraph.getAsJsonArray("sentences")) {
                JsonObject sentence = s.getAsJsonObject();
                JsonObject record = records.get(articleId + "/" + string(paragraph, "paragraph_id") + "/"
                        + string(sentence, "sentence_id"));
                if (record != null) {
                    sentence.add("user_speak_info", record);
                    finished++;
                }
            }
            paragraph.addProperty("finished_amount", finished);
        }
        return json(set);
    }

    private JsonObject result(String articleId) {
        int sentences = 0;
        int seconds = 0;
        for (JsonObject record : records.values()) {
            if (string(record, "article_id").equals(articleId)) {
                sentences++;
                seconds += record.get("used_time").getAsInt();
            }
        }
        JsonObject info = new JsonObject();
        String article = ApiServer.seed("news/articles/" + articleId);
        if (article != null) {
            JsonObject a = JsonParser.parseString(article).getAsJsonObject();
            info.add("title_cn", a.get("title_cn"));
            info.add("title_en", a.get("title_en"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("article_id", articleId);
        result.addProperty("sentence_amount", sentences);
        result.addProperty("used_time", seconds);
        result.add("article_info", info);
        result.add("user_info", user());
        return result;
    }

    /** The signed-in user (server/data/bayuser/user.json) as the records' user card. */
    private static JsonObject user() {
        JsonObject user = JsonParser.parseString(ApiServer.seed("bayuser/user")).getAsJsonObject();
        JsonObject info = new JsonObject();
        info.add("avatar_url", user.get("avatar_url"));
        info.add("nickname", user.get("nickname"));
        info.add("user_id", user.get("id"));
        return info;
    }

    private static JsonObject body(RecordedRequest request) {
        String sent = request.getBody().readUtf8();
        return sent.isEmpty() ? new JsonObject() : JsonParser.parseString(sent).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
