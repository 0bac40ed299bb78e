/*
 * Describes a news article for lists and recommendations and makes it Parcelable. It carries
 * labels, dates, reading state, counts, titles, the source and recommendation data. The parcel
 * constructor and writeToParcel must handle fields in exactly the same order, because a parcel
 * holds values by position, not by name. Booleans travel as single bytes, and the four labels and
 * the source are nested Parcelables. Those nested values are read back with their own class
 * loaders.
 */
package com.solvilix.news.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NewsArticle implements Parcelable {
    public BayLabel category;
    public String latestOperationDate;
    public String date;
    public BayLabel examLevel;
    public boolean freeForMembership;
    public boolean hasVideo;
    public String id;
    public boolean isFinished;
    public boolean isSuitableLevel;
    public int length;
    public int numRead;
    public int numReviews;
    public BayLabel sbayLevel;
    public String thumbnailUrl;
    public String titleCn;
    public String titleEn;
    public BayLabel sourceTag;
    public int weight;
    public String recommendationText;
    public boolean isFirstRecommendedArticle;
    public boolean isRecommendationArticle;
    public int coverWordsNum;
    public String landingPage;
    public String trigArticleId;
    /**
     * The parcel constructor overwrites this default of 3 with whatever value writeToParcel
     * stored.
     */
    public int userWordsTransferStatus = 3;

    public NewsSource source;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The class loaders let the
     * nested BayLabel and NewsSource creators be found.
     */
    protected NewsArticle(Parcel in) {
        category = in.readParcelable(BayLabel.class.getClassLoader());
        latestOperationDate = in.readString();
        date = in.readString();
        examLevel = in.readParcelable(BayLabel.class.getClassLoader());
        // A nonzero byte means true, matching the 1 or 0 written for each boolean.
        freeForMembership = in.readByte() != 0;
        hasVideo = in.readByte() != 0;
        id = in.readString();
        isFinished = in.readByte() != 0;
        isSuitableLevel = in.readByte() != 0;
        length = in.readInt();
        numRead = in.readInt();
        numReviews = in.readInt();
        sbayLevel = in.readParcelable(BayLabel.class.getClassLoader());
        thumbnailUrl = in.readString();
        titleCn = in.readString();
        titleEn = in.readString();
        sourceTag = in.readParcelable(BayLabel.class.getClassLoader());
        weight = in.readInt();
        // source sits between weight and coverWordsNum on both the read and the write side.
        source = in.readParcelable(NewsSource.class.getClassLoader());
        coverWordsNum = in.readInt();
        landingPage = in.readString();
        trigArticleId = in.readString();
        userWordsTransferStatus = in.readInt();
    }

    /**
     * Any field added here must be read at the same position in the parcel constructor. Otherwise
     * every later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null, and readParcelable returns null for it, so missing
        // labels come back as null.
        dest.writeParcelable(category, flags);
        dest.writeString(latestOperationDate);
        dest.writeString(date);
        dest.writeParcelable(examLevel, flags);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (freeForMembership ? 1 : 0));
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeString(id);
        dest.writeByte((byte) (isFinished ? 1 : 0));
        dest.writeByte((byte) (isSuitableLevel ? 1 : 0));
        dest.writeInt(length);
        dest.writeInt(numRead);
        dest.writeInt(numReviews);
        dest.writeParcelable(sbayLevel, flags);
        dest.writeString(thumbnailUrl);
        dest.writeString(titleCn);
        dest.writeString(titleEn);
        dest.writeParcelable(sourceTag, flags);
        dest.writeInt(weight);
        dest.writeParcelable(source, flags);
        dest.writeInt(coverWordsNum);
        dest.writeString(landingPage);
        dest.writeString(trigArticleId);
        dest.writeInt(userWordsTransferStatus);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The Android framework uses this creator to rebuild articles and arrays of articles from a
     * parcel.
     */
    public static final Creator<NewsArticle> CREATOR = new Creator<NewsArticle>() {
        @Override
        public NewsArticle createFromParcel(Parcel in) {
            return new NewsArticle(in);
        }

        @Override
        public NewsArticle[] newArray(int size) {
            return new NewsArticle[size];
        }
    };
}
