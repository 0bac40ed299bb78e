/*
 * Holds four nullable strings and makes them Parcelable so the object can be written to and
 * rebuilt from an Android Parcel; writeToParcel and the Parcel constructor must handle the fields
 * in the same order.
 */
package com.solvilix.news.common.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HandBookSettingsBean(
    val backgroundColor: String?,
    val shareText: String?,
    val tagImage: String?,
    val webUrl: String?

) : Parcelable {
    /**
     * Reads the strings back in the order writeToParcel writes them; reordering either side would
     * silently swap field values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeString(shareText)
        parcel.writeString(tagImage)
        parcel.writeString(webUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up the creator through that static field when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<HandBookSettingsBean> {
        override fun createFromParcel(parcel: Parcel): HandBookSettingsBean {
            return HandBookSettingsBean(parcel)
        }

        override fun newArray(size: Int): Array<HandBookSettingsBean?> {
            return arrayOfNulls(size)
        }
    }


}
