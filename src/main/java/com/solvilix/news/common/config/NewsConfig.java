/*
 * Holds a root applet, a recommendation flag that starts as true, and a transient applet list that
 * Java serialization skips.
 */
package com.solvilix.news.common.config;

import androidx.annotation.Keep;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;

@Keep
public class NewsConfig {
    public UserApplet userRootApplet;
    public boolean recommendOption = true;
    public transient UserAppletList userAppletList;
}
