/*
 * Immutable description of one QQ share, built through two factories: a web link, with title,
 * summary, logo and URL, or a single local image. Each factory fixes type to match the fields it
 * fills and leaves the others null. Consumers read the fields back through getters. The object can
 * cross process or component boundaries either by Java serialization or as a Parcelable, through
 * writeToParcel and the Parcel constructor that CREATOR calls.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.Serializable;

public class QZoneShareData implements Serializable, Parcelable {
    private String title;
    private String summary;
    private String logoUrl;
    private String shareUrl;
    private String imgPath;
    private boolean isFrd;
    /**
     * Holds TYPE_IMG or TYPE_WEB_PAGE when built by a factory, and tells readers which of the
     * nullable fields are set.
     */
    private int type;

    /**
     * 分享类型，图片
     */
    public static final int TYPE_IMG = 0;

    public static final int TYPE_WEB_PAGE = 1;

    /**
     * Private, so instances come only from the two factories or from a Parcel. No argument is
     * checked here.
     */
    private QZoneShareData(String title,
                           String summary,
                           String logoUrl,
                           String shareUrl,
                           String imgPath,
                           int type,
                           boolean isFrd) {
        MethodTrace.enter(39964);
        this.title = title;
        this.summary = summary;
        this.logoUrl = logoUrl;
        this.shareUrl = shareUrl;
        this.imgPath = imgPath;
        this.type = type;
        this.isFrd = isFrd;
        MethodTrace.exit(39964);
    }

    /**
     * @param title    标题
     * @param summary  简短描述
     * @param shareUrl 分享的链接
     * @param logoUrl  封面logo
     * @param isFrd    是否要分享到QQ好友
     * @return 分享数据
     */
    public static QZoneShareData createLinkShare(String title, String summary, String shareUrl, String logoUrl, boolean isFrd) {
        MethodTrace.enter(39968);
        // imgPath is null and type is TYPE_WEB_PAGE. The URL goes through formatUrl before it is
        // stored, so getShareUrl returns the normalized form.
        QZoneShareData data = new QZoneShareData(title, summary, logoUrl, formatUrl(shareUrl), null, TYPE_WEB_PAGE, isFrd);
        MethodTrace.exit(39968);
        return data;
    }

    public static QZoneShareData createImageShare(String summary, String imgPath, boolean isFrd) {
        MethodTrace.enter(39969);
        // Only summary and imgPath are set. title, logoUrl and shareUrl stay null, and the URL is
        // not formatted because there is none.
        QZoneShareData data = new QZoneShareData(null, summary, null, null, imgPath, TYPE_IMG, isFrd);
        MethodTrace.exit(39969);
        return data;
    }


    private static String formatUrl(String url) {
        MethodTrace.enter(39977);
        StringBuilder builder = new StringBuilder();
        if (url.startsWith("www")) {
            builder.append("https://");
        }
        builder.append(url);
        String result = builder.toString();
        MethodTrace.exit(39977);
        return result;
    }

    @Override
    public int describeContents() {
        MethodTrace.enter(39967);
        MethodTrace.exit(39967);
        // Zero means the parcel carries no file descriptors; every field is a string or a
        // primitive.
        return 0;
    }

    public String getImgPath() {
        MethodTrace.enter(39974);
        String result = imgPath;
        MethodTrace.exit(39974);
        return result;
    }

    public String getLogoUrl() {
        MethodTrace.enter(39972);
        String result = logoUrl;
        MethodTrace.exit(39972);
        return result;
    }

    public String getShareUrl() {
        MethodTrace.enter(39973);
        String result = shareUrl;
        MethodTrace.exit(39973);
        return result;
    }

    public String getSummary() {
        MethodTrace.enter(39971);
        String result = summary;
        MethodTrace.exit(39971);
        return result;
    }

    public String getTitle() {
        MethodTrace.enter(39970);
        String result = title;
        MethodTrace.exit(39970);
        return result;
    }

    public int getType() {
        MethodTrace.enter(39975);
        int result = type;
        MethodTrace.exit(39975);
        return result;
    }

    public boolean isFrd() {
        MethodTrace.enter(39976);
        boolean result = isFrd;
        MethodTrace.exit(39976);
        return result;
    }

    @Override
    public String toString() {
        MethodTrace.enter(39978);
        // Lists every field in declaration order, with string fields quoted so a null prints as
        // 'null'.
        String result = "QZoneShareData{"
                + "title='"
                + title
                + '\''
                + ", summary='"
                + summary
                + '\''
                + ", logoUrl='"
                + logoUrl
                + '\''
                + ", shareUrl='"
                + shareUrl
                + '\''
                + ", imgPath='"
                + imgPath
                + '\''
                + ", type=" + type
                + ", isFrd=" + isFrd
                + '}';
        MethodTrace.exit(39978);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrace.enter(39966);
        // The write order must match the read order in the Parcel constructor exactly: five
        // strings, then the int type, then one byte. Reordering either side shifts every later
        // value.
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.logoUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.imgPath);
        dest.writeInt(this.type);
        // The boolean goes out as a byte, 1 for true and 0 for false, because it is read back as a
        // byte compared with zero.
        dest.writeByte((byte) (this.isFrd ? 1 : 0));
        MethodTrace.exit(39966);
    }

    protected QZoneShareData(Parcel in) {
        MethodTrace.enter(39965);
        this.title = in.readString();
        this.summary = in.readString();
        this.logoUrl = in.readString();
        this.shareUrl = in.readString();
        this.imgPath = in.readString();
        this.type = in.readInt();
        // Any nonzero byte reads as true, so the 1 and 0 written above round-trip unchanged.
        this.isFrd = in.readByte() != 0;
        MethodTrace.exit(39965);
    }

    /**
     * Android looks up this field by the name CREATOR when unparceling; it must stay public static
     * final with that name.
     */
    public static final Creator<QZoneShareData> CREATOR = new Creator<QZoneShareData>() {
        @Override
        public QZoneShareData createFromParcel(Parcel source) {
            MethodTrace.enter(39960);
            QZoneShareData data = new QZoneShareData(source);
            MethodTrace.exit(39960);
            return data;
        }

        @Override
        public QZoneShareData[] newArray(int size) {
            MethodTrace.enter(39961);
            QZoneShareData[] array = new QZoneShareData[size];
            MethodTrace.exit(39961);
            return array;
        }
    };
}
