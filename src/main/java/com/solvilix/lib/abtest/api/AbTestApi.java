/*
 * Two Retrofit GET calls on the same user-plan path that differ only in the query key, abtest_id
 * or abtest_name. Both map the reply into AbTestPlan, whose single string field holds the user's
 * plan.
 */
package com.solvilix.lib.abtest.api;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AbTestApi {

    @Keep
    class AbTestPlan {
        public String userTestPlan;


        public AbTestPlan() {
            MethodTrace.enter(58928);
            MethodTrace.exit(58928);
        }
    }


    @GET("/wordsutils/abtest/userplan")
    Observable<AbTestPlan> fetchAbTestPlan(@Query("abtest_id") String abTestId);

    @GET("/wordsutils/abtest/userplan")
    Observable<AbTestPlan> fetchAbTestPlanByName(@Query("abtest_name") String abTestName);
}
