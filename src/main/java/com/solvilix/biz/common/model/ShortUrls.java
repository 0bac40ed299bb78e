/*
 * Holds five short URL strings, one per sharing channel, as public fields with no logic of their
 * own.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

public class ShortUrls extends Model {
    public String solvilix;
    public String wechat;
    public String wechatUser;
    public String weibo;
    public String qzone;

    public ShortUrls() {
        MethodTrace.enter(61773);
        MethodTrace.exit(61773);
    }
}
