// Message settings of the server stand-in: the columns' settings (GET notification/column_settings, starting
// from its seed), a column blocked (POST notification/column_settings/<id>/block) or let through again (DELETE
// of the same path), and the WeChat reminder (GET notification/wechat_reminder, PUT sets it, DELETE switches
// it off and keeps its time), and the check-in switches (GET news/checkin_switch: enabled, auto_enabled; a PUT of
// news/checkin_switch or news/auto_checkin_switch with "enable" sets one). Each write shows in the later reads.
package server;

import static server.ApiServer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class MessageSettings {
    private static final String COLUMNS = "notification/column_settings";
    private static final String REMINDER = "notification/wechat_reminder";
    private JsonArray columns;
    private JsonObject reminder;
    private JsonObject checkin;

    /** Answers the message settings' paths, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (path.equals(COLUMNS) && method.equals("GET")) {
            return json(columns());
        }
        if (path.startsWith(COLUMNS + "/") && path.endsWith("/block")) {
            JsonObject column = column(path.substring(COLUMNS.length() + 1, path.length() - "/block".length()));
            if (column == null) {
                return new MockResponse().setResponseCode(404);
            }
            column.addProperty("blocked", method.equals("POST"));
            return json(column);
        }
        if (path.equals(REMINDER)) {
            if (reminder == null) {
                reminder = JsonParser.parseString(ApiServer.seed(REMINDER)).getAsJsonObject();
            }
            if (method.equals("PUT")) {
                reminder = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            } else if (method.equals("DELETE")) {
                reminder.addProperty("enabled", false);
            }
            return json(reminder);
        }
        if (path.equals("news/checkin_switch") || path.equals("news/auto_checkin_switch") && method.equals("PUT")) {
            if (checkin == null) {
                checkin = JsonParser.parseString(ApiServer.seed("news/checkin_switch")).getAsJsonObject();
            }
            if (method.equals("PUT")) {
                JsonElement enable = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("enable");
                boolean on = enable.getAsJsonPrimitive().isBoolean() ? enable.getAsBoolean() : enable.getAsInt() != 0;
                checkin.addProperty(path.equals("news/checkin_switch") ? "enabled" : "auto_enabled", on);
            }
            return json(checkin);
        }
        return null;
    }

    /** Whether the column of this id is blocked. */
    synchronized boolean blocked(String id) {
        JsonObject column = column(id);
        return column != null && column.get("blocked").getAsBoolean();
    }

    /** The column's settings of this id, or null. */
    private JsonObject column(String id) {
        for (JsonElement column : columns()) {
            if (id.equals(column.getAsJsonObject().get("id").getAsString())) {
                return column.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray columns() {
        if (columns == null) {
            columns = JsonParser.parseString(ApiServer.seed(COLUMNS)).getAsJsonArray();
        }
        return columns;
    }
}
