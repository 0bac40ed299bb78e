/*
 * Holds a level's id and name and makes it Parcelable, so Android components can pass it between
 * them.
 */
package com.solvilix.news.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LevelInfo implements Parcelable {
    public String id;
    public String name;

    /**
     * Reads the strings in the same order writeToParcel writes them. Changing one order without
     * the other swaps id and name.
     */
    protected LevelInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this creator, which the framework uses to rebuild single
     * instances and arrays.
     */
    public static final Creator<LevelInfo> CREATOR = new Creator<LevelInfo>() {
        @Override
        public LevelInfo createFromParcel(Parcel in) {
            return new LevelInfo(in);
        }

        @Override
        public LevelInfo[] newArray(int size) {
            return new LevelInfo[size];
        }
    };
}
