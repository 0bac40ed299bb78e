/*
 * A tag's id and name, written to a Parcel and rebuilt through CREATOR, so tags can pass between
 * Android components.
 */
package com.solvilix.news.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class TagInfo implements Parcelable {
    public String id;
    public String name;

    /**
     * Reads id then name, the order writeToParcel writes them; changing one order without the
     * other swaps the two fields.
     */
    protected TagInfo(Parcel in) {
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

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
