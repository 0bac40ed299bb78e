/*
 * Holds one splash advert: its id, cover and ad URLs, whether a skip button shows, and its
 * redirect settings.
 */
package com.solvilix.biz.app.sdk.startup.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class AdvertSplash {

    public String id;

    public String coverUrl;

    public String adUrl;

    public boolean skipButton;

    public boolean thirdPartyRedirect;

    public String redirectContent;

    public AdvertSplash() {
        MethodTrace.enter(36837);
        MethodTrace.exit(36837);
    }
}
