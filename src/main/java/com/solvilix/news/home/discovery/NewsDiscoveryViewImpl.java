/*
 * A discovery view for this module that reuses DiscoveryViewImpl unchanged and only forwards the
 * activity.
 */
package com.solvilix.news.home.discovery;

import android.app.Activity;

import com.solvilix.biz.app.sdk.home.discovery.view.DiscoveryViewImpl;

public class NewsDiscoveryViewImpl extends DiscoveryViewImpl {

    public NewsDiscoveryViewImpl(Activity activity) {
        super(activity);
    }
}
