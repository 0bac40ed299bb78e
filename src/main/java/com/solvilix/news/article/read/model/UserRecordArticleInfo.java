/*
 * Carries an article's Chinese and English titles inside a reading result across intents.
 * writeToParcel and the Parcel constructor write and read the two strings in the same order,
 * titleCn then titleEn, so adding a field means changing both. CREATOR rebuilds the object from
 * that order.
 */
package com.solvilix.news.article.read.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 阅读打卡文章卡片
 */
@Keep
public class UserRecordArticleInfo implements Parcelable {
  /**
   * 标题中文
   */
  public String titleCn;
  /**
   * 标题英文
   */
  public String titleEn;

  protected UserRecordArticleInfo(Parcel in) {
    titleCn = in.readString();
    titleEn = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(titleCn);
    dest.writeString(titleEn);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<UserRecordArticleInfo> CREATOR = new Creator<UserRecordArticleInfo>() {
    @Override
    public UserRecordArticleInfo createFromParcel(Parcel in) {
      return new UserRecordArticleInfo(in);
    }

    @Override
    public UserRecordArticleInfo[] newArray(int size) {
      return new UserRecordArticleInfo[size];
    }
  };
}
