/*
 * MVP model contract for the subscription screen. Each method returns an RxJava Observable for one
 * request: the overview, a tab's raw JSON, the tab-viewed post, weekly report settings, user stats
 * by source and the reading-plan popup.
 */
package app.news.api;

import com.google.gson.JsonElement;
import com.solvilix.news.common.model.SubscriptionOverview;
import com.solvilix.news.common.model.UserStatsTotalInfo;
import com.solvilix.news.common.model.WeeklyReportConfig;
import com.solvilix.news.readplan.model.UserReadPlan;
import com.solvilix.tools.mvp.model.IMvpModel;

import rx.Observable;

public interface SubscriptionModel extends IMvpModel {
    Observable<SubscriptionOverview> fetchSubscriptionOverview();

    Observable<JsonElement> fetchSubscriptionTab(String tab);

    Observable<JsonElement> postSubscriptionTabViewed();

    Observable<WeeklyReportConfig> fetchWeeklyReportConfig();

    Observable<UserStatsTotalInfo> fetchUserStats(String source);

    Observable<UserReadPlan> fetchUserPlanPopup();
}
