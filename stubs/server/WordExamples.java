// A word's examples and notes on the server stand-in, answered for the word of the asked vocabulary ids (the word
// bdc/vocabularies/<id> names: its seed's content, else the Dictionary word of that id, else the vocabulary book's
// seed reader/words/<id>): the example sentences (GET bdc/example_sentences?vocabulary_ids=a,b, the asked ids' words' in
// turn) from server/data/bdc/example_sentences/<word>.json, a word's examples (GET api/v1/bdc/example?vocabulary_id=)
// from server/data/api/v1/bdc/example/<word>.json and its notes of one type (GET api/v1/bdc/note?vocabulary_id=&type=,
// public or mine) from server/data/api/v1/bdc/note/<word>.<type>.json, these two in the server's envelope. A word
// without that seed has none (an empty list).
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class WordExamples {

    /** Answers a word's examples or notes, or null for any other request. */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (!"GET".equals(request.getMethod())) {
            return null;
        }
        HttpUrl url = request.getRequestUrl();
        if (path.equals("bdc/example_sentences")) {
            JsonArray sentences = new JsonArray();
            String ids = url.queryParameter("vocabulary_ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                sentences.addAll(seeded(path, word(id.trim()), ""));
            }
            return json(sentences);
        }
        if (!path.equals("api/v1/bdc/example") && !path.equals("api/v1/bdc/note")) {
            return null;
        }
        String type = path.endsWith("note") ? "." + url.queryParameter("type") : "";
        JsonObject res = new JsonObject();
        res.addProperty("status_code", 0);
        res.addProperty("msg", "");
        res.add("data", seeded(path, word(String.valueOf(url.queryParameter("vocabulary_id"))), type));
        return json(res);
    }

    /** The list seeded at path/<word><suffix>, or an empty list for no word or no seed. */
    private static JsonArray seeded(String path, String word, String suffix) {
        String body = word == null || !word.matches("[a-z][a-z' -]*") ? null : ApiServer.seed(path + "/" + word + suffix);
        return body == null ? new JsonArray() : JsonParser.parseString(body).getAsJsonArray();
    }

    /** The lower-case word a vocabulary id names, or null. */
    private static String word(String id) {
        if (!id.matches("[\\w-]+")) {
            return null;
        }
        String seeded = ApiServer.seed("bdc/vocabularies/" + id);
        if (seeded != null) {
            return JsonParser.parseString(seeded).getAsJsonObject().getAsJsonObject("vocabulary").get("content").getAsString().toLowerCase(Locale.ROOT);
        }
        String dictionary = Dictionary.word(id);
        String book = dictionary == null ? ApiServer.seed("reader/words/" + id) : null;
        return book == null ? dictionary
                : JsonParser.parseString(book).getAsJsonObject().getAsJsonObject("vocabulary").get("word").getAsString().toLowerCase(Locale.ROOT);
    }
}
