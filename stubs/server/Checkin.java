// The user's check-in of the day on the server stand-in: POST uc/checkin checks the day in (it is kept and answered as
// any write, with the day's log of server/data/uc/checkin.post.json), and later reads show it: uc/checkin/status
// reports HAVE_CHECKIN, uc/checkin/today that the day is checked, uc/checkin/log/today the day's log and
// uc/checkin/days_num its day count.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Checkin {
    private final Map<String, String> state;

    Checkin(Map<String, String> state) {
        this.state = state;
    }

    /** Writes what a check-in changes into the server's state; answers nothing itself (null), the write is answered as any. */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (path.equals("uc/checkin") && "POST".equals(request.getMethod())) {
            JsonObject log = JsonParser.parseString(ApiServer.seed("uc/checkin.post")).getAsJsonObject();
            state.put("uc/checkin/status", "{\"status\": \"HAVE_CHECKIN\"}");
            state.put("uc/checkin/today", "{\"checked\": true}");
            state.put("uc/checkin/log/today", log.toString());
            state.put("uc/checkin/days_num", "{\"checkin_days_total\": " + log.get("checkin_days_index") + "}");
        }
        return null;
    }
}
