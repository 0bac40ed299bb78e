/*
 * Describes one WeChat share as either a web page or a single image. The image can come from one
 * of three sources: a Bitmap, a local file path, or raw bytes. Each static factory fills exactly
 * one source, sets type to the matching SHARE_ constant, and leaves every other field null, so
 * readers must branch on getType before choosing a getter. Parcelable support carries only the
 * string, flag and type fields, so the bitmaps and the byte array do not survive a trip through a
 * Parcel.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 微信分享的数据
 */

public class WechatShareData implements Parcelable {
    public static final int SHARE_ONLY_IMG_BITMAP = 0; //仅仅分享的是一张图片,需要将其转化为位图
    public static final int SHARE_ONLY_IMG_LOCAL_PATH = 1; //仅仅分享的是一张图片,在本地的路径
    public static final int SHARE_ONLY_IMG_BYTE_DATA = 2; // 分享的是一个图片的二进制数据
    public static final int SHARE_WEB_PAGE = 3; //分享的是一个网页

    private boolean isFrd; //分享给微信好友还是朋友圈
    /**
     * For the three image types, type says which of shareImgBmp, shareImgLocalPath and
     * shareImgByteData holds the picture. For SHARE_WEB_PAGE, the byte array holds the cover image
     * instead.
     */
    private int type; // 分享的类型，是仅仅分享一张图片还是分享一个链接
    private String title;
    private String description;
    private String shareUrl;

    private Bitmap shareImgBmp;
    private byte[] shareImgByteData;
    private String shareImgLocalPath;

    /**
     * Every factory below passes null here; only a direct call to the public constructor sets it.
     */
    private Bitmap logoBmp;

    /**
     * Public and unchecked, so a caller can pair any type with any combination of fields. The
     * factories are the path that keeps type and data consistent.
     */
    public WechatShareData(String title,
                           String description,
                           String shareUrl,
                           Bitmap shareImgBmp,
                           String shareImgLocalPath,
                           byte[] shareImgByteData,
                           Bitmap logoBmp,
                           boolean isFrd,
                           int type) {
        MethodTrace.enter(40049);
        this.title = title;
        this.description = description;
        this.shareUrl = shareUrl;
        this.shareImgBmp = shareImgBmp;
        this.shareImgLocalPath = shareImgLocalPath;
        this.shareImgByteData = shareImgByteData;
        this.logoBmp = logoBmp;
        this.isFrd = isFrd;
        this.type = type;
        MethodTrace.exit(40049);
    }

    /**
     * 分享一条链接
     *
     * @param title            标题
     * @param description      简短介绍
     * @param shareUrl         要分享的链接
     * @param shareImgByteData 封面图的二进制数据
     * @param isFriend         是否分享到微信好友
     * @return 分享的数据
     */


    public static WechatShareData createLinkShare(
            String title,
            String description,
            String shareUrl,
            byte[] shareImgByteData,
            boolean isFriend
    ) {
        MethodTrace.enter(40053);
        // The byte array is stored in shareImgByteData, the same field that
        // SHARE_ONLY_IMG_BYTE_DATA uses for the image itself. Here it is the cover, and the type
        // SHARE_WEB_PAGE is what tells the two cases apart.
        WechatShareData data = new WechatShareData(title, description, shareUrl, null, null, shareImgByteData, null, isFriend, SHARE_WEB_PAGE);
        MethodTrace.exit(40053);
        return data;
    }

    /**
     * 分享一张位图
     *
     * @param bmp      要分享的位图
     * @param isFriend 是否要分享到微信朋友
     */
    public static WechatShareData createImageShare(Bitmap bmp, boolean isFriend) {
        MethodTrace.enter(40054);
        WechatShareData data = new WechatShareData(null, null, null, bmp, null, null, null, isFriend, SHARE_ONLY_IMG_BITMAP);
        MethodTrace.exit(40054);
        return data;

    }

    /**
     * 分享一张本地图片
     *
     * @param imgLocalPath 要分享的图片本地路径
     * @param isFriend 是否要分享到微信朋友
     */
    public static WechatShareData createImageShare(String imgLocalPath, boolean isFriend) {
        MethodTrace.enter(40055);
        // Only the path string is stored; the file is not opened or checked here.
        WechatShareData data = new WechatShareData(null, null, null, null, imgLocalPath, null, null, isFriend, SHARE_ONLY_IMG_LOCAL_PATH);
        MethodTrace.exit(40055);
        return data;
    }

    /**
     * 分享一张二进制数据图片
     *
     * @param bmp      要分享的图片二进制数据
     * @param isFriend 是否要分享到微信朋友
     */
    public static WechatShareData createImageShare(byte[] bmp, boolean isFriend) {
        MethodTrace.enter(40056);
        // The array reference is stored as given, so later changes to the caller's array show
        // through getShareImgByteData.
        WechatShareData data = new WechatShareData(null, null, null, null, null, bmp, null, isFriend, SHARE_ONLY_IMG_BYTE_DATA);
        MethodTrace.exit(40056);
        return data;
    }

    @Override
    public int describeContents() {
        MethodTrace.enter(40052);
        MethodTrace.exit(40052);
        // Zero is correct because nothing written to the parcel is a file descriptor; the Bitmap
        // fields are not written at all.
        return 0;
    }

    public String getDescription() {
        MethodTrace.enter(40058);
        String result = description;
        MethodTrace.exit(40058);
        return result;
    }

    public Bitmap getLogoBmp() {
        MethodTrace.enter(40065);
        Bitmap bitmap = logoBmp;
        MethodTrace.exit(40065);
        return bitmap;
    }

    public Bitmap getShareImgBmp() {
        MethodTrace.enter(40060);
        Bitmap bitmap = shareImgBmp;
        MethodTrace.exit(40060);
        return bitmap;
    }

    public byte[] getShareImgByteData() {
        MethodTrace.enter(40062);
        byte[] result = shareImgByteData;
        MethodTrace.exit(40062);
        return result;
    }

    public String getShareImgLocalPath() {
        MethodTrace.enter(40061);
        String result = shareImgLocalPath;
        MethodTrace.exit(40061);
        return result;
    }

    public String getShareUrl() {
        MethodTrace.enter(40059);
        String result = shareUrl;
        MethodTrace.exit(40059);
        return result;
    }

    public String getTitle() {
        MethodTrace.enter(40057);
        String result = title;
        MethodTrace.exit(40057);
        return result;
    }

    public int getType() {
        MethodTrace.enter(40064);
        int result = type;
        MethodTrace.exit(40064);
        return result;
    }

    public boolean isFrd() {
        MethodTrace.enter(40063);
        boolean result = isFrd;
        MethodTrace.exit(40063);
        return result;
    }

    @Override
    public String toString() {
        MethodTrace.enter(40066);
        // Leaves out the two Bitmaps and the byte array, so the output shows which source is set
        // only through shareImgLocalPath and type.
        String result = "WechatShareData{"
                + "title='"
                + title
                + '\''
                + ", description='"
                + description
                + '\''
                + ", shareUrl='"
                + shareUrl
                + '\''
                + ", shareImgLocalPath='"
                + shareImgLocalPath
                + '\''
                + ", isFrd="
                + isFrd
                + ", type="
                + type
                + '}';
        MethodTrace.exit(40066);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only six fields are written, and the Parcel constructor reads them in this same order:
        // four strings, a byte for isFrd, then the int type. A copy made from the parcel therefore
        // has null shareImgBmp, shareImgByteData and logoBmp, whatever its type says.
        MethodTrace.enter(40051);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareImgLocalPath);
        // isFrd is written as 1 or 0 and read back as nonzero, which keeps the boolean intact.
        dest.writeByte((byte) (this.isFrd ? 1 : 0));
        dest.writeInt(this.type);
        MethodTrace.exit(40051);
    }

    protected WechatShareData(Parcel in) {
        MethodTrace.enter(40050);
        this.title = in.readString();
        this.description = in.readString();
        this.shareUrl = in.readString();
        this.shareImgLocalPath = in.readString();
        this.isFrd = in.readByte() != 0;
        this.type = in.readInt();
        MethodTrace.exit(40050);
    }

    /**
     * Unparceling finds this field by the exact name CREATOR, so it must stay public static final.
     */
    public static final Creator<WechatShareData> CREATOR = new Creator<WechatShareData>() {
        @Override
        public WechatShareData createFromParcel(Parcel source) {
            MethodTrace.enter(40045);
            WechatShareData data = new WechatShareData(source);
            MethodTrace.exit(40045);
            return data;
        }

        @Override
        public WechatShareData[] newArray(int size) {
            MethodTrace.enter(40046);
            WechatShareData[] array = new WechatShareData[size];
            MethodTrace.exit(40046);
            return array;
        }
    };
}
