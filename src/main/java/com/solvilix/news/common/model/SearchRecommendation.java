/*
 * Search recommendation entry that implements Parcelable so it can be passed between Android
 * components. The constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR is the factory Android uses to rebuild instances from a Parcel.
 */
package com.solvilix.news.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SearchRecommendation implements Parcelable {
  public String id;
  public String objectId;
  public int objectType;
  public String redirectUrl;
  public String title;
  public boolean isHidden;
  public String userType;

  protected SearchRecommendation(Parcel in) {
    id = in.readString();
    objectId = in.readString();
    objectType = in.readInt();
    redirectUrl = in.readString();
    title = in.readString();
    // isHidden travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back as
    // true.
    isHidden = in.readByte() != 0;
    userType = in.readString();
  }

  public static final Creator<SearchRecommendation> CREATOR = new Creator<SearchRecommendation>() {
    @Override
    public SearchRecommendation createFromParcel(Parcel in) {
      return new SearchRecommendation(in);
    }

    @Override
    public SearchRecommendation[] newArray(int size) {
      return new SearchRecommendation[size];
    }
  };

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(id);
    parcel.writeString(objectId);
    parcel.writeInt(objectType);
    parcel.writeString(redirectUrl);
    parcel.writeString(title);
    parcel.writeByte((byte) (isHidden ? 1 : 0));
    parcel.writeString(userType);
  }
}
