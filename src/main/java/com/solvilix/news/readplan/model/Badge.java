/*
 * Carries a badge's id, image URL and title and lets it pass between Android components as a
 * Parcel; ReadPlan and UserReadPlan embed it as badgeInfo, and CREATOR is the entry point the
 * platform uses to rebuild instances.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Badge implements Parcelable {

    public String badgeId;
    public String badgeImageUrl;
    public String badgeTitle;

    /**
     * Reads must follow writeToParcel's order; swapping two lines here would swap the field
     * values.
     */
    protected Badge(Parcel in) {
        badgeId = in.readString();
        badgeImageUrl = in.readString();
        badgeTitle = in.readString();
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(badgeId);
        parcel.writeString(badgeImageUrl);
        parcel.writeString(badgeTitle);
    }
}
