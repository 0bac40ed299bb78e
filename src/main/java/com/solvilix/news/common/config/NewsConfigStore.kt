/*
 * Stores a per-user NewsConfig and ReadingSettings as JSON strings in shared preferences, keyed by
 * the current user id, and reads them back. The save methods also pass data on to
 * AudioTypeResolver. The last three loaders all read the same reading-settings key and fall back
 * to fixed defaults when nothing is stored.
 */
package com.solvilix.news.common.config

import android.content.Context
import android.text.TextUtils
import com.solvilix.base.http.Model
import com.solvilix.biz.common.UserHelper
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.market.applet.sdk.UserApplet
import com.solvilix.biz.reading.utils.AudioTypeResolver
import tinting.SharedPrefsHelper
import kotlin.jvm.JvmStatic

class NewsConfigStore {

    companion object {

        @JvmStatic
        fun saveNewsConfig(context: Context, config: NewsConfig) {
            val id = UserHelper.getUserId(context)
            // The key includes the user id, so each user keeps a separate config, and saving again
            // for the same id overwrites the earlier JSON.
            SharedPrefsHelper.putString(context, "news_globe_config_$id", Model.toJson(config))

            // The root applet, when set, is also handed to AudioTypeResolver, so audio-type lookups
            // stay in step with each saved config that has one.
            val userRootApplet: UserApplet? = config.userRootApplet
            if (userRootApplet != null) AudioTypeResolver.saveGlobeConfig(context, userRootApplet)
        }

        @JvmStatic
        fun loadNewsConfig(context: Context): NewsConfig {
            val id = UserHelper.getUserId(context)
            val json = SharedPrefsHelper.getString(context, "news_globe_config_$id", "")
            // A missing or empty string gives a fresh NewsConfig. A parse exception, or a null
            // result that trips the !! check, is caught and also gives a default, so this never
            // returns null.
            return if (!TextUtils.isEmpty(json)) {
                try {
                    Model.fromJson(json, NewsConfig::class.java)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    NewsConfig()
                }
            } else {
                NewsConfig()
            }
        }

        @JvmStatic
        fun saveReadingSettings(context: Context, settings: ReadingSettings?) {
            val id = UserHelper.getUserId(context)
            SharedPrefsHelper.putString(context, "news_reading_settings_$id", Model.toJson(settings))

            // A null settings object is passed on as null; otherwise its converted form goes to
            // AudioTypeResolver.
            AudioTypeResolver.saveReadingSettings(context, settings?.toReadingSettings())
        }

        @JvmStatic
        fun loadReadingSettings(context: Context): ReadingSettings? {
            val id = UserHelper.getUserId(context)
            val json = SharedPrefsHelper.getString(context, "news_reading_settings_$id", "")
            // Returns null when nothing is stored for this user.
            return if (!TextUtils.isEmpty(json)) Model.fromJson(
                json,
                ReadingSettings::class.java
            ) else null
        }

        @JvmStatic
        fun loadAudioType(context: Context): AudioType {
            val id = UserHelper.getUserId(context)
            // Parses the stored reading settings again on each call; nothing is cached.
            val str = SharedPrefsHelper.getString(context, "news_reading_settings_$id", "")
            return if (!TextUtils.isEmpty(str)) {
                val readingSettings = Model.fromJson(str, ReadingSettings::class.java)
                readingSettings.audioType
            } else {
                // With no stored settings, the audio type defaults to US.
                AudioType.US
            }
        }

        @JvmStatic
        fun isCollinsDefnEnabled(context: Context): Boolean {
            val id = UserHelper.getUserId(context)
            val str = SharedPrefsHelper.getString(context, "news_reading_settings_$id", "")
            return if (!TextUtils.isEmpty(str)) {
                val readingSettings = Model.fromJson(str, ReadingSettings::class.java)
                readingSettings.collinsDefnStatus()
            } else {
                // With no stored settings, the Collins definition counts as enabled.
                true
            }
        }
    }
}
