/*
 * Parcelable record linking a sense id to UK and US pronunciations, each an AudioInfo parcel
 * nested inside this one.
 */
package com.solvilix.biz.reading.model.api.root;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class VocabAudio implements Parcelable {

    public String senseId;
    public AudioInfo uk;
    public AudioInfo us;

    protected VocabAudio(Parcel in) {
        senseId = in.readString();
        // readParcelable with AudioInfo's class loader rebuilds each nested entry; uk must come
        // before us to match writeToParcel, and a null written there reads back as null.
        uk = in.readParcelable(AudioInfo.class.getClassLoader());
        us = in.readParcelable(AudioInfo.class.getClassLoader());
    }

    public static final Creator<VocabAudio> CREATOR = new Creator<VocabAudio>() {
        @Override
        public VocabAudio createFromParcel(Parcel in) {
            return new VocabAudio(in);
        }

        @Override
        public VocabAudio[] newArray(int size) {
            return new VocabAudio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(senseId);
        parcel.writeParcelable(uk, i);
        parcel.writeParcelable(us, i);
    }
}
