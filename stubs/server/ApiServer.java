// Stand-in for the app's backend, which can't be had here: one in-process HTTP server (OkHttp's
// MockWebServer) on this machine for every API client of the app. It keeps real state: what a POST,
// PUT or PATCH sends to a path is what a later GET of that path returns (a PUT of fields its seed holds none of, like a
// chapter's used_time, adds them to the resource), a DELETE removes it; a chapter's snapshot (GET
// reading/articles/<id>/snapshot?paragraph_id=) is the chapter as reading/articles/<id> answers it; a path
// nothing has written yet answers with its seed file under server/data/<path>.json, else 404. A POST
// (PUT, PATCH) to a path with a server/data/<path>.post.json (.put.json, .patch.json) answers with that
// file (an action's result, like the account a sign-in returns) in place of the body sent; a write of one field of
// a resource (PUT <path>/<field> with {"<field>": value}) also changes that field in later reads of <path>; a book's
// read place (PUT reading/books/<id>/curr_read_position) is that book's place in the desk's books (reading/user/books), a
// book put on the desk (POST reading/user/books, or a desk plan of object_type 1 POSTed to readstudyplan/user_desk_plans,
// which leaves the desk's plans as they are) comes first in them, with its progress if it was there, and a book's details (reading/books/<id>/details),
// the purchased books (reading/user/purchased_books) and the searches' books say on_desk as the desk's books hold it. A
// book set as a target (POST reading/user/targets, or that desk plan of object_type 1) comes first in the user's
// targets, once, with its details' name, read percentage and place, a DELETE of reading/user/targets/<id> takes that target out of them, and the desk's books say
// is_user_plan (a target, to the desk) as the targets hold them. The
// vocabulary book (reader/words...) keeps its own state in VocabularyBook, the word setting
// (api/v1/bdc/setting) in BdcSettings, a news article's or a chapter's reviews (<news|reading>/articles/<id>/reviews) in ArticleReviews,
// the reading category (api/v1/read/category) in ReadCategory, the user's own news notes
// (api/v2/news/notes?mine=true) in MyNewsNotes.
// An article's matched words of one match_type (api/v2/news/articles/<id>/matched_vocabs) come from MatchedVocabs.
// Word lookups and keyword searches answer by the asked word (Searches), an author's or publisher's books by the asked ids
// (AuthorBooks), paragraph notes keep the notes written
// (Notes), the message settings keep what is set (MessageSettings), the messages by column keep what is read or deleted,
// and give the unread count and the mine page's dot (Messages), read-aloud takes make the result (SpeakRecords),
// book and news underlines keep what is drawn (Underlines), the user's note and underline lists and their stats
// (<news|reading>/user/notes, <news|reading>/my_underlines, .../notes_stats, underlines_stats, stickers_stats) come from NoteLists, the core words shown before reading an article
// (reader/core_word_popup?article_id=) come from CoreWordPopup, the user's word level (reading/user/level) from UserLevel,
// the reading settings (reader/user_reading_setting) from ReadingSetting, a banner object's sale pages
// (reading/sale_pages?object_id=) from SalePages, the day's check-in (uc/checkin...) from Checkin, the article
// recommended once one is read (news/words_transfer/reco_article) from WordsTransfer, a recommended plan's page
// (readstudyplan/recommend_plans/<id>/page, HTML) from PlanPages, a word's examples and notes (bdc/example_sentences,
// api/v1/bdc/example, api/v1/bdc/note) from WordExamples, a sentence's translations in the article open
// (<news|reading>/sentence_translations?sentence_id=) from Translations.
// A picture (server/data/<path>.png, a book's cover.png) answers its bytes at <path>.png, a page (server/data/<path>.html)
// at <path>.html; a seed names the stand-in's address as the app's API root (https://api.app.example/), and its answer
// gives the address the stand-in runs at.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ApiServer extends Dispatcher {
    private static final String SEEDS_ROOT = "https://api.app.example/";
    private static ApiServer sInstance;
    private static String sAddress = SEEDS_ROOT;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> state = new ConcurrentHashMap<>();
    private final VocabularyBook vocabularyBook = new VocabularyBook();
    private final BdcSettings bdcSettings = new BdcSettings();
    private final ArticleReviews articleReviews = new ArticleReviews(state);
    private final ReadCategory readCategory = new ReadCategory();
    private final MyNewsNotes myNewsNotes = new MyNewsNotes();
    private final MatchedVocabs matchedVocabs = new MatchedVocabs();
    private final Searches searches = new Searches(state);
    private final AuthorBooks authorBooks = new AuthorBooks(state);
    private final Notes paragraphNotes = new Notes();
    private final MessageSettings messageSettings = new MessageSettings();
    private final Messages messages = new Messages(messageSettings);
    private final CoreWordPopup coreWordPopup = new CoreWordPopup();
    private final SpeakRecords speakRecords = new SpeakRecords();
    private final Underlines underlines = new Underlines();
    private final NoteLists noteLists = new NoteLists(paragraphNotes, underlines);
    private final UserLevel userLevel = new UserLevel();
    private final ReadingSetting readingSetting = new ReadingSetting(userLevel);
    private final SalePages salePages = new SalePages();
    private final Checkin checkin = new Checkin(state);
    private final WordsTransfer wordsTransfer = new WordsTransfer();
    private final PlanPages planPages = new PlanPages();
    private final WordExamples wordExamples = new WordExamples();
    private final Translations translations = new Translations(state);

    private ApiServer() {
    }

    /** Starts the server once per process on the loopback address and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (sInstance == null) {
            ApiServer instance = new ApiServer();
            instance.server.setDispatcher(instance);
            instance.server.start(java.net.InetAddress.getLoopbackAddress(), 0);
            sInstance = instance;
            sAddress = instance.server.url("/").toString();
        }
        return sInstance.server.url("/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().replaceAll("^/+|/+$", "");
        MockResponse file = "GET".equals(request.getMethod()) && (path.endsWith(".png") || path.endsWith(".html")) ? dataFile(path) : null;
        if (file != null) {
            return file;
        }
        MockResponse book = vocabularyBook.dispatch(request, path);
        if (book != null) {
            return book;
        }
        MockResponse setting = bdcSettings.dispatch(request, path);
        if (setting != null) {
            return setting;
        }
        MockResponse category = readCategory.dispatch(request, path);
        if (category != null) {
            return category;
        }
        MockResponse reviews = articleReviews.dispatch(request, path);
        if (reviews != null) {
            return reviews;
        }
        MockResponse notes = myNewsNotes.dispatch(request, path);
        if (notes != null) {
            return notes;
        }
        MockResponse matched = matchedVocabs.dispatch(request, path);
        if (matched != null) {
            return matched;
        }
        MockResponse found = searches.dispatch(request, path);
        found = found != null ? found : authorBooks.dispatch(request, path);
        found = found != null ? found : paragraphNotes.dispatch(request, path);
        found = found != null ? found : messageSettings.dispatch(request, path);
        found = found != null ? found : messages.dispatch(request, path);
        found = found != null ? found : coreWordPopup.dispatch(request, path);
        found = found != null ? found : speakRecords.dispatch(request, path);
        found = found != null ? found : underlines.dispatch(request, path);
        found = found != null ? found : noteLists.dispatch(request, path);
        found = found != null ? found : userLevel.dispatch(request, path);
        found = found != null ? found : readingSetting.dispatch(request, path);
        found = found != null ? found : salePages.dispatch(request, path);
        found = found != null ? found : checkin.dispatch(request, path);
        found = found != null ? found : wordsTransfer.dispatch(request, path);
        found = found != null ? found : planPages.dispatch(request, path);
        found = found != null ? found : wordExamples.dispatch(request, path);
        found = found != null ? found : translations.dispatch(request, path);
        if (found != null) {
            return found;
        }
        switch (request.getMethod()) {
            case "GET":
                String read = path.matches("reading/articles/[^/]+/snapshot") ? path.substring(0, path.lastIndexOf('/')) : path;
                String body = state.containsKey(read) ? state.get(read) : seed(read);
                boolean details = path.startsWith("reading/books/") && path.endsWith("/details");
                if (body != null && (details || path.equals("reading/user/purchased_books"))) {
                    JsonObject books = JsonParser.parseString(body).getAsJsonObject();
                    markOnDesk(state, details ? java.util.List.<JsonElement>of(books) : books.getAsJsonArray("objects"));
                    body = books.toString();
                }
                if (body != null && path.equals("reading/user/books")) {
                    JsonObject desk = JsonParser.parseString(body).getAsJsonObject();
                    java.util.Set<String> targets = new java.util.HashSet<>();
                    for (JsonElement target : JsonParser.parseString(state.getOrDefault("reading/user/targets", seed("reading/user/targets"))).getAsJsonArray()) {
                        targets.add(target.getAsJsonObject().get("book_id").getAsString());
                    }
                    for (JsonElement on : desk.getAsJsonArray("objects")) {
                        JsonObject entry = on.getAsJsonObject();
                        entry.addProperty("is_user_plan", targets.contains(entry.getAsJsonObject("book").get("book_id").getAsString()));
                    }
                    body = desk.toString();
                }
                return body == null ? new MockResponse().setResponseCode(404) : json(body);
            case "DELETE":
                state.remove(path);
                if (path.startsWith("reading/user/targets/")) {
                    setTarget(null, path.substring(path.lastIndexOf('/') + 1));
                }
                return json("{}");
            default:
                String sent = request.getBody().readUtf8();
                boolean toDesk = "POST".equals(request.getMethod())
                        && (path.equals("reading/user/books") || path.equals("readstudyplan/user_desk_plans"));
                JsonObject sentObject = toDesk && sent.trim().startsWith("{") ? JsonParser.parseString(sent).getAsJsonObject() : null;
                MockResponse added = sentObject != null && path.equals("reading/user/books") ? addToDesk(sentObject.get("book_id")) : null;
                if (added != null) {
                    return added;
                }
                if ("POST".equals(request.getMethod()) && path.equals("reading/user/targets")) {
                    JsonElement bookId = sent.trim().startsWith("{") ? JsonParser.parseString(sent).getAsJsonObject().get("book_id") : null;
                    return setTarget(bookId == null || bookId.isJsonNull() ? "" : bookId.getAsString(), null);
                }
                if (sentObject != null && path.equals("readstudyplan/user_desk_plans")
                        && sentObject.has("object_type") && sentObject.get("object_type").getAsInt() == 1) {
                    if (addToDesk(sentObject.get("object_id")) != null) {
                        setTarget(sentObject.get("object_id").getAsString(), null);
                    }
                    return json(sent);
                }
                state.put(path, sent.isEmpty() ? "{}" : added(path, request.getMethod(), sent));
                setField(path, sent);
                keepReadPlace(path, sent);
                String answer = seed(path + "." + request.getMethod().toLowerCase());
                return json(answer != null ? answer : state.get(path));
        }
    }

    /** A PUT of fields its seed holds none of (a chapter's used_time) adds them to the resource; one of its fields replaces it. */
    private String added(String path, String method, String sent) {
        String seeded = seed(path);
        if (!"PUT".equals(method) || seeded == null || !seeded.trim().startsWith("{") || !sent.trim().startsWith("{")) {
            return sent;
        }
        JsonObject fields = JsonParser.parseString(sent).getAsJsonObject();
        JsonElement resource = JsonParser.parseString(state.getOrDefault(path, seeded));
        if (fields.size() == 0 || !resource.isJsonObject()
                || fields.keySet().stream().anyMatch(JsonParser.parseString(seeded).getAsJsonObject()::has)) {
            return sent;
        }
        fields.entrySet().forEach(field -> resource.getAsJsonObject().add(field.getKey(), field.getValue()));
        return resource.toString();
    }

    /** A write of one field of a resource (PUT a/b/daily_amount with {"daily_amount": 3}) changes that field of a/b. */
    private void setField(String path, String sent) {
        int slash = path.lastIndexOf('/');
        String parent = slash < 0 ? null : path.substring(0, slash);
        String current = parent == null ? null : state.containsKey(parent) ? state.get(parent) : seed(parent);
        if (current == null || !sent.trim().startsWith("{")) {
            return;
        }
        JsonObject fields = JsonParser.parseString(sent).getAsJsonObject();
        JsonElement resource = JsonParser.parseString(current);
        String field = path.substring(slash + 1);
        if (fields.size() == 1 && fields.has(field) && resource.isJsonObject()) {
            resource.getAsJsonObject().add(field, fields.get(field));
            state.put(parent, resource.toString());
        }
    }

    /** A book's read place (PUT reading/books/<id>/curr_read_position) is the place of that book in the desk's books. */
    private void keepReadPlace(String path, String sent) {
        String[] parts = path.split("/");
        if (parts.length != 4 || !path.startsWith("reading/books/") || !parts[3].equals("curr_read_position")
                || !sent.trim().startsWith("{")) {
            return;
        }
        String desk = "reading/user/books";
        String books = state.containsKey(desk) ? state.get(desk) : seed(desk);
        if (books == null) {
            return;
        }
        JsonObject list = JsonParser.parseString(books).getAsJsonObject();
        for (JsonElement book : list.getAsJsonArray("objects")) {
            if (parts[2].equals(book.getAsJsonObject().getAsJsonObject("book").get("book_id").getAsString())) {
                book.getAsJsonObject().add("curr_read_position", JsonParser.parseString(sent));
            }
        }
        state.put(desk, list.toString());
    }

    /** A book put on the desk (its book id, sent to reading/user/books or as a desk plan's object) comes first in the desk's books, once, with its details' fields; null for a book with no details. */
    private MockResponse addToDesk(JsonElement sentId) {
        String id = sentId == null || sentId.isJsonNull() ? "" : sentId.getAsString();
        String details = bookDetails(id);
        if (details == null) {
            return null;
        }
        String desk = "reading/user/books";
        JsonObject list = JsonParser.parseString(state.containsKey(desk) ? state.get(desk) : seed(desk)).getAsJsonObject();
        JsonObject info = JsonParser.parseString(details).getAsJsonObject();
        JsonObject book = new JsonObject();
        for (String key : new String[]{"name_cn", "name_en", "book_id", "language", "cover_urls"}) {
            book.add(key, info.get(key));
        }
        JsonObject entry = new JsonObject();
        entry.add("book", book);
        entry.addProperty("status", 1);
        entry.addProperty("read_percentage", 0);
        entry.add("authors", info.get("authors"));
        if (info.has("user_book")) {
            entry.add("curr_read_position", info.getAsJsonObject("user_book").get("curr_read_position"));
        }
        com.google.gson.JsonArray books = new com.google.gson.JsonArray();
        books.add(entry);
        for (JsonElement on : list.getAsJsonArray("objects")) {
            if (!id.equals(on.getAsJsonObject().getAsJsonObject("book").get("book_id").getAsString())) {
                books.add(on);
            } else {
                books.set(0, entry = on.getAsJsonObject());
            }
        }
        list.add("objects", books);
        list.addProperty("total", books.size());
        state.put(desk, list.toString());
        return json(entry);
    }

    /** A book's details (reading/books/<id>/details) as seeded; null for an id that names no book. */
    private static String bookDetails(String id) {
        return id.isEmpty() || id.contains("/") || id.contains("..") ? null : seed("reading/books/" + id + "/details");
    }

    /** A book set as a target (its book id) comes first in the user's targets, once, as t-<book id> with its details' name, read percentage and place (404 for a book with no details); a removed target's id leaves them. */
    private MockResponse setTarget(String id, String removed) {
        JsonObject target = null;
        if (id != null) {
            String details = bookDetails(id);
            if (details == null) {
                return new MockResponse().setResponseCode(404);
            }
            JsonObject info = JsonParser.parseString(details).getAsJsonObject();
            target = new JsonObject();
            target.addProperty("user_target_id", "t-" + id);
            target.add("book_id", info.get("book_id"));
            target.add("name_cn", info.get("name_cn"));
            if (info.has("user_book")) {
                target.add("read_percentage", info.getAsJsonObject("user_book").get("read_percentage"));
                target.add("curr_read_position", info.getAsJsonObject("user_book").get("curr_read_position"));
            }
        }
        String path = "reading/user/targets";
        JsonArray targets = new JsonArray();
        if (target != null) {
            targets.add(target);
        }
        for (JsonElement on : JsonParser.parseString(state.containsKey(path) ? state.get(path) : seed(path)).getAsJsonArray()) {
            JsonObject row = on.getAsJsonObject();
            if (!row.get("user_target_id").getAsString().equals(removed) && !row.get("book_id").getAsString().equals(id)) {
                targets.add(on);
            }
        }
        state.put(path, targets.toString());
        return json(target != null ? target : new JsonObject());
    }

    /** Sets each book's on_desk (a list's objects with a book_id) to whether the desk's books (reading/user/books) hold it. */
    static void markOnDesk(Map<String, String> state, Iterable<JsonElement> books) {
        String desk = state.containsKey("reading/user/books") ? state.get("reading/user/books") : seed("reading/user/books");
        java.util.Set<String> onDesk = new java.util.HashSet<>();
        for (JsonElement on : JsonParser.parseString(desk).getAsJsonObject().getAsJsonArray("objects")) {
            onDesk.add(on.getAsJsonObject().getAsJsonObject("book").get("book_id").getAsString());
        }
        for (JsonElement book : books) {
            book.getAsJsonObject().addProperty("on_desk", onDesk.contains(book.getAsJsonObject().get("book_id").getAsString()));
        }
    }

    /** The page (from 1) of ipp items of found, in a copy of seed that gives its page, ipp and total. */
    static JsonObject page(JsonObject seed, JsonArray found, int page, int ipp) {
        JsonObject res = seed.deepCopy();
        JsonArray objects = new JsonArray();
        for (int i = (page - 1) * ipp; i < found.size() && objects.size() < ipp; i++) {
            objects.add(found.get(i));
        }
        res.add("objects", objects);
        res.addProperty("page", page);
        res.addProperty("ipp", ipp);
        res.addProperty("total", found.size());
        return res;
    }

    /** A request's page or ipp: the number sent (at least 1), or fallback when none or not a number. */
    static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The content type of a plain page (server/data/<path>.html, PlanPages). */
    static final String HTML = "text/html; charset=utf-8";

    /** A JSON answer; the server's pieces answer through it too. */
    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    static MockResponse json(JsonElement body) {
        return json(body.toString());
    }

    static String seed(String path) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/data/" + path + ".json")) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(SEEDS_ROOT, sAddress);
        } catch (IOException e) {
            return null;
        }
    }

    private static MockResponse dataFile(String path) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/data/" + path)) {
            return in == null ? null
                    : new MockResponse().setHeader("Content-Type", path.endsWith(".png") ? "image/png" : HTML).setBody(new okio.Buffer().write(in.readAllBytes()));
        } catch (IOException e) {
            return null;
        }
    }
}
