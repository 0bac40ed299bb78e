// The user's check-in of the day on the server stand-in: POST uc/checkin checks the day in and answers its log from
// server/data/uc/checkin.post.json; from then on uc/checkin/status reports HAVE_CHECKIN, uc/checkin/today that the day is
// checked, and uc/checkin/log/today and uc/checkin/days_num answer from that log. Until then these paths answer their seeds.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Checkin {
    private JsonObject today;

    /** Answers the check-in and the reads it changes, or null for any other request (and for those reads before it). */
    synchronized MockResponse dispatch(RecordedRequest request, String path) {
        if (path.equals("uc/checkin") && "POST".equals(request.getMethod())) {
            today = JsonParser.parseString(ApiServer.seed("uc/checkin.post")).getAsJsonObject();
            return ApiServer.json(today);
        }
        if (today == null || !"GET".equals(request.getMethod())) {
            return null;
        }
        switch (path) {
            case "uc/checkin/status":
                return ApiServer.json("{\"status\": \"HAVE_CHECKIN\"}");
            case "uc/checkin/today":
                return ApiServer.json("{\"checked\": true}");
            case "uc/checkin/log/today":
                return ApiServer.json(today);
            case "uc/checkin/days_num":
                return ApiServer.json("{\"checkin_days_total\": " + today.get("checkin_days_index") + "}");
            default:
                return null;
        }
    }
}
