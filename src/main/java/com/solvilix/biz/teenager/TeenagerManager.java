package com.solvilix.biz.teenager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * Holds teenager mode: whether the app offers it, whether the user turned it on (kept in shared
 * preferences), and the listener the time-limit lock calls when the user forgot the password.
 */
public class TeenagerManager {

    public interface TimeLimitListener {
        void onForgetPassword(Context context);
    }

    public interface Callback {
        void onResult(boolean enabled);
    }

    private static final String PREFS = "biz_teenager";
    private static final String KEY_ENABLED = "key_teenager_enabled";

    private static final TeenagerManager INSTANCE = new TeenagerManager();
    private static Application sApplication;
    private static boolean sTeenagerMode;
    private static TimeLimitListener sTimeLimitListener;

    private boolean mEnabled;

    public static TeenagerManager getInstance() {
        return INSTANCE;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static void setTeenagerMode(boolean teenagerMode) {
        sTeenagerMode = teenagerMode;
    }

    public static boolean isTeenagerMode() {
        return sTeenagerMode;
    }

    public static void setTimeLimitListener(TimeLimitListener listener) {
        sTimeLimitListener = listener;
    }

    public static TimeLimitListener getTimeLimitListener() {
        return sTimeLimitListener;
    }

    private SharedPreferences prefs() {
        return sApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Reads the stored state again and reports it.
     */
    public void refresh(@Nullable Callback callback) {
        mEnabled = prefs().getBoolean(KEY_ENABLED, false);
        if (callback != null) {
            callback.onResult(mEnabled);
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /**
     * The time limit applies while teenager mode is on.
     */
    public void checkTimeLimit(@Nullable Callback callback) {
        if (callback != null) {
            callback.onResult(mEnabled);
        }
    }
}
