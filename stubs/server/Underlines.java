// Book and news sentence underlines of the server stand-in. An underline the user draws (POST reading/articles/<id>/user_underlines,
// news/articles/<id>/user_underlines, with start, end, source_content and sentence_ids) is saved with a new id (its underline_id
// too), its article and the day, and answered as the saved underline; an article's underlines (GET of the same path) are its
// seed's and those saved since, paged. A DELETE of reading/user_underlines/<id> (news/user_underlines/<id>) removes one; a PUT
// of reading/user_underlines/<id>/sticker (news/...) with sticker_id puts that sticker (one of reading/stickers) on it, none
// takes it off. The underlines drawn are kept for the user's lists (NoteLists).
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Underlines {
    private static final Pattern ARTICLE = Pattern.compile("(news|reading)/articles/([^/]+)/user_underlines");
    private static final Pattern ONE = Pattern.compile("(news|reading)/user_underlines/([^/]+)(/sticker)?");

    /** article's path (reading/articles/<id>) -> its underlines page, from its seed on first use. */
    private final Map<String, JsonObject> pages = new HashMap<>();
    /** news or reading -> the underlines drawn there, in the order drawn. */
    private final Map<String, List<JsonObject>> drawn = new HashMap<>();
    private int created;

    /** Answers the underline paths, or null for any other request. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        String method = request.getMethod();
        Matcher article = ARTICLE.matcher(path);
        if (article.matches() && method.equals("GET")) {
            String id = path.substring(0, path.lastIndexOf('/'));
            // an article the server holds nothing of is not found
            if (!pages.containsKey(id) && ApiServer.seed(id) == null && ApiServer.seed(path) == null) {
                return null;
            }
            return json(page(id));
        }
        if (article.matches() && method.equals("POST")) {
            JsonObject underline = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            String id = "uu" + (++created);
            underline.addProperty("id", id);
            underline.addProperty("underline_id", id);
            underline.addProperty("article_id", article.group(2));
            underline.addProperty("record_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            underline.add("sticker", JsonNull.INSTANCE);
            drawn.computeIfAbsent(article.group(1), kind -> new ArrayList<>()).add(underline);
            JsonObject page = page(path.substring(0, path.lastIndexOf('/')));
            page.getAsJsonArray("objects").add(underline);
            page.addProperty("total", page.getAsJsonArray("objects").size());
            return json(underline);
        }
        Matcher one = ONE.matcher(path);
        if (!one.matches()) {
            return null;
        }
        for (JsonObject page : pages.values()) {
            JsonArray objects = page.getAsJsonArray("objects");
            for (int i = 0; i < objects.size(); i++) {
                JsonObject underline = objects.get(i).getAsJsonObject();
                if (!one.group(2).equals(underline.get("id").getAsString())) {
                    continue;
                }
                if (method.equals("DELETE") && one.group(3) == null) {
                    objects.remove(i);
                    drawn.getOrDefault(one.group(1), new ArrayList<>()).remove(underline);
                    page.addProperty("total", objects.size());
                    return json(new JsonObject());
                }
                if (method.equals("PUT") && one.group(3) != null) {
                    JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                    underline.add("sticker", sticker(body.get("sticker_id")));
                    return json(underline);
                }
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The underlines drawn in news articles (news) or in books (reading), in the order drawn. */
    synchronized List<JsonObject> drawn(String kind) {
        return new ArrayList<>(drawn.getOrDefault(kind, new ArrayList<>()));
    }

    private JsonObject page(String article) {
        JsonObject page = pages.get(article);
        if (page == null) {
            String seed = ApiServer.seed(article + "/user_underlines");
            page = seed == null ? new JsonObject() : JsonParser.parseString(seed).getAsJsonObject();
            if (!page.has("objects")) {
                page.add("objects", new JsonArray());
                page.addProperty("page", 1);
                page.addProperty("ipp", 20);
                page.addProperty("total", 0);
            }
            pages.put(article, page);
        }
        return page;
    }

    /** The sticker of reading/stickers with that id, or none. */
    private static JsonElement sticker(JsonElement id) {
        if (id != null && !id.isJsonNull()) {
            for (JsonElement sticker : JsonParser.parseString(ApiServer.seed("reading/stickers")).getAsJsonObject().getAsJsonArray("objects")) {
                if (id.getAsString().equals(sticker.getAsJsonObject().get("id").getAsString())) {
                    return sticker;
                }
            }
        }
        return JsonNull.INSTANCE;
    }
}
