/*
 * Holds the data for one WeChat mini-program share: a thumbnail byte array, four strings
 * identifying the program and its fallback page, an int type, and a title and description.
 * Instances come only from create or from a Parcel, because the full constructor is private, and
 * nothing changes afterwards. Getters return the stored references directly. All seven fields,
 * including the thumbnail, are written to and read from a Parcel in one fixed order, so a parcel
 * round trip yields an equal object.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvilix.lib.anr.mt.MethodTrace;

public class WechatShareMiniProgram implements Parcelable {
    private byte[] mpThumb;
    private String mpUserName;
    /**
     * Stored and parcelled as a plain int with no range check; its meaning is left to the code
     * that reads getMpType.
     */
    private int mpType;
    private String mpPath;
    private String mpWebPageUrl;
    private String title;
    private String description;

    /**
     * No argument is validated; nulls and any int are accepted and stored as given.
     */
    private WechatShareMiniProgram(byte[] mpThumb,
                                   String mpUserName,
                                   int mpType,
                                   String mpPath,
                                   String mpWebPageUrl,
                                   String title,
                                   String description) {
        MethodTrace.enter(40073);
        this.mpThumb = mpThumb;
        this.mpUserName = mpUserName;
        this.mpType = mpType;
        this.mpPath = mpPath;
        this.mpWebPageUrl = mpWebPageUrl;
        this.title = title;
        this.description = description;
        MethodTrace.exit(40073);
    }

    /**
     * The only public way to build an instance outside parcelling. It passes its arguments
     * straight through in the same order as the private constructor.
     */
    public static WechatShareMiniProgram create(byte[] mpThumb,
                                                String mpUserName,
                                                int mpType,
                                                String mpPath,
                                                String mpWebPageUrl,
                                                String title,
                                                String description) {
        MethodTrace.enter(40077);
        WechatShareMiniProgram program = new WechatShareMiniProgram(mpThumb, mpUserName, mpType, mpPath, mpWebPageUrl, title, description);
        MethodTrace.exit(40077);
        return program;
    }

    @Override
    public int describeContents() {
        MethodTrace.enter(40076);
        MethodTrace.exit(40076);
        // Zero is correct because the thumbnail is written as an inline byte array, not as a file
        // descriptor.
        return 0;
    }

    public String getDescription() {
        MethodTrace.enter(40084);
        String result = description;
        MethodTrace.exit(40084);
        return result;
    }

    public String getMpPath() {
        MethodTrace.enter(40081);
        String result = mpPath;
        MethodTrace.exit(40081);
        return result;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object and
     * anything that shares the array.
     */
    public byte[] getMpThumb() {
        MethodTrace.enter(40078);
        byte[] result = mpThumb;
        MethodTrace.exit(40078);
        return result;
    }

    public int getMpType() {
        MethodTrace.enter(40080);
        int result = mpType;
        MethodTrace.exit(40080);
        return result;
    }

    public String getMpUserName() {
        MethodTrace.enter(40079);
        String result = mpUserName;
        MethodTrace.exit(40079);
        return result;
    }

    public String getMpWebPageUrl() {
        MethodTrace.enter(40082);
        String result = mpWebPageUrl;
        MethodTrace.exit(40082);
        return result;
    }

    public String getTitle() {
        MethodTrace.enter(40083);
        String result = title;
        MethodTrace.exit(40083);
        return result;
    }

    @Override
    public String toString() {
        MethodTrace.enter(40085);
        // The thumbnail bytes are left out; only the six scalar and string fields are printed.
        String result = "WechatShareMiniProgram{"
                + "mpUserName='" + mpUserName + '\'' +
                ", mpType=" + mpType +
                ", mpPath='" + mpPath + '\'' +
                ", mpWebPageUrl='" + mpWebPageUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
        MethodTrace.exit(40085);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrace.enter(40075);
        // Parcel.writeByteArray records the length before the bytes, and a null array is recorded
        // so that createByteArray below returns null again. This keeps the later fields aligned
        // when there is no thumbnail.
        dest.writeByteArray(this.mpThumb);
        dest.writeString(this.mpUserName);
        // The int sits between the strings, and the Parcel constructor must read it at the same
        // position. Moving it on only one side misreads every field after it.
        dest.writeInt(this.mpType);
        dest.writeString(this.mpPath);
        dest.writeString(this.mpWebPageUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
        MethodTrace.exit(40075);
    }

    protected WechatShareMiniProgram(Parcel in) {
        MethodTrace.enter(40074);
        // createByteArray allocates a new array from the recorded length, so the rebuilt object
        // never shares its thumbnail with the writer.
        this.mpThumb = in.createByteArray();
        this.mpUserName = in.readString();
        this.mpType = in.readInt();
        this.mpPath = in.readString();
        this.mpWebPageUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        MethodTrace.exit(40074);
    }

    /**
     * Found by the name CREATOR during unparceling; newArray only allocates an empty array of the
     * requested size for the framework to fill.
     */
    public static final Creator<WechatShareMiniProgram> CREATOR = new Creator<WechatShareMiniProgram>() {
        @Override
        public WechatShareMiniProgram createFromParcel(Parcel source) {
            MethodTrace.enter(40069);
            WechatShareMiniProgram program = new WechatShareMiniProgram(source);
            MethodTrace.exit(40069);
            return program;
        }

        @Override
        public WechatShareMiniProgram[] newArray(int size) {
            MethodTrace.enter(40070);
            WechatShareMiniProgram[] array = new WechatShareMiniProgram[size];
            MethodTrace.exit(40070);
            return array;
        }
    };
}
