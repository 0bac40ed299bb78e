/*
 * Holds a full article's metadata and text, and converts it into the two forms other code needs.
 * toContentData flattens the article, its source and its category into one ContentData. Where
 * source or category is missing, it fills in empty strings and false, and it reads the night-mode
 * state at call time. toShareInfo chooses an image and a title for sharing.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.model.ShareContent;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.biz.reading.model.api.UgcPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ArticleContent extends Model {
    public String id;
    public String titleEn;
    public String titleCn;
    public ShareContent shareContent;
    public ShareUrls shareUrls;
    /**
     * 来源
     */
    public ArticleSource source;
    public ArticleCategory category;
    public List<UgcPermission> ugcPermissions;
    public ArticleDesc articleDesc;

    public float minUsedSeconds;
    public int usedTime;
    public String originalUrl;
    public String date;
    public String gradeInfo;
    public int length;
    public int numReviews;
    public boolean freeForMembership;
    public boolean isFinished;
    public boolean isLiked;
    public String pgcReportUrl;
    public boolean isJournal;
    public List<String> noteParas = new ArrayList<>();
    public List<String> thumbnailUrls = new ArrayList<>();
    public String content;
    public long lastFinishedAt;
    public boolean displayParaBilingual;
    /** The length of the article's audio; 0 when it has none. */
    public int audioLength;

    public String getCategoryName() {
        // Returns an empty string when no category is attached.
        return category != null ? category.name : "";
    }

    /**
     * The caller supplies the paragraph translations, membership validity and key-point count.
     * Night mode is sampled now, so a later theme switch does not change the returned object.
     */
    public ContentData toContentData(Map<String, String> paraTrans, boolean vipValid, int keyPointSize) {
        return new ContentData(this.id, this.titleEn, source != null ? source.nameEn : "",
                originalUrl, date, gradeInfo, length, content,
                noteParas, category != null ? category.id : "", category != null ? category.name : "",
                ThemeUtils.isNightMode(), source != null && source.display, paraTrans, vipValid, keyPointSize);
    }

    public ShareInfo toShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        // The share image stays unset when there are no thumbnails; otherwise the first one is
        // used.
        if (thumbnailUrls != null && !thumbnailUrls.isEmpty()) {
            shareInfo.imgUrl = thumbnailUrls.get(0);
        }
        // The Chinese title is used unless it is blank. A title of only spaces, for example, falls
        // back to titleEn.
        if (StringUtils.isNotBlank(titleCn)) {
            shareInfo.title = titleCn;
        } else {
            shareInfo.title = titleEn;
        }
        return shareInfo;
    }

    public static class ArticleDesc extends Model {
        public boolean hasVideo;
        public boolean hasAudio;
    }
}
