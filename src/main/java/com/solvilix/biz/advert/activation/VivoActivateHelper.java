/*
 * Uploads vivo conversion events, namely activation, next-day retention, register and pay, keyed
 * by the install referrer from smart-channel info. Activation, retention and register are
 * once-only: a persisted boolean flag plus an in-memory set of in-flight keys drops any call made
 * while an upload with that key is running or after it has succeeded. Pay carries no key and is
 * sent on every call. The flag, and for activation the activation date, is written only after a
 * successful response, so a failed upload can be retried later. Requests and their results both
 * run on the RxJava IO scheduler.
 */
package com.solvilix.biz.advert.activation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.solvilix.biz.advert.activation.api.ActivateApi;
import com.solvilix.biz.advert.activation.api.ActivateApiProvider;
import com.solvilix.biz.advert.activation.vivo.smartchannel.VivoSmartChannelHelper;

import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import tinting.SharedPrefsHelper;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * vivo 渠道转化数据回传辅助类
 */
public class VivoActivateHelper {

    /**
     * Keys whose upload is in flight. The set also serves as the lock for the check-and-add in
     * tryMarkPending.
     */
    private static final Set<String> activeTracks = new HashSet<>();

    private static final String PREF_VIVO_ACTIVATED = "pref_vivo_activated";
    private static final String PREF_VIVO_LOGIN_TRACKED = "pref_vivo_login_tracked";
    private static final String PREF_VIVO_RETENTION_TRACKED = "pref_vivo_retention_tracked";
    /**
     * Holds the day of a successful activation as yyyy-MM-dd in the default locale.
     * isActivatedToday reads it back.
     */
    private static final String PREF_VIVO_ACTIVATE_DATE = "pref_vivo_activate_date";

    public enum AppInfo {


        WordsAppInfo("com.solvilix.sentence", "YOUR_WORDS_SRC_ID"),
        ListenAppInfo("com.solvilix.listen", "YOUR_LISTEN_SRC_ID"),
        ReadAppInfo("com.solvilix.news", "YOUR_READ_SRC_ID"),
        KaoYanAppInfo("com.solvilix.kaoyan", "YOUR_KAOYAN_SRC_ID"),
        SpeakAppInfo("com.solvilix.speak", "YOUR_SPEAK_SRC_ID"),
        GoodsAppInfo("com.treasureisland.goods", "YOUR_GOODS_SRC_ID");


        /**
         * App包名
         */
        private final String mPkgName;
        /**
         * 回传使用的开发者 id
         */
        private final String mSrcId;

        AppInfo(String pkgName, String srcId) {
            this.mPkgName = pkgName;
            this.mSrcId = srcId;
        }

        public String getPkgName() {
            return mPkgName;
        }

        public String getSrcId() {
            return mSrcId;
        }
    }

    /**
     * Only persists the flag. The upload has already succeeded by the time this runs.
     */
    static void markFlagAndTrack(Context context, String key) {
        setFlag(context, key);
    }

    /**
     * Returns false if the event was already reported or is in flight. Checking and adding under
     * one lock keeps two threads from both starting the same upload.
     */
    private static boolean tryMarkPending(Context context, String key) {
        synchronized (activeTracks) {
            if (isFlagSet(context, key)) return false;
            return activeTracks.add(key);
        }
    }

    /**
     * Both a non-empty raw referrer and a configured srcId are required. Otherwise the event is
     * logged and dropped without marking anything.
     */
    private static boolean canTrack(AppInfo appInfo, VivoSmartChannelHelper.Info info, String caller) {
        if (info == null || TextUtils.isEmpty(info.rawValue)) {
            Logger.log("VivoActivateHelper", "smart channel info missing, skip " + caller + " track");
            return false;
        }
        if (TextUtils.isEmpty(appInfo.getSrcId())) {
            Logger.log("VivoActivateHelper", "srcId not configured for " + appInfo.getPkgName() + ", skip " + caller + " track");
            return false;
        }
        return true;
    }

    /**
     * Each body carries exactly one data item. Its cvTime is the same timestamp that upload passes
     * to uploadVivo.
     */
    private static ActivateApi.VivoUploadBody buildUploadBody(AppInfo appInfo, VivoSmartChannelHelper.Info info, long now, String cvType) {
        ActivateApi.VivoRequestData requestData = new ActivateApi.VivoRequestData();
        requestData.userIdType = "INSTALL_REFERRER";
        requestData.installReferrer = info.rawValue;
        requestData.cvType = cvType;
        requestData.cvTime = now;

        List<ActivateApi.VivoRequestData> dataList = new ArrayList<>();
        dataList.add(requestData);

        ActivateApi.VivoUploadBody uploadBody = new ActivateApi.VivoUploadBody();
        uploadBody.srcType = "APP";
        uploadBody.pkgName = appInfo.getPkgName();
        uploadBody.srcId = appInfo.getSrcId();
        uploadBody.dataList = dataList;
        return uploadBody;
    }

    private static void releasePending(String key) {
        // Pay uploads pass a null key, so there is nothing to release.
        if (key == null) return;
        synchronized (activeTracks) {
            activeTracks.remove(key);
        }
    }

    private static String generateRequestId() {
        // A random UUID is 36 characters, and removing its 4 hyphens leaves 32 hex characters, so
        // the cap normally does not cut anything.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        return requestId.length() > 32 ? requestId.substring(0, 32) : requestId;
    }

    // 激活日期的次日为今天时返回 true
    private static boolean isActivatedToday(Context context) {
        // Example: activation stored yesterday gives true. Activation stored today or two days ago
        // gives false. Comparing era, year and day-of-year after Calendar.add makes a year
        // boundary work too.
        String activateDate = SharedPrefsHelper.getString(context, PREF_VIVO_ACTIVATE_DATE, null);
        if (TextUtils.isEmpty(activateDate)) return false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setLenient(false);
            Date activateDateObj = format.parse(activateDate);
            if (activateDateObj == null) return false;

            Calendar tomorrow = Calendar.getInstance();
            tomorrow.setTime(activateDateObj);
            tomorrow.add(Calendar.DATE, 1);

            Calendar today = Calendar.getInstance();
            return tomorrow.get(Calendar.ERA) == today.get(Calendar.ERA)
                    && tomorrow.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && tomorrow.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            Logger.logError("VivoActivateHelper", "failed to parse activate date: " + activateDate, e);
            return false;
        }
    }

    private static boolean isFlagSet(Context context, String key) {
        return SharedPrefsHelper.getBoolean(context, key, false);
    }

    private static void saveActivateDate(Context context) {
        // Called only after a successful activation upload, so retention can go out no earlier
        // than a launch on the following day.
        SharedPrefsHelper.putString(context, PREF_VIVO_ACTIVATE_DATE,
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
    }

    private static void setFlag(Context context, String key) {
        SharedPrefsHelper.putBoolean(context, key, true);
    }

    public static void trackActivation(final Context context, AppInfo appInfo, VivoSmartChannelHelper.Info info) {
        if (!canTrack(appInfo, info, "activate")) return;
        // A failed check is logged as "already activated" even when the activation is only in
        // flight.
        if (!tryMarkPending(context, PREF_VIVO_ACTIVATED)) {
            Logger.log("VivoActivateHelper", "already activated");
            return;
        }
        upload(context, appInfo, info, "ACTIVATION", PREF_VIVO_ACTIVATED, new Action() {
            @Override
            public void run() {
                markFlagAndTrack(context, PREF_VIVO_ACTIVATED);
                saveActivateDate(context);
            }
        });
    }

    public static void trackRetention(final Context context, AppInfo appInfo, VivoSmartChannelHelper.Info info) {
        if (!canTrack(appInfo, info, "retention")) return;
        // This check runs before marking. On a day that is not the day after activation nothing is
        // recorded, and a later call can still qualify.
        if (!isActivatedToday(context)) return;
        if (!tryMarkPending(context, PREF_VIVO_RETENTION_TRACKED)) return;
        upload(context, appInfo, info, "RETENTION_1", PREF_VIVO_RETENTION_TRACKED, new Action() {
            @Override
            public void run() {
                markFlagAndTrack(context, PREF_VIVO_RETENTION_TRACKED);
            }
        });
    }

    /**
     * The login track is uploaded with cv type "REGISTER" under the login flag.
     */
    public static void trackLogin(final Context context, AppInfo appInfo, VivoSmartChannelHelper.Info info) {
        if (!canTrack(appInfo, info, "login")) return;
        if (!tryMarkPending(context, PREF_VIVO_LOGIN_TRACKED)) {
            Logger.log("VivoActivateHelper", "already login tracked");
            return;
        }
        upload(context, appInfo, info, "REGISTER", PREF_VIVO_LOGIN_TRACKED, new Action() {
            @Override
            public void run() {
                markFlagAndTrack(context, PREF_VIVO_LOGIN_TRACKED);
            }
        });
    }

    public static void trackPay(Context context, AppInfo appInfo, VivoSmartChannelHelper.Info info) {
        if (!canTrack(appInfo, info, "pay")) return;
        // No key and no callback: pay bypasses the once-only bookkeeping and is uploaded on every
        // successful payment.
        upload(context, appInfo, info, "PAY", null, null);
    }

    private static void upload(final Context context, final AppInfo appInfo,
                               final VivoSmartChannelHelper.Info info,
                               final String cvType, final String key, final Action callback) {
        // One timestamp is used for both the request argument and cvTime, so the two always match.
        long now = System.currentTimeMillis();
        ActivateApi.VivoUploadBody uploadBody = buildUploadBody(appInfo, info, now, cvType);
        ActivateApiProvider.get(context)
                .uploadVivo(now, generateRequestId(), uploadBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<JsonElement>() {
                    // Records whether onNext ran, so that a completion without any value still
                    // frees the key for a retry.
                    private boolean succeeded;

                    @Override
                    public void onCompleted() {
                        if (!succeeded) {
                            releasePending(key);
                        }
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        succeeded = true;
                        Logger.log("VivoActivateHelper", "track " + cvType + " success");
                        try {
                            // The flag is persisted before the key is released, so a
                            // tryMarkPending right after sees the flag. The finally block frees
                            // the key even if the callback throws.
                            if (callback != null) callback.run();
                        } finally {
                            releasePending(key);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No flag is written on failure, so the same event can be tried again on a
                        // later call.
                        releasePending(key);
                        Logger.log("VivoActivateHelper", "track " + cvType + " failed: " + throwable);
                    }
                });
    }

    private interface Action {
        void run();
    }
}
