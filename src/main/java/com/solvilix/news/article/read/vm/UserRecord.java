/*
 * Parcelable record of one user's part in a sentence: an avatar plus a voice clip known by file
 * name, remote URL or local recording path.
 */
package com.solvilix.news.article.read.vm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class UserRecord implements Parcelable {
    // 用户头像
    public String avatar;
    // 语音文件名
    public String audioName;
    public String audioUrl;
    // 语音录制文件存放路径
    public String audioFilePath;

    public UserRecord() {
    }

    /**
     * True when a remote URL is set, or when a local path is set and that file exists on disk; for
     * example, an empty audioUrl with audioFilePath pointing at a deleted file gives false.
     */
    public boolean hasAudio() {
        return !TextUtils.isEmpty(this.audioUrl)
                || (!TextUtils.isEmpty(audioFilePath) && new File(audioFilePath).exists());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in exactly the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.audioName);
        dest.writeString(this.audioUrl);
        dest.writeString(this.audioFilePath);
    }

    protected UserRecord(Parcel in) {
        this.avatar = in.readString();
        this.audioName = in.readString();
        this.audioUrl = in.readString();
        this.audioFilePath = in.readString();
    }

    public static final Parcelable.Creator<UserRecord> CREATOR = new Parcelable.Creator<UserRecord>() {
        @Override
        public UserRecord createFromParcel(Parcel source) {
            return new UserRecord(source);
        }

        @Override
        public UserRecord[] newArray(int size) {
            return new UserRecord[size];
        }
    };
}
