/*
 * Holds a banner's image URL, redirect URL and title, each of which may be null, and makes them
 * Parcelable so they can be passed in Intents or Bundles.
 */
package com.solvilix.news.readplan.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RecommendPlanBanner(
    val bannerUrl: String?,
    val redirectUrl: String?,
    val title: String?
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerUrl)
        parcel.writeString(redirectUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendPlanBanner> {
        override fun createFromParcel(parcel: Parcel): RecommendPlanBanner {
            return RecommendPlanBanner(parcel)
        }

        override fun newArray(size: Int): Array<RecommendPlanBanner?> {
            return arrayOfNulls(size)
        }
    }
}
