package com.solvilix.biz.checkin.sdk;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.checkin.sdk.v3.ContinueCheckin;

import rx.Observable;

/**
 * The check-in module's service, registered in the Router by CheckinBootstrap.
 */
public interface CheckinService {

    /**
     * The app type names this app to the check-in module; CheckinInitializer sets it at boot.
     */
    void setAppType(String appType);

    /**
     * The user's WeChat reminder; the server answers 404 while the user has not bound WeChat.
     */
    Observable<WechatRemindStatus> fetchWechatRemindStatus(Context context);

    /**
     * Sets the WeChat reminder time (minutes of the day) and whether it is on.
     */
    Observable<WechatRemindStatus> updateWechatRemindStatus(Context context, long timePoint, boolean active);

    CheckinReceiver getReceiver();

    Observable<CheckinStatus> getCheckinStatus(Context context);

    Observable<CheckinDaysNum> getCheckinDaysNum(Context context);

    /**
     * How many days in a row the user has checked in.
     */
    Observable<ContinueCheckin> fetchContinuousCheckin(Context context);

    /**
     * Today's check-in, once the user has checked in.
     */
    Observable<CheckinLog> getCheckinLog(Context context);

    /**
     * The user's most recent check-in, for a day not yet checked in.
     */
    Observable<CheckinLog> getLatestCheckinLog(Context context);

    /**
     * Checks the user in for today and returns the new log.
     */
    Observable<CheckinLog> checkin(Context context);

    Observable<CheckinPageMeta> getCheckinPageMeta(Context context, String date, int checkinDaysIndex);

    /**
     * The check-in screen.
     */
    Intent createCheckinIntent(Context context);
}
