/*
 * Ad slot for a book page: an image, an optional click target and a title.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

@Keep
public class BookAd {
    /**
     * 图片地址
     */
    public String imgUrl;

    /**
     * 跳转链接，为 null 时不可点击
     */
    public String redirectUrl;

    /**
     * 标题
     */
    public String title;


}
