package com.solvilix.biz.broadcast.detail

import android.os.Parcel
import android.os.Parcelable

/**
 * The recording of an ended broadcast as the replay screen plays it: its title, covers, video
 * addresses, the video's name (its chapter tags are looked up by it) and whether it is private, with
 * the plan and broadcast it belongs to. It travels to the screen as a Parcelable extra.
 */
class VModelLiveReplay(
    broadcastTitle: String,
    val coverUrls: List<String>,
    val videoUrls: List<String>,
    val videoName: String,
    private: Boolean,
    val planId: String,
    itemId: String
) : Parcelable {

    val title: String = broadcastTitle
    val isPrivate: Boolean = private
    val videoId: String = itemId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(coverUrls)
        dest.writeStringList(videoUrls)
        dest.writeString(videoName)
        dest.writeInt(if (isPrivate) 1 else 0)
        dest.writeString(planId)
        dest.writeString(videoId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VModelLiveReplay> {
            override fun createFromParcel(source: Parcel): VModelLiveReplay = VModelLiveReplay(
                source.readString() ?: "",
                source.createStringArrayList() ?: emptyList(),
                source.createStringArrayList() ?: emptyList(),
                source.readString() ?: "",
                source.readInt() == 1,
                source.readString() ?: "",
                source.readString() ?: ""
            )

            override fun newArray(size: Int): Array<VModelLiveReplay?> = arrayOfNulls(size)
        }
    }
}
