package com.solvilix.biz.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.common.model.BdcSetting;

import tinting.SharedPrefsHelper;

/**
 * The local copy of the user's word setting, kept per user in the app's preferences. With none
 * stored the defaults of a new BdcSetting apply.
 */
public class BdcSettingUtils {

    public static void save(Context context, BdcSetting setting) {
        if (setting == null) {
            return;
        }
        SharedPrefsHelper.putString(context, key(context), Model.toJson(setting));
    }

    public static BdcSetting load(Context context) {
        String json = SharedPrefsHelper.getString(context, key(context), "");
        BdcSetting setting = TextUtils.isEmpty(json) ? null : Model.fromJson(json, BdcSetting.class);
        return setting == null ? new BdcSetting() : setting;
    }

    private static String key(Context context) {
        return "bdc_setting_" + UserHelper.getUserId(context);
    }
}
