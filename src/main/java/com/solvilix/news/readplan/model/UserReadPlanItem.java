/*
 * One item of a UserReadPlan, carrying a nested read position, a percentage, names, an author list
 * and language settings, serialized to a Parcel. Its parcel order differs from its field
 * declaration order: language and displayLanguage are written last, after authors, and the
 * constructor follows that same order.
 */
package com.solvilix.news.readplan.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserReadPlanItem implements Parcelable {

    public int language;
    public UserReadPos currentRead;
    public int readPercentage;
    public boolean displayLanguage;
    public String coverUrl;
    public String nameCn;
    public String nameEn;
    public int objectType;
    public String objectId;
    public List<BookAuthor> authors;


    protected UserReadPlanItem(Parcel in) {
        // currentRead comes first in the parcel even though it is declared second; reading
        // language first would take the start of the UserReadPos data as an int.
        currentRead = in.readParcelable(UserReadPos.class.getClassLoader());
        readPercentage = in.readInt();
        coverUrl = in.readString();
        nameCn = in.readString();
        nameEn = in.readString();
        objectType = in.readInt();
        objectId = in.readString();
        // authors is rebuilt with BookAuthor.CREATOR; a null list is written as -1 and read back
        // as null.
        authors = in.createTypedArrayList(BookAuthor.CREATOR);
        language = in.readInt();
        displayLanguage = in.readByte() != 0;
    }

    public static final Creator<UserReadPlanItem> CREATOR = new Creator<UserReadPlanItem>() {
        @Override
        public UserReadPlanItem createFromParcel(Parcel in) {
            return new UserReadPlanItem(in);
        }

        @Override
        public UserReadPlanItem[] newArray(int size) {
            return new UserReadPlanItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(currentRead, i);
        parcel.writeInt(readPercentage);
        parcel.writeString(coverUrl);
        parcel.writeString(nameCn);
        parcel.writeString(nameEn);
        parcel.writeInt(objectType);
        parcel.writeString(objectId);
        parcel.writeTypedList(authors);
        parcel.writeInt(language);
        parcel.writeByte((byte) (displayLanguage ? 1 : 0));
    }
}
