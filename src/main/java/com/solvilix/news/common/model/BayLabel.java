/*
 * Holds a label's id and name and is Parcelable so it can travel in Intents and Bundles. @Keep
 * stops code shrinking from stripping or renaming it.
 */
package com.solvilix.news.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class BayLabel implements Parcelable {
    public String id;
    public String name;

    public BayLabel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id then name, the same order writeToParcel writes them; changing one order without the
     * other would swap the two fields.
     */
    protected BayLabel(Parcel in) {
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

    public static final Creator<BayLabel> CREATOR = new Creator<BayLabel>() {
        @Override
        public BayLabel createFromParcel(Parcel in) {
            return new BayLabel(in);
        }

        @Override
        public BayLabel[] newArray(int size) {
            return new BayLabel[size];
        }
    };
}
