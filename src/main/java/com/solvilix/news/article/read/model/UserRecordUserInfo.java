/*
 * Carries the reader's avatar URL, nickname and id inside a reading result, and the result screen
 * loads the avatar from avatarUrl. writeToParcel writes the three strings in a fixed order and the
 * Parcel constructor reads them back in that same order, so adding a field means changing both.
 */
package com.solvilix.news.article.read.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 阅读打卡用户卡片
 */
@Keep
public class UserRecordUserInfo implements Parcelable {
  /**
   * 用户头像
   */
  public String avatarUrl;
  /**
   * 用户昵称
   */
  public String nickname;
  /**
   * 用户id
   */
  public String userId;

  protected UserRecordUserInfo(Parcel in) {
    avatarUrl = in.readString();
    nickname = in.readString();
    userId = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(avatarUrl);
    dest.writeString(nickname);
    dest.writeString(userId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<UserRecordUserInfo> CREATOR = new Creator<UserRecordUserInfo>() {
    @Override
    public UserRecordUserInfo createFromParcel(Parcel in) {
      return new UserRecordUserInfo(in);
    }

    @Override
    public UserRecordUserInfo[] newArray(int size) {
      return new UserRecordUserInfo[size];
    }
  };
}
