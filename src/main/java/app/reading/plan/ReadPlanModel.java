/*
 * Declares the reading plan data source for the MVP layer. Each operation returns an rx Observable
 * that carries plan lists, the user's desk plan, daily words for a read content and loop, a paged
 * list of finished plans, or the raw JSON result of a delete.
 */
package app.reading.plan;

import com.google.gson.JsonElement;
import com.solvilix.news.common.model.UserDailyWordsRes;
import com.solvilix.news.common.model.UserDeskPlanRes;
import com.solvilix.news.common.model.UserFinishedPlan;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.readplan.model.ReadPlan;
import com.solvilix.tools.mvp.model.IMvpModel;

import java.util.List;

import rx.Observable;

public interface ReadPlanModel extends IMvpModel {

    Observable<List<ReadPlan>> fetchReadPlans();

    Observable<JsonElement> deleteUserDeskPlan(String id);

    Observable<UserDeskPlanRes> fetchUserDeskPlan();

    Observable<UserDailyWordsRes> fetchUserDailyWords(String readContentId, int readLoop);

    Observable<Page<UserFinishedPlan>> fetchFinishedPlans(int page);

}
