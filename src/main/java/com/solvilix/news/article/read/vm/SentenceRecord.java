/*
 * Parcelable record of one sentence, located by article, paragraph and sentence ids, carrying its
 * text and an optional nested UserRecord.
 */
package com.solvilix.news.article.read.vm;

import android.os.Parcel;
import android.os.Parcelable;

public class SentenceRecord implements Parcelable {
    public String articleId;
    public String paragraphId;
    public String sentenceId;
    public String content;
    public UserRecord userRecord;

    public SentenceRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order, so adding or reordering a field means changing both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleId);
        dest.writeString(this.paragraphId);
        dest.writeString(this.sentenceId);
        dest.writeString(this.content);
        dest.writeParcelable(this.userRecord, flags);
    }

    protected SentenceRecord(Parcel in) {
        this.articleId = in.readString();
        this.paragraphId = in.readString();
        this.sentenceId = in.readString();
        this.content = in.readString();
        // The nested record is read with UserRecord's class loader so its CREATOR can be found; a
        // null record written by writeParcelable reads back as null.
        this.userRecord = in.readParcelable(UserRecord.class.getClassLoader());
    }

    public static final Parcelable.Creator<SentenceRecord> CREATOR = new Parcelable.Creator<SentenceRecord>() {
        @Override
        public SentenceRecord createFromParcel(Parcel source) {
            return new SentenceRecord(source);
        }

        @Override
        public SentenceRecord[] newArray(int size) {
            return new SentenceRecord[size];
        }
    };
}
