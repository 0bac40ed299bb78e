/*
 * Holds a reading plan's progress figures, its list of items and an optional badge, and flattens
 * it to a Parcel. The constructor and writeToParcel share a single field sequence of ints,
 * strings, a typed list of UserReadPlanItem and a nested Badge, so both must be edited together.
 * The badge appears twice, as the badgeId string and as the full badgeInfo object, each written
 * separately.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserReadPlan implements Parcelable {

    public int articleAmount;
    public String backgroundColor;
    public String coverUrl;
    public int leftDays; // 距离阅读计划结束天数
    public String description;
    public int dailyAmount; // 每日阅读量
    public String examLevelName;
    public int finishedPercent;
    public List<UserReadPlanItem> objects;
    public String goal;
    public String sbayLevelName;
    public String title;
    public String userPlanId;
    public int remindArticleAmount;
    public int planType;
    public int dailyTaskStatus;
    public int status;
    public String currentBookId;
    public String badgeId;
    public Badge badgeInfo;
    public int totalWordAmount;
    public int totalUsedTime;


    protected UserReadPlan(Parcel in) {
        articleAmount = in.readInt();
        backgroundColor = in.readString();
        coverUrl = in.readString();
        leftDays = in.readInt();
        description = in.readString();
        dailyAmount = in.readInt();
        examLevelName = in.readString();
        finishedPercent = in.readInt();
        // objects is rebuilt with UserReadPlanItem.CREATOR, so each element's own parcel layout
        // must stay in step with this call; a null list comes back as null.
        objects = in.createTypedArrayList(UserReadPlanItem.CREATOR);
        goal = in.readString();
        sbayLevelName = in.readString();
        title = in.readString();
        userPlanId = in.readString();
        remindArticleAmount = in.readInt();
        planType = in.readInt();
        dailyTaskStatus = in.readInt();
        status = in.readInt();
        currentBookId = in.readString();
        badgeId = in.readString();
        // badgeInfo may be null: writeParcelable stores a null marker and readParcelable returns
        // null, and the Badge class loader is passed so the stored class name resolves.
        badgeInfo = in.readParcelable(Badge.class.getClassLoader());
        // The last two ints are read after the nested Badge, so any change to Badge's layout would
        // also misalign totalWordAmount and totalUsedTime.
        totalWordAmount = in.readInt();
        totalUsedTime = in.readInt();
    }

    public static final Creator<UserReadPlan> CREATOR = new Creator<UserReadPlan>() {
        @Override
        public UserReadPlan createFromParcel(Parcel in) {
            return new UserReadPlan(in);
        }

        @Override
        public UserReadPlan[] newArray(int size) {
            return new UserReadPlan[size];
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
        parcel.writeInt(leftDays);
        parcel.writeString(description);
        parcel.writeInt(dailyAmount);
        parcel.writeString(examLevelName);
        parcel.writeInt(finishedPercent);
        parcel.writeTypedList(objects);
        parcel.writeString(goal);
        parcel.writeString(sbayLevelName);
        parcel.writeString(title);
        parcel.writeString(userPlanId);
        parcel.writeInt(remindArticleAmount);
        parcel.writeInt(planType);
        parcel.writeInt(dailyTaskStatus);
        parcel.writeInt(status);
        parcel.writeString(currentBookId);
        parcel.writeString(badgeId);
        parcel.writeParcelable(badgeInfo, i);
        parcel.writeInt(totalWordAmount);
        parcel.writeInt(totalUsedTime);
    }
}
