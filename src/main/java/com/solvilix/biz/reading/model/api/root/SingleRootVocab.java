/*
 * Parcelable record of one vocabulary under a root: definition, note, id, word, a mnemonic flag
 * and its audio entries, each nested as a VocabAudio parcel.
 */
package com.solvilix.biz.reading.model.api.root;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SingleRootVocab implements Parcelable {

    public String definition;
    public String note;
    public String vocabularyId;
    public String word;
    public boolean isMnemonic;
    public List<VocabAudio> audios;

    /**
     * Field order must mirror writeToParcel: four strings, one flag byte, then the typed audio
     * list read through VocabAudio.CREATOR.
     */
    protected SingleRootVocab(Parcel in) {
        definition = in.readString();
        note = in.readString();
        vocabularyId = in.readString();
        word = in.readString();
        isMnemonic = in.readByte() != 0;
        audios = in.createTypedArrayList(VocabAudio.CREATOR);
    }

    public static final Creator<SingleRootVocab> CREATOR = new Creator<SingleRootVocab>() {
        @Override
        public SingleRootVocab createFromParcel(Parcel in) {
            return new SingleRootVocab(in);
        }

        @Override
        public SingleRootVocab[] newArray(int size) {
            return new SingleRootVocab[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(definition);
        parcel.writeString(note);
        parcel.writeString(vocabularyId);
        parcel.writeString(word);
        // The boolean travels as a byte, 1 for true and 0 for false, and the constructor reads any
        // nonzero byte as true.
        parcel.writeByte((byte) (isMnemonic ? 1 : 0));
        parcel.writeTypedList(audios);
    }
}
