/*
 * Holds icon names and URLs for a tab in active and inactive states, each with a day and a night
 * variant.
 */
package com.solvilix.biz.app.sdk.home.user.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class TabIcon {

    public String activeIconName;

    public String activeIconUrl;

    public String inactiveIconName;

    public String inactiveIconUrl;

    public String activeNightIconName;

    public String activeNightIconUrl;

    public String inactiveNightIconName;

    public String inactiveNightIconUrl;

    @Nullable
    public String displayName;

    public TabIcon() {
        MethodTrace.enter(36450);
        MethodTrace.exit(36450);
    }
}
