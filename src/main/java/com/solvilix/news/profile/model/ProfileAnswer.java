/*
 * Carries one answer option of a profile question and flattens it into an Android Parcel so it can
 * travel in Intents or Bundles, including nested inside ProfileQuestion. The Parcel constructor
 * reads the six fields in exactly the order writeToParcel writes them. Adding or reordering a
 * field means changing both methods in step.
 */
package com.solvilix.news.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ProfileAnswer implements Parcelable {

    public String content;
    public String id;
    public String questionId;
    public String subQuestionId;
    public String tip;
    public List<String> hiddenQuestionIds;


    protected ProfileAnswer(Parcel in) {
        content = in.readString();
        id = in.readString();
        questionId = in.readString();
        subQuestionId = in.readString();
        tip = in.readString();
        // createStringArrayList pairs with writeStringList below, and a list written as null reads
        // back as null.
        hiddenQuestionIds = in.createStringArrayList();
    }

    public static final Creator<ProfileAnswer> CREATOR = new Creator<ProfileAnswer>() {
        @Override
        public ProfileAnswer createFromParcel(Parcel in) {
            return new ProfileAnswer(in);
        }

        @Override
        public ProfileAnswer[] newArray(int size) {
            return new ProfileAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(questionId);
        dest.writeString(subQuestionId);
        dest.writeString(tip);
        dest.writeStringList(hiddenQuestionIds);
    }
}
