// The user's notes and underlines as 我的 -> 笔记&划线 lists them, on the server stand-in: those of the seeds and those
// written since, of news articles (news) and of books (reading). The seeded ones are those of the sources the stats seeds
// name (news/user/notes_stats, news/user/underlines_stats, reading/user/notes_stats, reading/user/underlines_stats), each
// from its source's seed (news/user/articles/<id>/notes or underlines, reading/user/books/<id>/notes or underlines); the
// written ones are those Notes and Underlines keep, a news one named by its article (news/articles/<id>), a book one by its
// chapter's book, with a seeded note's edit in place of its content.
// A source's list (GET news/user/articles/<id>/notes and /underlines, reading/user/books/<id>/underlines, a book's notes
// Notes has no seed of) is the ones written there, newest first, then its seed's. The stats (GET <news|reading>/user/
// notes_stats and underlines_stats) count each source's list, sources written in first; the one-by-one lists (GET
// news/user/notes, reading/user/notes, news/my_underlines, reading/my_underlines) are all of them, newest day first, the underlines those of
// stats_type 0 (all), 1 (with no sticker) or 2 (with the sticker of sticker_id); the sticker stats (GET <news|reading>/user/
// stickers_stats) count the underlines of each of these types and of each sticker put on one. Lists are paged by page and ipp.
package server;

import static server.ApiServer.json;
import static server.Notes.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class NoteLists {
    private static final Pattern SOURCE = Pattern.compile("(news/user/articles|reading/user/books)/([^/]+)/(notes|underlines)");
    private static final Pattern STATS = Pattern.compile("(news|reading)/user/(notes|underlines)_stats");
    private static final Pattern ONE_BY_ONE = Pattern.compile("(news|reading)/(user/notes|my_underlines)");
    private static final Pattern STICKERS = Pattern.compile("(news|reading)/user/stickers_stats");

    private final Notes notes;
    private final Underlines underlines;

    NoteLists(Notes notes, Underlines underlines) {
        this.notes = notes;
        this.underlines = underlines;
    }

    /** Answers the user's lists of notes and underlines, or null for any other request. */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (!request.getMethod().equals("GET")) {
            return null;
        }
        HttpUrl url = request.getRequestUrl();
        Matcher source = SOURCE.matcher(path);
        if (source.matches()) {
            String kind = path.startsWith("news/") ? "news" : "reading";
            JsonArray items = bySource(kind, source.group(3).equals("underlines")).get(source.group(2));
            return items == null ? null : json(page(items, url));
        }
        Matcher stats = STATS.matcher(path);
        if (stats.matches()) {
            return json(page(stats(stats.group(1), stats.group(2).equals("underlines")), url));
        }
        Matcher oneByOne = ONE_BY_ONE.matcher(path);
        if (oneByOne.matches()) {
            JsonArray all = new JsonArray();
            boolean underlined = oneByOne.group(2).equals("my_underlines");
            bySource(oneByOne.group(1), underlined).values().forEach(all::addAll);
            List<JsonElement> newest = new ArrayList<>();
            all.forEach(newest::add);
            newest.sort(Comparator.comparing((JsonElement item) -> string(item.getAsJsonObject(), "record_date")).reversed());
            JsonArray shown = new JsonArray();
            for (JsonElement item : newest) {
                if (!underlined || stickerType(item.getAsJsonObject(), url)) {
                    shown.add(item);
                }
            }
            return json(page(shown, url));
        }
        Matcher stickers = STICKERS.matcher(path);
        return stickers.matches() ? json(stickers(stickers.group(1))) : null;
    }

    /** Each source's (news article's or book's) notes or underlines: those written there, newest first, then its seed's. */
    private Map<String, JsonArray> bySource(String kind, boolean underlined) {
        Map<String, JsonArray> seeded = new LinkedHashMap<>();
        Map<String, JsonObject> seededById = new HashMap<>();
        for (JsonElement stat : seededStats(kind, underlined)) {
            String id = string(stat.getAsJsonObject(), kind.equals("news") ? "article_id" : "book_id");
            String seed = ApiServer.seed(sourcePath(kind, id, underlined));
            JsonArray items = seed == null ? new JsonArray() : JsonParser.parseString(seed).getAsJsonObject().getAsJsonArray("objects");
            seeded.put(id, items);
            items.forEach(item -> seededById.put(string(item.getAsJsonObject(), "id"), item.getAsJsonObject()));
        }
        Map<String, JsonArray> sources = new LinkedHashMap<>();
        List<JsonObject> mine = underlined ? underlines.drawn(kind) : notes.kept();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject item = mine.get(i).deepCopy();
            JsonObject seed = seededById.get(string(item, "id"));
            if (seed != null) {
                seed.add("content", item.get("content"));
                continue;
            }
            // a book note names its source when written, a news note does not
            if (!underlined && item.has("source") != kind.equals("reading")) {
                continue;
            }
            describe(kind, item);
            String id = kind.equals("news") ? string(item, "article_id") : string(item.getAsJsonObject("source"), "book_id");
            sources.computeIfAbsent(id, key -> new JsonArray()).add(item);
        }
        seeded.forEach((id, items) -> sources.computeIfAbsent(id, key -> new JsonArray()).addAll(items));
        return sources;
    }

    /** Gives a written news note or underline its source, paragraph and day as the lists read them. */
    private static void describe(String kind, JsonObject item) {
        if (item.has("source")) {
            return;
        }
        String articleId = string(item, "article_id");
        JsonObject article = kind.equals("news") ? article(articleId) : Notes.chapter(articleId);
        boolean underline = item.has("sentence_ids");
        String sentence = underline ? item.getAsJsonArray("sentence_ids").get(0).getAsString() : string(item, "sentence_id");
        String paraId = string(item, "para_id");
        Matcher para = Pattern.compile("<para id=\"([^\"]+)\">(.*?)</para>").matcher(string(article, "content"));
        while (para.find()) {
            if (sentence.isEmpty() ? para.group(1).equals(paraId) : para.group(2).contains("<sent id=\"" + sentence + "\"")) {
                paraId = para.group(1);
                item.addProperty("para_id", paraId);
                item.addProperty("para_content", para.group(2).replaceAll("<[^>]+>", ""));
                break;
            }
        }
        JsonObject source = Notes.source(article, articleId, paraId);
        item.add("source", source);
        if (underline) {
            item.remove("para_id");
            item.remove("para_content");
            item.addProperty("paragraph_id", paraId);
            JsonArray paraIds = new JsonArray();
            paraIds.add(paraId);
            item.add("paragraph_ids", paraIds);
            item.add("book_id", source.get("book_id"));
        } else {
            item.addProperty("record_date", string(item, "created_at").substring(0, 10));
        }
    }

    /** The stats of each source's notes or underlines: the seeded source's stats or those of its article or book, and its count. */
    private JsonArray stats(String kind, boolean underlined) {
        Map<String, JsonObject> seeded = new HashMap<>();
        for (JsonElement stat : seededStats(kind, underlined)) {
            seeded.put(string(stat.getAsJsonObject(), kind.equals("news") ? "article_id" : "book_id"), stat.getAsJsonObject());
        }
        JsonArray stats = new JsonArray();
        for (Map.Entry<String, JsonArray> source : bySource(kind, underlined).entrySet()) {
            JsonObject stat = seeded.containsKey(source.getKey()) ? seeded.get(source.getKey())
                    : kind.equals("news") ? articleStats(source.getKey()) : bookStats(source.getKey());
            stat.addProperty("count", source.getValue().size());
            if (source.getValue().size() > 0) {
                stats.add(stat);
            }
        }
        return stats;
    }

    private static JsonObject articleStats(String articleId) {
        JsonObject article = article(articleId);
        JsonArray thumbnails = article.has("thumbnail_urls") ? article.getAsJsonArray("thumbnail_urls") : new JsonArray();
        JsonObject stat = new JsonObject();
        stat.addProperty("article_id", articleId);
        stat.addProperty("article_thumbnail_url", thumbnails.size() > 0 ? thumbnails.get(0).getAsString()
                : article.has("share_content") ? string(article.getAsJsonObject("share_content"), "image_url") : "");
        stat.addProperty("article_is_finished", article.has("is_finished") && article.get("is_finished").getAsBoolean());
        stat.addProperty("article_title_cn", string(article, "title_cn"));
        stat.addProperty("article_title_en", string(article, "title_en"));
        return stat;
    }

    private static JsonObject bookStats(String bookId) {
        String seed = ApiServer.seed("reading/books/" + bookId + "/details");
        JsonObject book = seed == null ? new JsonObject() : JsonParser.parseString(seed).getAsJsonObject();
        JsonObject stat = new JsonObject();
        stat.addProperty("book_id", bookId);
        stat.add("book_cover_urls", book.has("cover_urls") ? book.get("cover_urls") : new JsonArray());
        stat.addProperty("book_is_finished", book.has("user_book")
                && book.getAsJsonObject("user_book").get("read_percentage").getAsInt() == 100);
        stat.addProperty("book_name_cn", string(book, "name_cn"));
        stat.addProperty("book_name_en", string(book, "name_en"));
        return stat;
    }

    /** Whether an underline is of the stats_type asked: 0 any, 1 with no sticker, 2 with the sticker of sticker_id. */
    private static boolean stickerType(JsonObject underline, HttpUrl url) {
        JsonElement sticker = underline.get("sticker");
        String stickerId = sticker == null || sticker.isJsonNull() ? null : string(sticker.getAsJsonObject(), "id");
        switch (String.valueOf(url.queryParameter("stats_type"))) {
            case "1":
                return stickerId == null;
            case "2":
                return stickerId != null && stickerId.equals(url.queryParameter("sticker_id"));
            default:
                return true;
        }
    }

    /** The count of the user's underlines of each stats_type, one of type 2 for each sticker put on one. */
    private JsonObject stickers(String kind) {
        int all = 0;
        int none = 0;
        Map<String, JsonObject> stickers = new LinkedHashMap<>();
        for (JsonArray items : bySource(kind, true).values()) {
            for (JsonElement item : items) {
                JsonElement sticker = item.getAsJsonObject().get("sticker");
                all++;
                if (sticker == null || sticker.isJsonNull()) {
                    none++;
                    continue;
                }
                JsonObject stat = stickers.computeIfAbsent(string(sticker.getAsJsonObject(), "id"), id -> {
                    JsonObject type = new JsonObject();
                    type.addProperty("stats_type", 2);
                    type.add("sticker", sticker);
                    type.addProperty("underline_count", 0);
                    return type;
                });
                stat.addProperty("underline_count", stat.get("underline_count").getAsInt() + 1);
            }
        }
        JsonArray objects = new JsonArray();
        for (int type = 0; type < 2; type++) {
            JsonObject stat = new JsonObject();
            stat.addProperty("stats_type", type);
            stat.addProperty("underline_count", type == 0 ? all : none);
            objects.add(stat);
        }
        stickers.values().forEach(objects::add);
        return ApiServer.page(new JsonObject(), objects, 1, objects.size());
    }

    /** The page of the list the request asks for (page from 1, ipp items a page). */
    static JsonObject page(JsonArray items, HttpUrl url) {
        return ApiServer.page(new JsonObject(), items, ApiServer.number(url.queryParameter("page"), 1),
                ApiServer.number(url.queryParameter("ipp"), 10));
    }

    private static JsonArray seededStats(String kind, boolean underlined) {
        String seed = ApiServer.seed(kind + "/user/" + (underlined ? "underlines" : "notes") + "_stats");
        return seed == null ? new JsonArray() : JsonParser.parseString(seed).getAsJsonObject().getAsJsonArray("objects");
    }

    private static String sourcePath(String kind, String id, boolean underlined) {
        return (kind.equals("news") ? "news/user/articles/" : "reading/user/books/") + id + (underlined ? "/underlines" : "/notes");
    }

    private static JsonObject article(String articleId) {
        String seed = ApiServer.seed("news/articles/" + articleId);
        return seed == null ? new JsonObject() : JsonParser.parseString(seed).getAsJsonObject();
    }
}
