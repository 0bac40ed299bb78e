/*
 * Reads, fetches and stores A/B test plan IDs per experiment key and per user. fetchPlan only
 * returns the server's plan as an Observable and never caches it. requestPlan and
 * requestPlanWithFallback subscribe on the io scheduler, deliver on the main thread and write the
 * result to shared preferences, where getCachedPlan reads it later. Every cache read and write
 * goes through buildCacheKey, so a plan stored for one user ID is not found under another.
 */
package abtest;

import android.content.Context;
import android.text.TextUtils;

import rx.functions.Func1;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.lib.abtest.api.AbTestApi;
import com.solvilix.lib.abtest.api.AbTestService;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;
import tinting.SharedPrefsHelper;

/**
 * abtest
 */
public class AbTestHelper {

    /**
     * 读取之前缓存的分组方案
     *
     * @param context       Context
     * @param key           实验key
     * @param defaultPlanId 默认方案ID
     * @return              实验方案ID
     */
    public static String getCachedPlan(Context context, String key, String defaultPlanId) {
        return SharedPrefsHelper.getString(context, buildCacheKey(context, key), defaultPlanId);
    }

    /**
     * 获取abtest方案ID（服务端请求），请求失败时返回默认方案ID
     *
     * @param context       Context
     * @param key           实验key
     * @param defaultPlanId 默认方案ID
     * @return              实验方案ID
     */
    public static Observable<String> fetchPlan(Context context, final String key, final String defaultPlanId) {
        // Errors from getPlan or from the map step are replaced by a single defaultPlanId, so
        // subscribers get a value instead of onError.
        return AbTestService.getInstance(context)
            .getPlan(key)
            .map((Func1<AbTestApi.AbTestPlan, String>) result -> result.userTestPlan)
            .onErrorResumeNext((Func1<Throwable, Observable<? extends String>>) throwable -> Observable.just(defaultPlanId));
    }

    private static String buildCacheKey(Context context, String key) {
        // Key and user ID are joined with no separator, so key "a1" with user "2" and key "a" with
        // user "12" both give key_ab_testa12.
        return "key_ab_test" + key + UserHelper.getUserId(context);
    }

    /**
     * 缓存实验分组方案
     *
     * @param context Context
     * @param key     abtest key
     * @param value   方案ID
     */
    public static void cachePlan(Context context, String key, String value) {
        SharedPrefsHelper.putString(context, buildCacheKey(context, key), value);
    }

    /**
     * 请求最新的方案并缓存
     *
     * @param context Context
     * @param key abtest key
     */
    public static void requestPlan(Context context, final String key) {
        requestPlanWithFallback(context, key, null);
    }

    /**
     * 带降级参数的请求方法
     *
     * @param context Context
     * @param key abtest key
     * @param fallbackPlan  服务器请求失败时的降级方案
     */
    public static void requestPlanWithFallback(Context context, final String key, final String fallbackPlan) {
        AbTestService.getInstance(context)
            .getPlan(key)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(context, new SBRespHandler<AbTestApi.AbTestPlan>() {
                @Override
                public void onSuccess(AbTestApi.AbTestPlan result) {
                    cachePlan(context, key, result.userTestPlan);
                }

                @Override
                public void onFailure(Throwable error) {
                    // With a null or empty fallback the plan cached earlier stays as it is;
                    // requestPlan passes null, so a failed request through it never overwrites the
                    // cache.
                    if (!TextUtils.isEmpty(fallbackPlan)) {
                        cachePlan(context, key, fallbackPlan);
                    }
                }
            }));
    }

}
