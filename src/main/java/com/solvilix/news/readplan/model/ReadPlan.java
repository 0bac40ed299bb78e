/*
 * Describes a reading plan, with its label lists, contained items and optional badge, and flattens
 * it to a Parcel. writeToParcel and the constructor walk the fields in one fixed sequence; lists
 * go through writeTypedList and createTypedArrayList with the element type's CREATOR, while the
 * single LabelInfo and Badge go through writeParcelable and readParcelable. Any field added or
 * reordered must change both methods the same way, or every later field is read from the wrong
 * bytes.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ReadPlan implements Parcelable {

    public int articleAmount;
    public String backgroundColor;
    public String coverUrl;
    public String description;
    public List<LabelInfo> examLevels;
    public List<ReadPlanItem> objects;
    public List<LabelInfo> goals;
    public String id;
    public List<LabelInfo> identities;
    public boolean isApplicableAll;
    public boolean isMembershipPlan;
    public boolean isOnSale;
    public boolean isRecommend;
    public LabelInfo sbayLevel;
    public int status;
    public String title;
    public String salePageUrl;
    public Badge badgeInfo;

    protected ReadPlan(Parcel in) {
        articleAmount = in.readInt();
        backgroundColor = in.readString();
        coverUrl = in.readString();
        description = in.readString();
        // A null list is written as a -1 length and comes back as null, not as an empty list.
        examLevels = in.createTypedArrayList(LabelInfo.CREATOR);
        objects = in.createTypedArrayList(ReadPlanItem.CREATOR);
        goals = in.createTypedArrayList(LabelInfo.CREATOR);
        id = in.readString();
        identities = in.createTypedArrayList(LabelInfo.CREATOR);
        // Booleans travel as one byte each: true becomes 1, false 0, and any non-zero byte reads
        // back as true.
        isApplicableAll = in.readByte() != 0;
        isMembershipPlan = in.readByte() != 0;
        isOnSale = in.readByte() != 0;
        isRecommend = in.readByte() != 0;
        // readParcelable needs a class loader that can load LabelInfo, since writeParcelable
        // stored the class name before the fields; a null sbayLevel comes back as null.
        sbayLevel = in.readParcelable(LabelInfo.class.getClassLoader());
        status = in.readInt();
        title = in.readString();
        salePageUrl = in.readString();
        badgeInfo = in.readParcelable(Badge.class.getClassLoader());
    }

    public static final Creator<ReadPlan> CREATOR = new Creator<ReadPlan>() {
        @Override
        public ReadPlan createFromParcel(Parcel in) {
            return new ReadPlan(in);
        }

        @Override
        public ReadPlan[] newArray(int size) {
            return new ReadPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(articleAmount);
        parcel.writeString(backgroundColor);
        parcel.writeString(coverUrl);
        parcel.writeString(description);
        parcel.writeTypedList(examLevels);
        parcel.writeTypedList(objects);
        parcel.writeTypedList(goals);
        parcel.writeString(id);
        parcel.writeTypedList(identities);
        parcel.writeByte((byte) (isApplicableAll ? 1 : 0));
        parcel.writeByte((byte) (isMembershipPlan ? 1 : 0));
        parcel.writeByte((byte) (isOnSale ? 1 : 0));
        parcel.writeByte((byte) (isRecommend ? 1 : 0));
        parcel.writeParcelable(sbayLevel, i);
        parcel.writeInt(status);
        parcel.writeString(title);
        parcel.writeString(salePageUrl);
        parcel.writeParcelable(badgeInfo, i);
    }
}
