// Vocabulary book of the server stand-in: the words the user added (POST reader/words), listed a page at a
// time (GET reader/words?page=&ipp=, newest first), each with the sources it was met in (GET
// reader/words/<vocab_id>), checked (GET reader/words_check?vocab_ids=a,b) and removed (DELETE
// reader/words?vocab_ids=a,b). A word added from a reader's lookup panel (POST news/words, with the article,
// paragraph and sentence it was met in) goes to the same book and answers the saved source; the words of one
// article (GET news/words_amount?article_id=) are counted from those sources. A word must have a dictionary entry server/data/reader/words/<vocab_id>.json
// ({"vocabulary": ..., "objects": []}) or be in the Dictionary to be added; the book starts with server/data/reader/words.json.
package server;

import static server.ApiServer.json;
import static server.ApiServer.number;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class VocabularyBook {
    /** vocab id -> {"vocabulary": ..., "objects": [sources, newest last]}, in the order the words were added. */
    private final Map<String, JsonObject> words = new LinkedHashMap<>();
    private boolean seeded;

    /** Answers the vocabulary book's paths, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        boolean detail = path.startsWith("reader/words/") && path.indexOf('/', "reader/words/".length()) < 0;
        boolean panel = path.equals("news/words") && "POST".equals(request.getMethod());
        boolean amount = path.equals("news/words_amount");
        if (!path.equals("reader/words") && !path.equals("reader/words_check") && !detail && !panel && !amount
                || detail && path.equals("reader/words/bulk")) {
            return null;
        }
        seed();
        HttpUrl url = request.getRequestUrl();
        String method = request.getMethod();
        if (path.equals("reader/words_check")) {
            JsonArray objects = new JsonArray();
            for (String id : ids(url.queryParameter("vocab_ids"))) {
                JsonObject exist = new JsonObject();
                exist.addProperty("vocab_id", id);
                exist.addProperty("exists", words.containsKey(id));
                exist.addProperty("status", words.containsKey(id) ? 1 : 0);
                objects.add(exist);
            }
            return json(page(objects, 1, objects.size()));
        }
        if (amount) {
            String article = url.queryParameter("article_id");
            int count = 0;
            for (JsonObject entry : words.values()) {
                for (JsonElement source : entry.getAsJsonArray("objects")) {
                    JsonElement id = source.getAsJsonObject().get("article_id");
                    if (id != null && !id.isJsonNull() && id.getAsString().equals(article)) {
                        count++;
                        break;
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("amount", count);
            return json(res);
        }
        if (detail) {
            String id = path.substring("reader/words/".length());
            JsonObject entry = words.containsKey(id) ? words.get(id) : entry(id);
            return entry == null ? new MockResponse().setResponseCode(404) : json(entry);
        }
        switch (method) {
            case "GET": {
                int page = number(url.queryParameter("page"), 1);
                int ipp = number(url.queryParameter("ipp"), 10);
                List<JsonObject> all = new ArrayList<>(words.values());
                JsonArray objects = new JsonArray();
                for (int i = all.size() - 1 - (page - 1) * ipp; i >= 0 && objects.size() < ipp; i--) {
                    JsonObject item = new JsonObject();
                    JsonArray sources = all.get(i).getAsJsonArray("objects");
                    item.add("vocabulary", all.get(i).get("vocabulary"));
                    item.add("objects", sources.size() == 0 ? null : sources.get(sources.size() - 1));
                    objects.add(item);
                }
                return json(page(objects, page, all.size()));
            }
            case "POST": {
                JsonObject req = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                String id = req.has("vocab_id") ? req.get("vocab_id").getAsString() : null;
                JsonObject entry = id == null ? null : words.containsKey(id) ? words.get(id) : entry(id);
                if (entry == null) {
                    return new MockResponse().setResponseCode(404)
                            .setHeader("Content-Type", "application/json; charset=utf-8")
                            .setBody("{\"msg\": \"no such word\"}");
                }
                JsonObject source = new JsonObject();
                source.addProperty("vocab_id", id);
                source.addProperty("business_id", req.has("business_id") ? req.get("business_id").getAsInt() : 0);
                for (String key : new String[]{"source_name", "source_content", "objective", "summary",
                        "article_id", "paragraph_id", "sentence_id"}) {
                    if (req.has(key)) {
                        source.add(key, req.get(key));
                    }
                }
                if (panel && !source.has("objective")) {
                    JsonObject objective = new JsonObject();
                    objective.add("article_code", req.get("article_id"));
                    objective.add("paragraph_code", req.get("paragraph_id"));
                    objective.add("sentence_code", req.get("sentence_id"));
                    source.add("objective", objective);
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                source.addProperty("updated_at", format.format(new Date()));
                source.add("created_at", source.get("updated_at"));
                source.addProperty("id", id + "-" + entry.getAsJsonArray("objects").size());
                entry.getAsJsonArray("objects").add(source);
                words.remove(id);
                words.put(id, entry);
                return json(panel ? source : entry);
            }
            case "DELETE":
                for (String id : ids(url.queryParameter("vocab_ids"))) {
                    words.remove(id);
                }
                return json(new JsonObject());
            default:
                return new MockResponse().setResponseCode(405);
        }
    }

    private void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        String book = ApiServer.seed("reader/words");
        if (book == null) {
            return;
        }
        for (JsonElement item : JsonParser.parseString(book).getAsJsonObject().getAsJsonArray("objects")) {
            JsonObject info = item.getAsJsonObject();
            JsonObject entry = new JsonObject();
            JsonArray sources = new JsonArray();
            if (info.has("objects") && info.get("objects").isJsonObject()) {
                sources.add(info.get("objects"));
            }
            entry.add("vocabulary", info.get("vocabulary"));
            entry.add("objects", sources);
            words.put(info.getAsJsonObject("vocabulary").get("vocabulary_id").getAsString(), entry);
        }
    }

    /** The dictionary entry of a word not in the book, with no sources, or null for an unknown word. */
    private static JsonObject entry(String id) {
        String body = id.isEmpty() || id.contains("..") ? null : ApiServer.seed("reader/words/" + id);
        return body == null ? Dictionary.entry(Dictionary.word(id), "reader/words") : JsonParser.parseString(body).getAsJsonObject();
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static JsonObject page(JsonArray objects, int page, int total) {
        JsonObject res = new JsonObject();
        res.add("objects", objects);
        res.addProperty("page", page);
        res.addProperty("total", total);
        return res;
    }
}
