/*
 * Holds a PersonalSettingApi instance made by the v3 client's create call. Each from call builds a
 * new factory and so a new instance, and fetchSetting returns the API's Observable with no
 * scheduling or error handling added.
 */
package com.solvilix.biz.app.sdk.recommend;

import android.content.Context;

import com.solvilix.base.http.SBClient;

import rx.Observable;

/**
 * The personal recommendation setting of the signed-in user, on the app's v3 client.
 */
public class PersonalSettingApiFactory {

    private final PersonalSettingApi api;

    private PersonalSettingApiFactory(Context context) {
        api = SBClient.getInstanceV3(context).getClient().create(PersonalSettingApi.class);
    }

    public static PersonalSettingApiFactory from(Context context) {
        return new PersonalSettingApiFactory(context);
    }

    public Observable<PersonalSettingApi.PersonalSetting> fetchSetting() {
        return api.fetchPersonalSetting();
    }
}
