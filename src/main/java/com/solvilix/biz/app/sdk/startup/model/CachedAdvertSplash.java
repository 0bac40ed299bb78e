/*
 * Pairs an AdvertSplash with a local file path; both are set once in the constructor and only read
 * afterwards, and isEqual matches splashes by id alone.
 */
package com.solvilix.biz.app.sdk.startup.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class CachedAdvertSplash {

    private AdvertSplash mAdvertSplash;

    private String mLocalFilePath;

    public CachedAdvertSplash(AdvertSplash advertSplash, String localFilePath) {
        MethodTrace.enter(36838);
        mAdvertSplash = advertSplash;
        mLocalFilePath = localFilePath;
        MethodTrace.exit(36838);
    }

    public AdvertSplash getAdvertSplash() {
        MethodTrace.enter(36839);
        AdvertSplash advertSplash = mAdvertSplash;
        MethodTrace.exit(36839);
        return advertSplash;
    }

    public String getLocalFilePath() {
        MethodTrace.enter(36840);
        String localFilePath = mLocalFilePath;
        MethodTrace.exit(36840);
        return localFilePath;
    }

    public boolean isEqual(AdvertSplash advertSplash) {
        MethodTrace.enter(36841);
        // A missing splash on either side gives false.
        if (mAdvertSplash == null) {
            MethodTrace.exit(36841);
            return false;
        }
        if (advertSplash == null) {
            MethodTrace.exit(36841);
            return false;
        }
        // Only ids are compared, and TextUtils.equals counts two null ids as equal, so two
        // splashes without ids match even if their other fields differ.
        boolean isEqual = TextUtils.equals(mAdvertSplash.id, advertSplash.id);
        MethodTrace.exit(36841);
        return isEqual;
    }
}
