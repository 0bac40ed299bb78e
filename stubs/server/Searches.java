// Searches and lookups of the server stand-in, answered by what was asked: the seed at the path holds every
// item the server knows (its page's "objects", or each listed page of it), and a GET answers only the items
// whose named text fields match the query value (a word lookup: the same word, any case; a keyword search:
// the fields contain it), paged by page/ipp. A word lookup answers the entry of the asked word's base word (an
// inflected form answers its base, see Dictionary) from its seed, else from the Dictionary, else none; bdc/search
// answers that entry, or an entry with no vocabulary for a word it lacks (the app's not-found branch); bdc/vocabularies/<id>
// answers a Dictionary word by its id when no seed has that id. The reader's lookup (wsd-abc/words/complex_words_senses)
// answers a word neither holds as that word alone with source 0 (not found). The books a search answers (reading/sku/searches,
// and the books recommended when it finds none, reading/recommendation/empty_search) say on_desk as the desk holds them.
package server;

import static server.ApiServer.json;
import static server.ApiServer.number;
import static server.ApiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Searches {
    /** path, query parameter, "=" (same word) or "~" (contains), the pages of the seed to filter ("" is the seed), item fields. */
    private static final String[][] RULES = {
            {"wsd-abc/words/complex_words_senses", "word", "=", "", "content", "origin_word"},
            {"bdc/search", "word", "=", "", "vocabulary.content"},
            {"reading/books/search", "keyword", "~", "", "name_en", "name_cn"},
            {"reader/topics/search", "keyword", "~", "", "name", "description"},
            {"reading/sku/searches", "keyword", "~", "books,bundles,plans", "name_en", "name_cn", "title", "name"},
    };

    private final Map<String, String> state;

    Searches(Map<String, String> state) {
        this.state = state;
    }

    /** Answers a search path, or null for any other path. */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (path.equals("reading/recommendation/empty_search") && "GET".equals(request.getMethod())) {
            JsonObject recommended = JsonParser.parseString(ApiServer.seed(path)).getAsJsonObject();
            ApiServer.markOnDesk(state, recommended.getAsJsonArray("objects"));
            return json(recommended);
        }
        if (path.startsWith("bdc/vocabularies/") && "GET".equals(request.getMethod()) && ApiServer.seed(path) == null) {
            JsonObject entry = Dictionary.entry(Dictionary.word(path.substring("bdc/vocabularies/".length())), "bdc/vocabularies");
            return entry == null ? null : json(entry);
        }
        for (String[] rule : RULES) {
            if (rule[0].equals(path) && "GET".equals(request.getMethod())) {
                return answer(request.getRequestUrl(), rule);
            }
        }
        return null;
    }

    private MockResponse answer(HttpUrl url, String[] rule) {
        String seed = ApiServer.seed(rule[0]);
        if (seed == null) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject all = JsonParser.parseString(seed).getAsJsonObject();
        if (all.has("books")) {
            ApiServer.markOnDesk(state, all.getAsJsonObject("books").getAsJsonArray("objects"));
        }
        String asked = url.queryParameter(rule[1]);
        // The book search sends its keyword's spaces as '+' (BookSearchActivity.encodeKeyword).
        asked = asked == null ? "" : asked.replace('+', ' ').trim().toLowerCase(Locale.ROOT);
        int page = number(url.queryParameter("page"), 1);
        int ipp = number(url.queryParameter("ipp"), 10);
        if (rule[2].equals("=")) {
            JsonArray objects = all.getAsJsonArray("objects");
            String base = Dictionary.base(asked, word -> filter(objects, word, rule).size() > 0);
            JsonArray found = base == null ? new JsonArray() : filter(objects, base, rule);
            if (found.size() == 0 && base != null) {
                found.add(Dictionary.entry(base, rule[0]));
            }
            if (found.size() == 0 && rule[0].startsWith("wsd-abc/") && !asked.isEmpty()) {
                // a word the dictionary lacks is answered as itself with source 0, the word panel's not-found entry
                JsonObject missing = new JsonObject();
                missing.addProperty("content", url.queryParameter(rule[1]));
                missing.addProperty("source", 0);
                found.add(missing);
            }
            if (rule[0].equals("bdc/search")) {
                JsonObject entry = found.size() > 0 ? found.get(0).getAsJsonObject() : new JsonObject();
                if (!entry.has("vocabulary")) {
                    entry.add("vocabulary", JsonNull.INSTANCE);
                }
                return json(entry);
            }
            return json(page(all, found, page, ipp));
        }
        if (rule[3].isEmpty()) {
            return json(page(all, filter(all.getAsJsonArray("objects"), asked, rule), page, ipp));
        }
        String type = url.queryParameter("sku_type");
        int total = 0;
        for (String key : rule[3].split(",")) {
            JsonObject part = all.getAsJsonObject(key);
            JsonArray found = type != null && !type.equals(key) && !(type + "s").equals(key) || part == null
                    ? new JsonArray() : filter(part.getAsJsonArray("objects"), asked, rule);
            if (part != null) {
                all.add(key, page(part, found, page, ipp));
                total += found.size();
            }
        }
        all.addProperty("page", page);
        all.addProperty("ipp", ipp);
        all.addProperty("total", total);
        return json(all);
    }

    private static JsonArray filter(JsonArray items, String asked, String[] rule) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            for (int i = 4; i < rule.length; i++) {
                String text = text(item, rule[i]);
                if (text != null && !asked.isEmpty() && (rule[2].equals("=") ? text.equals(asked) : text.contains(asked))) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    /** The lower-case text at a dotted field path of an item, or null. */
    private static String text(JsonElement item, String field) {
        for (String key : field.split("\\.")) {
            if (item == null || !item.isJsonObject()) {
                return null;
            }
            item = item.getAsJsonObject().get(key);
        }
        return item == null || !item.isJsonPrimitive() ? null : item.getAsString().toLowerCase(Locale.ROOT);
    }
}
