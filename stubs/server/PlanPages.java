// A recommended plan's page on the server stand-in (GET readstudyplan/recommend_plans/<id>/page, the sale_page_url of
// a plan in readstudyplan/recommend_plans.json): a plain HTML page that tells the asked plan's title, level, exam
// levels, goals and article count from its entry in that seed, or 404 for a plan the seed doesn't hold.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class PlanPages {
    private static final String PLANS = "readstudyplan/recommend_plans";

    /** Answers the asked plan's page, or null for any other request. */
    MockResponse dispatch(RecordedRequest request, String path) {
        String[] parts = path.split("/");
        if (!"GET".equals(request.getMethod()) || !path.startsWith(PLANS + "/") || parts.length != 4 || !parts[3].equals("page")) {
            return null;
        }
        for (JsonElement each : JsonParser.parseString(ApiServer.seed(PLANS)).getAsJsonObject().getAsJsonArray("objects")) {
            JsonObject plan = each.getAsJsonObject();
            if (parts[2].equals(plan.get("id").getAsString())) {
                String title = plan.get("title").getAsString();
                String body = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                        + "<h1>" + title + "</h1>"
                        + "<p>级别：" + plan.getAsJsonObject("sbay_level").get("name").getAsString()
                        + "（" + names(plan, "exam_levels") + "）</p>"
                        + "<p>目标：" + names(plan, "goals") + "</p>"
                        + "<p>共 " + plan.get("article_amount").getAsInt() + " 篇文章</p></body></html>";
                return new MockResponse().setHeader("Content-Type", ApiServer.HTML).setBody(body);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The names of a plan's labels (exam_levels, goals), joined by 、. */
    private static String names(JsonObject plan, String labels) {
        StringBuilder names = new StringBuilder();
        for (JsonElement label : plan.getAsJsonArray(labels)) {
            names.append(names.length() == 0 ? "" : "、").append(label.getAsJsonObject().get("name").getAsString());
        }
        return names.toString();
    }
}
