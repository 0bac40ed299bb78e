/*
 * Describes one profile question with its answer options and counters, and makes it Parcelable so
 * it can be passed between screens. Its answers are written with ProfileAnswer's own CREATOR, so a
 * question and all its options round-trip in one Parcel. The Parcel order differs from the
 * declaration order: answerFormat is written after tip. The constructor must therefore follow
 * writeToParcel, not the field list.
 */
package com.solvilix.news.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProfileQuestion implements Parcelable{

    public List<ProfileAnswer> answers;
    public int answerFormat;
    public String content;
    public String id;
    public boolean isSub;
    public int maxAnsNum;
    public String tip;
    public int total;
    public int index;

    protected ProfileQuestion(Parcel in) {
        answers = in.createTypedArrayList(ProfileAnswer.CREATOR);
        content = in.readString();
        id = in.readString();
        // isSub travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back as
        // true.
        isSub = in.readByte() != 0;
        maxAnsNum = in.readInt();
        tip = in.readString();
        answerFormat = in.readInt();
        total = in.readInt();
        index = in.readInt();
    }

    public static final Creator<ProfileQuestion> CREATOR = new Creator<ProfileQuestion>() {
        @Override
        public ProfileQuestion createFromParcel(Parcel in) {
            return new ProfileQuestion(in);
        }

        @Override
        public ProfileQuestion[] newArray(int size) {
            return new ProfileQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(answers);
        dest.writeString(content);
        dest.writeString(id);
        dest.writeByte((byte) (isSub ? 1 : 0));
        dest.writeInt(maxAnsNum);
        dest.writeString(tip);
        dest.writeInt(answerFormat);
        dest.writeInt(total);
        dest.writeInt(index);
    }
}
