/*
 * One ad in a mall ad group: title, image, click target, the owning group id and a userType
 * string.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

@Keep
public class MallAdGroupItem {
    /**
     * id
     */
    public String id;

    /**
     * 标题
     */
    public String title;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 商城广告组ID
     */
    public String mallAdGroupId;

    /**
     * 跳转
     */
    public String redirectUrl;

    public String userType;

}
