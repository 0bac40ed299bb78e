/*
 * Plain data model for one quote as listed in Quotes.data, with public fields and no logic; @Keep
 * on both classes keeps them under code shrinking. DailyQuoteData.isLatest reads originImgUrls,
 * author, content, adUrl and translation from it.
 */
package com.solvilix.biz.quote.sdk;

import androidx.annotation.Keep;

import com.solvilix.biz.model.TrackObject;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

@Keep
public class Quote {

    public String id;
    public String assignDate;
    public List<String> originImgUrls;
    public List<String> posterImgUrls;
    public List<String> shareImgUrls;
    public String author;
    public String content;
    public String adUrl;
    public String translation;
    public ShareUrl shareUrls;
    public String shareUrl;

    public TrackObject trackObject;

    public Quote() {
        MethodTrace.enter(73207);
        MethodTrace.exit(73207);
    }

    @Keep
    public static class ShareUrl {
        public String qzone;
        public String weibo;

        public ShareUrl() {
            MethodTrace.enter(73206);
            MethodTrace.exit(73206);
        }
    }
}
