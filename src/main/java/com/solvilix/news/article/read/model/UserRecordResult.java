/*
 * Reading result passed to the result screen as an intent extra, holding the article id, the
 * sentence count, the total seconds and nested article and user cards. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and each nested card is
 * parceled through its own CREATOR.
 */
package com.solvilix.news.article.read.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 阅读打卡结果
 */
@Keep
public class UserRecordResult implements Parcelable {
  /**
   * 文章id
   */
  public String articleId;
  /**
   * 句子数量
   */
  public int sentenceAmount;
  /**
   * 阅读总用时（秒）
   */
  public int usedTime;
  /**
   * 所属文章卡片
   */
  public UserRecordArticleInfo articleInfo;
  /**
   * 用户卡片
   */
  public UserRecordUserInfo userInfo;

  protected UserRecordResult(Parcel in) {
    articleId = in.readString();
    sentenceAmount = in.readInt();
    usedTime = in.readInt();
    // Reading with the nested class's loader lets the Parcel find that card's CREATOR.
    articleInfo = in.readParcelable(UserRecordArticleInfo.class.getClassLoader());
    userInfo = in.readParcelable(UserRecordUserInfo.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(articleId);
    dest.writeInt(sentenceAmount);
    dest.writeInt(usedTime);
    dest.writeParcelable(articleInfo, flags);
    dest.writeParcelable(userInfo, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<UserRecordResult> CREATOR = new Creator<UserRecordResult>() {
    @Override
    public UserRecordResult createFromParcel(Parcel in) {
      return new UserRecordResult(in);
    }

    @Override
    public UserRecordResult[] newArray(int size) {
      return new UserRecordResult[size];
    }
  };
}
