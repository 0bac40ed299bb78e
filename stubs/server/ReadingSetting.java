// The user's reading settings on the server stand-in (reader/user_reading_setting): GET answers the settings, starting
// from server/data/reader/user_reading_setting.json, with the user's word level (UserLevel) as the outline vocabulary
// label; a POST changes the fields it sends (a whole settings request or one field) and answers the settings anew: the
// chosen pronunciation and definition (word_pronunciation_id, description_display_id) are named from their options,
// and the Collins switch turns only where Collins is available.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class ReadingSetting {
    private static final String PATH = "reader/user_reading_setting";
    private final UserLevel userLevel;
    private JsonObject settings;

    ReadingSetting(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    /** Answers the reading settings' path, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.equals(PATH)) {
            return null;
        }
        if (settings == null) {
            settings = JsonParser.parseString(ApiServer.seed(PATH)).getAsJsonObject();
        }
        if ("POST".equals(request.getMethod())) {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                switch (field.getKey()) {
                    case "word_pronunciation_id":
                        choose(settings.getAsJsonObject("word_pronunciation"), value);
                        break;
                    case "description_display_id":
                        choose(settings.getAsJsonObject("description_display"), value);
                        break;
                    case "description_of_intelligent_sort_on":
                        settings.add("description_of_intelligent_sort", value);
                        break;
                    case "collins_dictionary_on":
                        JsonObject collins = settings.getAsJsonObject("collins_dictionary");
                        collins.addProperty("is_on_use", collins.get("is_available").getAsBoolean() && value.getAsBoolean());
                        break;
                    case "outline_vocabulary_label":
                        break;
                    default:
                        settings.add(field.getKey(), value);
                }
            }
        }
        JsonObject level = userLevel.level();
        JsonObject label = new JsonObject();
        label.add("id", level.get("level_id"));
        label.add("name", level.get("level_name"));
        label.addProperty("status", level.has("status") && !level.get("status").isJsonNull() && level.get("status").getAsInt() == 1);
        settings.add("outline_vocabulary_label", label);
        return ApiServer.json(settings);
    }

    /** Picks the option of the sent id, named as in the option's list; an id the list lacks changes nothing. */
    private static void choose(JsonObject choice, JsonElement id) {
        for (JsonElement option : choice.getAsJsonArray("options")) {
            if (!id.isJsonNull() && option.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                choice.add("id", option.getAsJsonObject().get("id"));
                choice.add("name", option.getAsJsonObject().get("name"));
            }
        }
    }
}
