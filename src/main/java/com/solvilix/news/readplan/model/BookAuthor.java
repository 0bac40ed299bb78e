/*
 * Holds an author's id and two name strings and makes them Parcelable, so author lists can travel
 * inside UserReadPlanItem parcels; CREATOR rebuilds each entry by reading the strings back in
 * write order.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BookAuthor implements Parcelable {

    public String id;
    public String nameCn;
    public String nameEn;

    protected BookAuthor(Parcel in) {
        id = in.readString();
        nameCn = in.readString();
        nameEn = in.readString();
    }

    public static final Creator<BookAuthor> CREATOR = new Creator<BookAuthor>() {
        @Override
        public BookAuthor createFromParcel(Parcel in) {
            return new BookAuthor(in);
        }

        @Override
        public BookAuthor[] newArray(int size) {
            return new BookAuthor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null string is written as a null marker and read back as null, so unset names survive
        // the round trip.
        parcel.writeString(id);
        parcel.writeString(nameCn);
        parcel.writeString(nameEn);
    }
}
