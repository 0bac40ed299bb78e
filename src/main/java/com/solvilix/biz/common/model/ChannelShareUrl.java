package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * One share link per channel; any of them may be null.
 */
public class ChannelShareUrl extends Model {
    public String wechat;
    public String weibo;
    public String qzone;
}
