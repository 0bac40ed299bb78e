/*
 * One entry inside a ReadPlan's objects list, made Parcelable so it can be carried in ReadPlan's
 * typed list; the constructor reads two ints and four strings in exactly the order writeToParcel
 * writes them.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ReadPlanItem implements Parcelable {

    public int articleAmount;
    public String coverUrl;
    public String nameCn;
    public String nameEn;
    public int objectType;
    public String objectId;

    protected ReadPlanItem(Parcel in) {
        articleAmount = in.readInt();
        coverUrl = in.readString();
        nameCn = in.readString();
        nameEn = in.readString();
        objectType = in.readInt();
        objectId = in.readString();
    }

    public static final Creator<ReadPlanItem> CREATOR = new Creator<ReadPlanItem>() {
        @Override
        public ReadPlanItem createFromParcel(Parcel in) {
            return new ReadPlanItem(in);
        }

        @Override
        public ReadPlanItem[] newArray(int size) {
            return new ReadPlanItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int, string, string, string, int, string sequence is the parcel layout; changing it
        // here without changing the constructor would shift every value after the change, for
        // example reading an int where a string was written.
        parcel.writeInt(articleAmount);
        parcel.writeString(coverUrl);
        parcel.writeString(nameCn);
        parcel.writeString(nameEn);
        parcel.writeInt(objectType);
        parcel.writeString(objectId);
    }
}
