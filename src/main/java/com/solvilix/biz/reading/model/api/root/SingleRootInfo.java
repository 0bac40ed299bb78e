/*
 * Parcelable record of one word root: its text, meaning, note, type, vocabulary and the
 * vocabularies that share the root, each nested as a SingleRootVocab parcel through that type's
 * CREATOR.
 */
package com.solvilix.biz.reading.model.api.root;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SingleRootInfo implements Parcelable {

    public String content;
    public String meaningCn;
    public String note;
    public String rootType;
    public String vocabulary;
    public List<SingleRootVocab> sameRootVocabs;
    /**
     * Marked transient, so serializers that skip transient fields leave it out, yet the parcel
     * still carries it as one byte.
     */
    public transient boolean isImportant;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the last byte turns back
     * into isImportant, with any nonzero value meaning true.
     */
    protected SingleRootInfo(Parcel in) {
        content = in.readString();
        meaningCn = in.readString();
        note = in.readString();
        rootType = in.readString();
        vocabulary = in.readString();
        sameRootVocabs = in.createTypedArrayList(SingleRootVocab.CREATOR);
        isImportant = in.readByte() != 0;
    }

    public static final Creator<SingleRootInfo> CREATOR = new Creator<SingleRootInfo>() {
        @Override
        public SingleRootInfo createFromParcel(Parcel in) {
            return new SingleRootInfo(in);
        }

        @Override
        public SingleRootInfo[] newArray(int size) {
            return new SingleRootInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(meaningCn);
        parcel.writeString(note);
        parcel.writeString(rootType);
        parcel.writeString(vocabulary);
        parcel.writeTypedList(sameRootVocabs);
        parcel.writeByte((byte) (isImportant ? 1 : 0));
    }
}
