package com.solvilix.news.common.api.client;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.BdcSetting;
import com.solvilix.news.common.api.BdcSettingsApi;

import base.BaseService;
import rx.Observable;
import rx.functions.Func1;

/**
 * The user's word-setting requests, through BdcSettingsApi; each answer is unwrapped from the
 * server's envelope.
 */
public class SettingApi extends BaseService {

    private static volatile SettingApi sInstance;

    private final BdcSettingsApi mApi;

    private SettingApi(Context context) {
        mApi = SBClient.getInstance(context).getClient().create(BdcSettingsApi.class);
    }

    public static SettingApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SettingApi.class) {
                if (sInstance == null) {
                    sInstance = new SettingApi(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Turns the Chinese definitions on or off; the server answers with the whole new setting.
     */
    public Observable<BdcSetting> updateCnDefinitionStatus(boolean cnDefinitionStatus) {
        return mApi.updateDefinitionStatus(cnDefinitionStatus).flatMap(new Func1<SBResponse<BdcSetting>, Observable<BdcSetting>>() {
            @Override
            public Observable<BdcSetting> call(SBResponse<BdcSetting> response) {
                return handleResponse(response);
            }
        });
    }
}
