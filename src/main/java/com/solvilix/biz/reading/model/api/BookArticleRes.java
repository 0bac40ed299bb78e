/*
 * Article payload for a book chapter: text, titles, annotations, the next article id, reading
 * progress, purchase and permission state, services and sharing info. The helper methods read the
 * nested private BookInfo and fall back to false or an empty string when it or its parts are
 * missing.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.biz.Label;

import java.util.List;

@Keep
public class BookArticleRes {
    public String id;
    public String bookId;
    public String productId;
    public String titleCn;
    public String titleEn;
    public String content;
    public String nextArticleId;
    public List<WordGroupInfo> indexAnnotation;
    public int length;
    public List<BookArticleRes.Service> bookServices;
    public int status;
    public boolean isFinished;

    public boolean isOutlineWordAvailable;
    public long lastFinishedAt;

    public int usedTime;
    public List<String> noteParas;
    public UserLevelInfo userLevel;
    public int userPermission;
    public boolean hasPurchased;

    public String currentReadParaId;
    public List<ServiceInfo> services;

    public String pgcReportUrl;
    public BookArticleRes.ShareInfo shareInfo;
    public List<UgcPermission> ugcPermissions;
    /**
     * This field's type is the private nested BookInfo below, which shadows the top-level BookInfo
     * of this package, so only its four fields are available here.
     */
    public BookInfo bookInfo;
    public String bookNameCn;

    public boolean displayLanguage;

    public boolean display_audio_button;

    public int language;

    public boolean freeForMembership;

    public int characterHints;

    public boolean isMembershipOnly() {
        return bookInfo != null && bookInfo.membershipOnly;
    }

    public boolean isEnLanguage() {
        // Language code 0 is treated as English; any other value is not.
        return language == 0;
    }

    public String getBookType() {
        return bookInfo != null ? bookInfo.bookType : "";
    }

    public String getLevelName() {
        // Returns an empty string when either the book info or its level is null.
        return bookInfo != null && bookInfo.level != null ? bookInfo.level.name : "";
    }

    public String getTagName() {
        // A 、 is appended after every name, so tags a and b give a、b、 with a trailing separator.
        if (bookInfo != null && bookInfo.tags != null && !bookInfo.tags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Label label : bookInfo.tags) {
                sb.append(label.name);
                sb.append("、");
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Per-service purchase and membership flags; the constants name the service kinds.
     */
    @Keep
    public static class Service {

        // 主题词
        public static final int THEME = 0;

        // 词典
        public static final int DICT = 1;

        // 双语知识库
        public static final int BILINGUAL = 2;

        // 音频
        public static final int AUDIO = 3;

        // 解读
        public static final int INTERPRETATION = 4;

        // 精读
        public static final int PERUSE = 5;

        // 难句
        public static final int DIFFICULTY = 6;

        public int objectType;
        public String objectId;
        public String id;
        public String bookId;
        public boolean allowPurchase;
        public boolean freeForMembership;
        public boolean hasPurchased;
    }

    @Keep
    public static class ShareInfo {
        public String sharePageUrl;
    }

    @Keep
    private static class BookInfo {
        public String bookType;
        public Label level;
        public List<Label> tags;
        public boolean membershipOnly;
    }
}
