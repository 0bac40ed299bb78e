// Reading category of the server stand-in (api/v1/read/category): GET answers the user's category,
// starting from server/data/api/v1/read/category.json, or with ?all=true every category by id
// (category.all.json); a form-encoded PUT of category makes that one the user's and answers it.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class ReadCategory {
    private static final String PATH = "api/v1/read/category";
    private JsonObject user;

    /** Answers the reading category's path, or null for any other path. */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.equals(PATH)) {
            return null;
        }
        JsonObject all = JsonParser.parseString(ApiServer.seed(PATH + ".all")).getAsJsonObject();
        if (user == null) {
            user = JsonParser.parseString(ApiServer.seed(PATH)).getAsJsonObject();
        }
        String body = user.toString();
        if ("PUT".equals(request.getMethod())) {
            for (String field : request.getBody().readUtf8().split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && pair[0].equals("category") && all.getAsJsonObject("data").has(pair[1])) {
                    JsonObject data = user.getAsJsonObject("data");
                    data.addProperty("category", Integer.parseInt(pair[1]));
                    data.addProperty("name", all.getAsJsonObject("data").get(pair[1]).getAsString());
                }
            }
            body = user.toString();
        } else if ("true".equals(request.getRequestUrl().queryParameter("all"))) {
            body = all.toString();
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
