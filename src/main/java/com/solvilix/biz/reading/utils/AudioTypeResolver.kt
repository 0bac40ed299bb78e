/*
 * Persists and reads per-user reading preferences as JSON strings in shared preferences, under two
 * keys that both end with the current user id: one for reading settings and one for the global
 * config object. The save methods write Model.toJson output, and the readers parse it back with
 * Model.fromJson, so a reader only sees what the matching save wrote for the same user id. When
 * nothing is stored, each reader returns its own default.
 */
package com.solvilix.biz.reading.utils

import android.content.Context
import android.text.TextUtils
import com.solvilix.base.http.Model
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.market.applet.sdk.UserApplet
import com.solvilix.biz.reading.model.api.BizReadingSettings
import tinting.SharedPrefsHelper
import kotlin.jvm.JvmStatic

class AudioTypeResolver {
    companion object {
        @JvmStatic
        fun audioType(context: Context): AudioType {
            // An empty string means no saved settings. The key literal must stay identical to the
            // one in saveReadingSettings, or every read falls back to the default.
            SharedPrefsHelper.getString(context, "biz_reading_news_reading_settings_${UserHelper.getUserId(context)}", "").let {
                return if (!TextUtils.isEmpty(it)) {
                    Model.fromJson(it, BizReadingSettings::class.java).audioType
                } else {
                    AudioType.US
                }
            }
        }

        @JvmStatic
        fun isCollinsEnabled(context: Context): Boolean {
            SharedPrefsHelper.getString(context, "biz_reading_news_reading_settings_${UserHelper.getUserId(context)}", "").let {
                return if (!TextUtils.isEmpty(it)) {
                    Model.fromJson(it, BizReadingSettings::class.java).collinsDefnStatus()
                } else {
                    // With no saved settings, Collins definitions count as enabled.
                    true
                }
            }
        }

        @JvmStatic
        fun readingSettings(context: Context): BizReadingSettings? {
            SharedPrefsHelper.getString(context, "biz_reading_news_reading_settings_${UserHelper.getUserId(context)}", "").let {
                return if (!TextUtils.isEmpty(it)) {
                    Model.fromJson(it, BizReadingSettings::class.java)
                } else {
                    null
                }
            }
        }

        @JvmStatic
        fun globeConfig(context: Context): UserApplet {
            SharedPrefsHelper.getString(context, "biz_reading_news_globe_config_${UserHelper.getUserId(context)}", "").let {
                return if (!TextUtils.isEmpty(it)) {
                    // This is the only reader that guards parsing. A string that fails to parse as
                    // UserApplet is logged and replaced by a new UserApplet, the same value
                    // returned when nothing is stored.
                    try {
                        Model.fromJson(it, UserApplet::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        UserApplet()
                    }
                } else {
                    UserApplet()
                }
            }
        }

        @JvmStatic
        fun saveReadingSettings(context: Context, settings: BizReadingSettings?) {
            SharedPrefsHelper.putString(
                context,
                "biz_reading_news_reading_settings_${UserHelper.getUserId(context)}",
                Model.toJson(settings)
            )
        }

        @JvmStatic
        fun saveGlobeConfig(context: Context, userApplet: UserApplet) {
            SharedPrefsHelper.putString(
                context,
                "biz_reading_news_globe_config_${UserHelper.getUserId(context)}",
                Model.toJson(userApplet)
            )
        }
    }
}
