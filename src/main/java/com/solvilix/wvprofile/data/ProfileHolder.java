package com.solvilix.wvprofile.data;

import androidx.annotation.Nullable;

/**
 * The load profile of the web page being measured, null when none is.
 */
public class ProfileHolder {

    private static volatile WVProfile sProfile;

    @Nullable
    public static WVProfile get() {
        return sProfile;
    }

    public static void set(@Nullable WVProfile profile) {
        sProfile = profile;
    }
}
