// Word setting of the server stand-in (api/v1/bdc/setting): GET answers the user's setting in the
// server's envelope, starting from server/data/api/v1/bdc/setting.json; a form-encoded PUT of
// cn_definition_status changes that flag and answers with the whole new setting.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class BdcSettings {
    private static final String PATH = "api/v1/bdc/setting";
    private JsonObject setting;

    /** Answers the word setting's path, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.equals(PATH)) {
            return null;
        }
        if (setting == null) {
            setting = JsonParser.parseString(ApiServer.seed(PATH)).getAsJsonObject();
        }
        if ("PUT".equals(request.getMethod())) {
            for (String field : request.getBody().readUtf8().split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && pair[0].equals("cn_definition_status")) {
                    setting.getAsJsonObject("data").addProperty("cn_definition_status", Boolean.parseBoolean(pair[1]));
                }
            }
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(setting.toString());
    }
}
