// The user's messages on the server stand-in, by column (the columns of notification/column_settings, each starting
// from its seed notification/columns/<column>/messages): GET notification/columns/<column>/messages answers the page
// asked (page, ipp) of the column's list and its total; a message read (PUT notification/messages/<id>/read) or a
// column read (PUT notification/columns/<column>/read) sets the status sent ({"status": 1}) on that message or on all
// of the column's, and DELETE notification/messages/<id> takes the message out of its column. The unread count
// (notification/messages/unread_info, total) counts the unread messages of the columns that MessageSettings doesn't
// hold as blocked, and the mine page's dot (lune/user_notify, need_notify) shows while one of them is unread until the
// bell's PUT of lune/user_notify clears it.
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Messages {
    private static final String COLUMNS = "notification/columns/";
    private static final String MESSAGES = "notification/messages/";
    private Map<String, JsonArray> columns;
    private boolean notifyCleared;
    private final MessageSettings settings;

    Messages(MessageSettings settings) {
        this.settings = settings;
    }

    /** Answers the messages' paths, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        String method = request.getMethod();
        String column = path.matches("notification/columns/[^/]+/(messages|read)") ? path.split("/")[2] : null;
        column = columns().containsKey(column) ? column : null;
        if (column != null && path.endsWith("/messages") && method.equals("GET")) {
            return json(NoteLists.page(columns().get(column), request.getRequestUrl()));
        }
        String id = path.matches("notification/messages/[^/]+(/read)?") ? path.split("/")[2] : null;
        if (method.equals("PUT") && path.endsWith("/read") && (column != null || id != null)) {
            JsonElement status = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("status");
            for (JsonElement message : column != null ? columns().get(column) : messages(id)) {
                message.getAsJsonObject().add("status", status);
            }
            return json("{}");
        }
        if (id != null && method.equals("DELETE")) {
            for (JsonElement message : messages(id)) {
                columns().values().forEach(messages -> messages.remove(message));
            }
            return json("{}");
        }
        if (path.equals(MESSAGES + "unread_info")) {
            return json("{\"total\": " + unread() + "}");
        }
        if (path.equals("lune/user_notify")) {
            notifyCleared |= method.equals("PUT");
            return json("{\"need_notify\": " + (unread() > 0 && !notifyCleared) + "}");
        }
        return null;
    }

    private int unread() {
        int unread = 0;
        for (String column : columns().keySet()) {
            for (JsonElement message : settings.blocked(column) ? new JsonArray() : columns().get(column)) {
                unread += message.getAsJsonObject().get("status").getAsInt() == 0 ? 1 : 0;
            }
        }
        return unread;
    }

    /** The message of this id in the columns, as a list of one (none when no column holds it). */
    private JsonArray messages(String id) {
        JsonArray found = new JsonArray();
        for (JsonArray messages : columns().values()) {
            for (JsonElement message : messages) {
                if (id.equals(message.getAsJsonObject().get("id").getAsString())) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    private Map<String, JsonArray> columns() {
        if (columns == null) {
            columns = new LinkedHashMap<>();
            for (JsonElement setting : JsonParser.parseString(ApiServer.seed("notification/column_settings")).getAsJsonArray()) {
                String id = setting.getAsJsonObject().get("id").getAsString();
                columns.put(id, JsonParser.parseString(ApiServer.seed(COLUMNS + id + "/messages")).getAsJsonObject().getAsJsonArray("objects"));
            }
        }
        return columns;
    }
}
