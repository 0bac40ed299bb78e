/*
 * Parcelable holder for one pronunciation: a name, an IPA string and a list of audio URLs, written
 * to and rebuilt from a Parcel.
 */
package com.solvilix.biz.reading.model.api.root;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AudioInfo implements Parcelable {

    public String name;
    public String ipa;
    public List<String> urls;

    /**
     * Reads ipa, then name, then urls, the same order writeToParcel writes them; changing the
     * order on either side would swap the strings or misread the list.
     */
    protected AudioInfo(Parcel in) {
        ipa = in.readString();
        name = in.readString();
        urls = in.createStringArrayList();
    }

    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ipa);
        parcel.writeString(name);
        parcel.writeStringList(urls);
    }
}
