// Paragraph notes of the server stand-in. A note the user writes (POST news/articles/<id>/notes with para_id,
// POST reading/paragraphs/<id>/notes with article_id, POST api/v2/news/articles/<id>/notes) is saved with a new
// id, the signed-in user (server/data/bayuser/user.json) and its article and paragraph, and answered as the saved
// note; an edit (PUT news/notes/<id>, PUT api/v2/news/notes/<id>, PUT reading/paragraphs/<id>/notes with note_id)
// changes the note's content and answers the note; a book's notes (GET reading/user/books/<id>/notes) are its seed's
// with the content of those edited since, after the notes the user wrote in that book. A note written in a book names
// its source (the chapter's book, titles and language, from reading/articles/<id>) and paragraph text as the note
// screens read them; the user's book notes (GET reading/user/notes) are listed with the others by NoteLists. A paragraph's
// notes (GET news/paragraphs/<id>/notes, reading/paragraphs/<id>/notes) are the user's notes there, newest first,
// then those of its seed. A vote on a news note (POST news/paragraphs/notes/<id>/vote) counts in later lists, a
// DELETE of it takes the vote back. The notes written and edited are kept for the user's lists (NoteLists).
// A book's notes are answered a page at a time, by page and ipp, as NoteLists pages its lists.
// The api/v2 paths answer in the server's envelope (status_code, msg, data).
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Notes {
    private static final Pattern CREATE = Pattern.compile("(api/v2/)?news/articles/([^/]+)/notes|reading/paragraphs/([^/]+)/notes");
    private static final Pattern EDIT = Pattern.compile("(api/v2/)?news/notes/([^/]+)");
    private static final Pattern LIST = Pattern.compile("(news|reading)/paragraphs/([^/]+)/notes");
    private static final Pattern VOTE = Pattern.compile("news/paragraphs/notes/([^/]+)/vote");
    private static final Pattern BOOK_NOTES = Pattern.compile("reading/user/books/([^/]+)/notes");

    /** note id -> note, in the order written. */
    private final Map<String, JsonObject> notes = new LinkedHashMap<>();
    /** note id -> whether the user's last vote on it was given (true) or taken back (false). */
    private final Map<String, Boolean> votes = new HashMap<>();

    /** Answers the note paths, or null for any other request. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        String method = request.getMethod();
        Matcher create = CREATE.matcher(path);
        Matcher edit = EDIT.matcher(path);
        Matcher list = LIST.matcher(path);
        if (method.equals("GET") && list.matches()) {
            return list(path, list.group(2));
        }
        Matcher book = BOOK_NOTES.matcher(path);
        String bookNotes = method.equals("GET") && book.matches() ? ApiServer.seed(path) : null;
        if (bookNotes != null) {
            return bookNotes(bookNotes, book.group(1), request.getRequestUrl());
        }
        Matcher vote = VOTE.matcher(path);
        if (vote.matches() && (method.equals("POST") || method.equals("DELETE"))) {
            votes.put(vote.group(1), method.equals("POST"));
            return json(new JsonObject());
        }
        boolean envelope = path.startsWith("api/v2/");
        if (method.equals("POST") && create.matches()) {
            JsonObject body = body(request);
            String articleId = create.group(2) != null ? create.group(2) : string(body, "article_id");
            String paraId = create.group(3) != null ? create.group(3) : string(body, "para_id");
            JsonObject note = note("un" + (notes.size() + 1), articleId, paraId);
            note.addProperty("content", string(body, "content"));
            for (String key : new String[]{"sentence_id", "ugc_topic_id", "note_entry"}) {
                if (body.has(key)) {
                    note.add(key, body.get(key));
                }
            }
            if (create.group(3) != null) {
                JsonObject chapter = chapter(articleId);
                note.add("source", source(chapter, articleId, paraId));
                Matcher para = Pattern.compile("<para id=\"" + Pattern.quote(paraId) + "\">(.*?)</para>")
                        .matcher(string(chapter, "content"));
                note.addProperty("paragraph_content", para.find() ? para.group(1).replaceAll("<[^>]+>", "") : "");
                note.addProperty("record_date", note.get("created_at").getAsString().substring(0, 10));
            }
            notes.put(note.get("id").getAsString(), note);
            return json(envelope ? wrap(note) : note);
        }
        boolean bookEdit = method.equals("PUT") && create.matches() && create.group(3) != null;
        if (method.equals("PUT") && edit.matches() || bookEdit) {
            JsonObject body = body(request);
            String id = bookEdit ? string(body, "note_id") : edit.group(2);
            JsonObject note = notes.get(id);
            if (note == null) {
                note = note(id, string(body, "article_id"), bookEdit ? create.group(3) : "");
                if (bookEdit) {
                    note.add("source", source(chapter(string(body, "article_id")), string(body, "article_id"), create.group(3)));
                }
                notes.put(id, note);
            }
            note.addProperty("content", string(body, "content"));
            return json(envelope ? wrap(note) : note);
        }
        return null;
    }

    /** The page asked of a book's notes: those the user wrote in it, newest first, then its seed's, each one edited with its new content. */
    private MockResponse bookNotes(String seed, String bookId, HttpUrl url) {
        JsonObject page = JsonParser.parseString(seed).getAsJsonObject();
        JsonArray objects = written(bookId);
        for (JsonElement item : page.getAsJsonArray("objects")) {
            JsonObject edited = notes.get(string(item.getAsJsonObject(), "id"));
            if (edited != null) {
                item.getAsJsonObject().add("content", edited.get("content"));
                objects.remove(edited);
            }
        }
        objects.addAll(page.getAsJsonArray("objects"));
        return json(NoteLists.page(objects, url));
    }

    /** The notes the user wrote in the book bookId, newest first. */
    private JsonArray written(String bookId) {
        JsonArray objects = new JsonArray();
        List<JsonObject> mine = new ArrayList<>(notes.values());
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject source = mine.get(i).getAsJsonObject("source");
            if (source != null && bookId.equals(string(source, "book_id"))) {
                objects.add(mine.get(i));
            }
        }
        return objects;
    }

    /** The notes written and edited here, in the order written. */
    synchronized List<JsonObject> kept() {
        return new ArrayList<>(notes.values());
    }

    /** Where a book note is from: its chapter's book, titles and language, and its paragraph. */
    static JsonObject source(JsonObject chapter, String articleId, String paraId) {
        JsonObject source = new JsonObject();
        source.addProperty("article_id", articleId);
        source.addProperty("article_cn_title", string(chapter, "title_cn"));
        source.addProperty("book_id", string(chapter, "book_id"));
        source.addProperty("source_name", string(chapter, "title_en"));
        source.addProperty("paragraph_id", paraId);
        source.addProperty("language", chapter.has("language") ? chapter.get("language").getAsInt() : 0);
        source.addProperty("display_language", true);
        return source;
    }

    static JsonObject chapter(String articleId) {
        String seed = ApiServer.seed("reading/articles/" + articleId);
        return seed == null ? new JsonObject() : JsonParser.parseString(seed).getAsJsonObject();
    }

    private MockResponse list(String path, String paraId) {
        String seed = ApiServer.seed(path);
        JsonObject page = seed == null ? new JsonObject() : JsonParser.parseString(seed).getAsJsonObject();
        JsonArray objects = new JsonArray();
        List<JsonObject> mine = new ArrayList<>(notes.values());
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (paraId.equals(string(mine.get(i), "para_id"))) {
                objects.add(mine.get(i));
            }
        }
        if (page.has("objects")) {
            objects.addAll(page.getAsJsonArray("objects"));
        }
        for (JsonElement item : objects) {
            JsonObject note = item.getAsJsonObject();
            Boolean voted = votes.get(string(note, "id"));
            if (voted != null && note.has("is_voted_up") && voted != note.get("is_voted_up").getAsBoolean()) {
                note.addProperty("is_voted_up", voted);
                note.addProperty("num_vote_up", note.get("num_vote_up").getAsInt() + (voted ? 1 : -1));
            }
        }
        page.add("objects", objects);
        page.addProperty("total", objects.size());
        if (!page.has("page")) {
            page.addProperty("page", 1);
            page.addProperty("ipp", 20);
        }
        return json(page);
    }

    /** A new note of the signed-in user, with the fields of the news and the book note models. */
    private static JsonObject note(String id, String articleId, String paraId) {
        JsonObject user = JsonParser.parseString(ApiServer.seed("bayuser/user")).getAsJsonObject();
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("user_id_int", user.get("id_int"));
        info.add("username", user.get("username"));
        info.add("nickname", user.get("nickname"));
        info.add("avatar", user.get("avatar_url"));
        JsonObject note = new JsonObject();
        note.addProperty("id", id);
        note.addProperty("article_id", articleId);
        note.addProperty("para_id", paraId);
        note.addProperty("paragraph_id", paraId);
        note.add("user_id", user.get("id"));
        note.add("nickname", user.get("nickname"));
        note.add("avatar", user.get("avatar_url"));
        note.add("user_info", info);
        note.addProperty("status", 0);
        note.addProperty("num_vote_up", 0);
        note.addProperty("is_voted_up", false);
        note.addProperty("vote_amount", 0);
        note.addProperty("voted", false);
        note.addProperty("para_content", "");
        note.addProperty("paragraph_content", "");
        note.addProperty("report_url", "https://www.reading-app.example/report/" + id);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        note.addProperty("created_at", format.format(new Date()));
        return note;
    }

    private static JsonObject body(RecordedRequest request) {
        String sent = request.getBody().readUtf8();
        return sent.isEmpty() ? new JsonObject() : JsonParser.parseString(sent).getAsJsonObject();
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject wrap(JsonObject note) {
        JsonObject res = new JsonObject();
        res.addProperty("status_code", 0);
        res.addProperty("msg", "");
        res.add("data", note);
        return res;
    }
}
