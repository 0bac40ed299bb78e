/*
 * Records an article id and a paragraph id and makes the pair Parcelable, so UserReadPlanItem can
 * embed it as currentRead; CREATOR rebuilds it from the two strings in write order.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserReadPos implements Parcelable {

    public String articleId;
    public String paragraphId;

    protected UserReadPos(Parcel in) {
        articleId = in.readString();
        paragraphId = in.readString();
    }

    public static final Creator<UserReadPos> CREATOR = new Creator<UserReadPos>() {
        @Override
        public UserReadPos createFromParcel(Parcel in) {
            return new UserReadPos(in);
        }

        @Override
        public UserReadPos[] newArray(int size) {
            return new UserReadPos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // articleId must stay first because the constructor reads it first.
        parcel.writeString(articleId);
        parcel.writeString(paragraphId);
    }
}
