// The books of an author or a publisher on the server stand-in (GET reading/author_books?author_ids=, and
// reading/publisher_books?publisher_id=): answers the seeded books (server/data/reading/books/<id>/details.json), in book
// id order, one of whose authors has an id among the asked author_ids (one value, the ids joined by commas), or whose
// publisher has the asked publisher_id; each with the fields of a book in the app's list, on_desk as the desk's books
// hold it, paged by page/ipp.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class AuthorBooks {
    /** The fields of a book's details that a book of the list holds (the app's BookInfo). */
    private static final String[] FIELDS = {"book_id", "name_en", "name_cn", "description_cn", "authors", "cover_urls",
            "read_amount", "language", "display_language"};

    private final Map<String, String> state;

    AuthorBooks(Map<String, String> state) {
        this.state = state;
    }

    /** Answers the asked author's or publisher's books, or null for any other request. */
    MockResponse dispatch(RecordedRequest request, String path) {
        boolean byAuthor = path.equals("reading/author_books");
        if (!byAuthor && !path.equals("reading/publisher_books") || !"GET".equals(request.getMethod())) {
            return null;
        }
        HttpUrl url = request.getRequestUrl();
        String asked = url.queryParameter(byAuthor ? "author_ids" : "publisher_id");
        List<String> ids = Arrays.asList(asked == null ? new String[0] : asked.split(","));
        JsonArray found = new JsonArray();
        for (String bookId : bookIds()) {
            String seed = ApiServer.seed("reading/books/" + bookId + "/details");
            JsonObject details = seed == null ? null : JsonParser.parseString(seed).getAsJsonObject();
            if (details != null && (byAuthor ? hasAuthor(details, ids) : ids.contains(id(details.get("publisher"))))) {
                JsonObject book = new JsonObject();
                book.addProperty("id", bookId);
                for (String field : FIELDS) {
                    if (details.has(field)) {
                        book.add(field, details.get(field));
                    }
                }
                found.add(book);
            }
        }
        ApiServer.markOnDesk(state, found);
        return ApiServer.json(ApiServer.page(new JsonObject(), found, ApiServer.number(url.queryParameter("page"), 1),
                ApiServer.number(url.queryParameter("ipp"), 10)));
    }

    private static boolean hasAuthor(JsonObject details, List<String> ids) {
        if (details.has("authors")) {
            for (JsonElement author : details.getAsJsonArray("authors")) {
                if (ids.contains(id(author))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The id of an author or publisher object, or null. */
    private static String id(JsonElement named) {
        return named == null || !named.isJsonObject() || !named.getAsJsonObject().has("id") ? null
                : named.getAsJsonObject().get("id").getAsString();
    }

    /** The ids of the seeded books (the folders of server/data/reading/books), in order. */
    private static String[] bookIds() {
        try {
            String[] ids = new File(ApiServer.class.getResource("/server/data/reading/books").toURI()).list();
            Arrays.sort(ids);
            return ids;
        } catch (java.net.URISyntaxException e) {
            return new String[0];
        }
    }
}
