// Book sentence underlines of the server stand-in. An underline the user draws (POST reading/articles/<id>/user_underlines
// with start, end, source_content and sentence_ids) is saved with a new id (its underline_id too), its article and the
// day, and answered as the saved underline; an article's underlines (GET reading/articles/<id>/user_underlines) are its
// seed's and those saved since, paged. A DELETE of reading/user_underlines/<id> removes one; a PUT of
// reading/user_underlines/<id>/sticker with sticker_id puts that sticker (one of reading/stickers) on it, none takes it off.
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Underlines {
    private static final Pattern ARTICLE = Pattern.compile("reading/articles/([^/]+)/user_underlines");
    private static final Pattern ONE = Pattern.compile("reading/user_underlines/([^/]+)(/sticker)?");

    /** article id -> its underlines page, from its seed on first use. */
    private final Map<String, JsonObject> pages = new HashMap<>();
    private int created;

    /** Answers the underline paths, or null for any other request. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        String method = request.getMethod();
        Matcher article = ARTICLE.matcher(path);
        if (article.matches() && method.equals("GET")) {
            String id = article.group(1);
            // an article the server holds nothing of is not found
            if (!pages.containsKey(id) && ApiServer.seed("reading/articles/" + id) == null
                    && ApiServer.seed("reading/articles/" + id + "/user_underlines") == null) {
                return null;
            }
            return json(page(id));
        }
        if (article.matches() && method.equals("POST")) {
            JsonObject underline = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            String id = "uu" + (++created);
            underline.addProperty("id", id);
            underline.addProperty("underline_id", id);
            underline.addProperty("article_id", article.group(1));
            underline.addProperty("record_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            underline.add("sticker", JsonNull.INSTANCE);
            JsonObject page = page(article.group(1));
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
                if (!one.group(1).equals(underline.get("id").getAsString())) {
                    continue;
                }
                if (method.equals("DELETE") && one.group(2) == null) {
                    objects.remove(i);
                    page.addProperty("total", objects.size());
                    return json(new JsonObject());
                }
                if (method.equals("PUT") && one.group(2) != null) {
                    JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                    underline.add("sticker", sticker(body.get("sticker_id")));
                    return json(underline);
                }
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private JsonObject page(String articleId) {
        JsonObject page = pages.get(articleId);
        if (page == null) {
            String seed = ApiServer.seed("reading/articles/" + articleId + "/user_underlines");
            page = seed == null ? new JsonObject() : JsonParser.parseString(seed).getAsJsonObject();
            if (!page.has("objects")) {
                page.add("objects", new JsonArray());
                page.addProperty("page", 1);
                page.addProperty("ipp", 20);
                page.addProperty("total", 0);
            }
            pages.put(articleId, page);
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
