/*
 * Describes an article source and makes it Parcelable, so it can be nested inside NewsArticle's
 * parcel. It carries a display flag, an id, a logo URL and names in two languages. The parcel
 * constructor reads values in the same order writeToParcel writes them: the display byte first,
 * then four strings.
 */
package com.solvilix.news.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NewsSource implements Parcelable {
    public boolean display;
    public String id;
    public String logoUrl;
    public String nameCn;
    public String nameEn;

    /**
     * The read order must stay display, id, logoUrl, nameCn, nameEn to match writeToParcel.
     * Reordering only one side mixes up the names and URLs.
     */
    protected NewsSource(Parcel in) {
        display = in.readByte() != 0;
        id = in.readString();
        logoUrl = in.readString();
        nameCn = in.readString();
        nameEn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0. The parcel constructor treats any nonzero byte as true.
        dest.writeByte((byte) (display ? 1 : 0));
        dest.writeString(id);
        dest.writeString(logoUrl);
        dest.writeString(nameCn);
        dest.writeString(nameEn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * NewsArticle's parcel code relies on this creator to rebuild the nested source.
     */
    public static final Creator<NewsSource> CREATOR = new Creator<NewsSource>() {
        @Override
        public NewsSource createFromParcel(Parcel in) {
            return new NewsSource(in);
        }

        @Override
        public NewsSource[] newArray(int size) {
            return new NewsSource[size];
        }
    };
}
