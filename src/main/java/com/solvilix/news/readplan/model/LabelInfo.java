/*
 * Pairs an id with a name and makes the pair Parcelable; ReadPlan holds three lists of it plus a
 * single instance, and CREATOR rebuilds it by reading the two strings in write order.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LabelInfo implements Parcelable {

    public String id;
    public String name;

    protected LabelInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<LabelInfo> CREATOR = new Creator<LabelInfo>() {
        @Override
        public LabelInfo createFromParcel(Parcel in) {
            return new LabelInfo(in);
        }

        @Override
        public LabelInfo[] newArray(int size) {
            return new LabelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
    }
}
