/*
 * Weekly banner with start and end dates and a thumbnail URL, made Parcelable so it can move
 * between Android components. The constructor reads the three strings in the same order
 * writeToParcel writes them.
 */
package com.solvilix.news.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class WeeklyArticlesBanner implements Parcelable {

  public String endDate;
  public String startDate;
  public String thumbnailUrl;

  /**
   * endDate is read first, before startDate, matching writeToParcel; swapping the order on only
   * one side would silently swap the two dates.
   */
  protected WeeklyArticlesBanner(Parcel in) {
    endDate = in.readString();
    startDate = in.readString();
    thumbnailUrl = in.readString();
  }

  public static final Creator<WeeklyArticlesBanner> CREATOR = new Creator<WeeklyArticlesBanner>() {
    @Override
    public WeeklyArticlesBanner createFromParcel(Parcel in) {
      return new WeeklyArticlesBanner(in);
    }

    @Override
    public WeeklyArticlesBanner[] newArray(int size) {
      return new WeeklyArticlesBanner[size];
    }
  };

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(endDate);
    parcel.writeString(startDate);
    parcel.writeString(thumbnailUrl);
  }
}
