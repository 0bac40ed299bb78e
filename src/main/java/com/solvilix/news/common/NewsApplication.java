/*
 * Application entry, kept from shrinking, that hands its work to the delegate class named by the
 * string.
 */
package com.solvilix.news.common;

import androidx.annotation.Keep;

import com.solvilix.biz.hotload.host.HotLoadApplication;

@Keep
public class NewsApplication extends HotLoadApplication {
    public NewsApplication() {
        super("com.solvilix.news.common.NewsApplicationDelegate");
    }

    /**
     * Lets subclasses name a different delegate class.
     */
    protected NewsApplication(String delegateClassName) {
        super(delegateClassName);
    }
}
