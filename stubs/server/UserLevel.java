// The user's word level of the server stand-in (reading/user/level): GET answers the user's level, starting from
// server/data/reading/user/level.json; a PUT is the user's level anew (level_id, status; a level left out is none), and
// names the level from the matched levels (reading/matched_levels.json), as the server answers the saved level.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class UserLevel {
    private static final String PATH = "reading/user/level";
    private JsonObject user;

    /** Answers the user level's path, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.equals(PATH)) {
            return null;
        }
        level();
        if ("PUT".equals(request.getMethod())) {
            JsonObject sent = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            user = sent;
            String id = user.has("level_id") && !user.get("level_id").isJsonNull() ? user.get("level_id").getAsString() : "";
            for (JsonElement level : JsonParser.parseString(ApiServer.seed("reading/matched_levels")).getAsJsonObject().getAsJsonArray("objects")) {
                if (level.getAsJsonObject().get("id").getAsString().equals(id)) {
                    user.add("level_name", level.getAsJsonObject().get("name"));
                }
            }
        }
        return ApiServer.json(user);
    }

    /** The user's level as saved (level_id, level_name, status), which the reading settings show. */
    synchronized JsonObject level() {
        if (user == null) {
            user = JsonParser.parseString(ApiServer.seed(PATH)).getAsJsonObject();
        }
        return user;
    }
}
