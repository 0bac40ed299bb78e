package com.solvilix.biz.checkin.sdk;

import android.content.Context;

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
}
