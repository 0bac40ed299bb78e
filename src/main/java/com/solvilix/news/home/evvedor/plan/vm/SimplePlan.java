/*
 * Carries one plan summary between Android components as a Parcelable. writeToParcel flattens the
 * fields, and the protected Parcel constructor, reached through CREATOR, reads them back. The two
 * methods must keep exactly the same order and types, because a parcel has no field names and any
 * mismatch shifts every later value.
 */
package com.solvilix.news.home.evvedor.plan.vm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solvilix.news.readplan.model.LabelInfo;

import java.util.List;

/**
 * Keep stops code shrinking from removing this class or its members, which stay reachable by name.
 */
@Keep
public class SimplePlan implements Parcelable {

    public String title;
    public String id;
    public boolean isOnline;
    public String bgColor;
    public String coverUrl;
    public List<String> itemCoverList;
    public int articleAmount;
    public String bayLevel;
    public List<LabelInfo> examLevels;
    public List<LabelInfo> goals;
    public String detailPageUrl;

    public SimplePlan() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.bgColor);
        dest.writeString(this.coverUrl);
        // The string list and both typed lists are written with their lengths, so the reader's
        // create calls rebuild lists of the same size.
        dest.writeStringList(this.itemCoverList);
        dest.writeInt(this.articleAmount);
        dest.writeString(this.bayLevel);
        // The typed lists are read back with LabelInfo.CREATOR, so LabelInfo must write itself in
        // the same order it reads.
        dest.writeTypedList(this.examLevels);
        dest.writeTypedList(this.goals);
        dest.writeString(this.detailPageUrl);
        // isOnline is declared second but written last, as a byte of 1 or 0. The constructor reads
        // it last to match.
        dest.writeByte((byte) (isOnline ? 1 : 0));
    }

    protected SimplePlan(Parcel in) {
        this.title = in.readString();
        this.id = in.readString();
        this.bgColor = in.readString();
        this.coverUrl = in.readString();
        this.itemCoverList = in.createStringArrayList();
        this.articleAmount = in.readInt();
        this.bayLevel = in.readString();
        this.examLevels = in.createTypedArrayList(LabelInfo.CREATOR);
        this.goals = in.createTypedArrayList(LabelInfo.CREATOR);
        this.detailPageUrl = in.readString();
        // Any non-zero byte counts as true, so the value written as 1 reads back as online.
        isOnline = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SimplePlan> CREATOR = new Parcelable.Creator<SimplePlan>() {
        @Override
        public SimplePlan createFromParcel(Parcel source) {
            // Every parcel is handed to the protected constructor, which is the only place the
            // fields are read.
            return new SimplePlan(source);
        }

        @Override
        public SimplePlan[] newArray(int size) {
            return new SimplePlan[size];
        }
    };
}
