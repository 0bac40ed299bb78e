/*
 * Holds four nullable handbook settings strings and makes them Parcelable, writing them in
 * declaration order and reading them back through the secondary constructor.
 */
package com.solvilix.biz.reading.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HandBookSettingsBean(
    val backgroundColor: String?,
    val shareText: String?,
    val tagImage: String?,
    val webUrl: String?
): Parcelable {
    /**
     * Reads the strings in the exact order writeToParcel writes them; reordering either side alone
     * would swap values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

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
     * Named CREATOR so Android can rebuild instances from a Parcel.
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
