package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/**
 * Kept so shrinking leaves the field names intact for response mapping.
 */
@Keep
public class UserReadStatsRes {

    public int numAccumulatedArticlesFinished; // 已完成文章
    public int numArticlesFinished;
    public String iconUrl;
    public String redirectUrl;
    public String backgroundPicUrl;
}
