/*
 * Persists a per-user reading resume point in shared preferences and tracks which activity was
 * most recently resumed. The static methods keep a mode int and one JSON-serialized index object,
 * under keys that end in the user id; NewsData and DictBookData are the index shapes defined here.
 * The singleton holds a weak reference to the last resumed activity. Lifecycle callbacks set that
 * reference, and they take effect only after register() is called with the Application.
 */
package com.solvilix.biz.reading.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.UserHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import org.apache.commons.lang.StringUtils;

import tinting.SharedPrefsHelper;

/**
 * 阅读断点 工具类
 */
public class ReadRecoverUtil {

    private WeakReference<Activity> activityRef;

    private static ReadRecoverUtil instance;

    private ReadRecoverUtil() {
    }

    /**
     * Double-checked lazy creation, so all callers share one instance and therefore one activity
     * reference.
     */
    public static ReadRecoverUtil getInstance() {
        if (instance == null) {
            synchronized (ReadRecoverUtil.class) {
                if (instance == null) {
                    instance = new ReadRecoverUtil();
                }
            }
        }

        return instance;
    }

    /**
     * Source-retention marker for the mode ints passed to saveRecoverMode; it lists no values and
     * nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public static class NewsData extends Model {
        public String articleId;
        public String paragraphId;

        public NewsData(String articleId, String paragraphId) {
            this.articleId = articleId;
            this.paragraphId = paragraphId;
        }
    }

    public static class DictBookData extends Model {
        public String articleId;

        public DictBookData(String articleId) {
            this.articleId = articleId;
        }
    }

    public static int getRecoverMode() {
        // Returns 19 when no mode was saved for this user.
        return SharedPrefsHelper.getInt(AppHolder.getContext(), "read_recover_mode" + UserHelper.getUserId(AppHolder.getContext()), 19);
    }

    public static void saveRecoverMode(@ReadRecoverUtil.Mode int mode) {
        SharedPrefsHelper.putInt(AppHolder.getContext(), "read_recover_mode" + UserHelper.getUserId(AppHolder.getContext()), mode);
    }

    public static <T> boolean saveRecoverIndex(T recoverIndex) {
        // A null index returns false without touching storage; otherwise the result is whatever
        // putString reports.
        return recoverIndex != null && SharedPrefsHelper.putString(AppHolder.getContext(), "read_recover_index" + UserHelper.getUserId(AppHolder.getContext()), Model.toJson(recoverIndex));
    }

    public static <T> T loadRecoverIndex(Class<T> tClass) {
        // Only one index is kept per user, so saving a DictBookData replaces an earlier NewsData.
        // The caller must load with the class that was saved last.
        String recoverJson = SharedPrefsHelper.getString(AppHolder.getContext(), "read_recover_index" + UserHelper.getUserId(AppHolder.getContext()), "");
        // Empty or whitespace-only JSON, including the empty default, means nothing was saved.
        if (!StringUtils.isNotBlank(recoverJson)) {
            return null;
        }

        try {
            return Model.fromJson(recoverJson, tClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isCurrentActivity(final String activityName) {
        // This returns false until register() has run and an activity has resumed, and again once
        // the weakly held activity is collected.
        Activity currentActivity = activityRef != null ? activityRef.get() : null;
        // Only simple class names are compared, so two activities with the same name in different
        // packages both match.
        return currentActivity != null && StringUtils.equals(currentActivity.getClass().getSimpleName(), activityName);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only resume updates the reference, and nothing clears it on pause or destroy. A
            // paused activity therefore still counts as current until another one resumes or it is
            // garbage-collected.
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }


    };

    /**
     * Must be paired with unregister on the same Application, or the callbacks stay registered.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

}
