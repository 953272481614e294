/*
 * Holds one recommended user for the follow-recommend dialog. As a JsonModel it maps the JSON key
 * minute_desc onto minuteDesc, and as a Parcelable it can travel in a Bundle. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them (six ints and four
 * strings, interleaved), so any added or reordered field must change in both places together.
 */
package com.netease.cc.main.follow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class FollowRecommend(
    var uid: Int = 0,
    var nick: String = "",
    var cuteid: Int = 0,
    var purl: String = "",
    var cid: Int = 0,
    var rid: Int = 0,
    var gender: Int = 0,
    var catalog: Int = 0,
    var icon: String = "",
    @SerializedName(value = "minute_desc")
    var minuteDesc: String = "",
) : JsonModel(), Parcelable {

    /**
     * Each readString result is forced non-null with !!, so a parcel that holds a null string
     * throws here. writeToParcel only ever writes the non-null String properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        parcel.writeString(nick)
        parcel.writeInt(cuteid)
        parcel.writeString(purl)
        parcel.writeInt(cid)
        parcel.writeInt(rid)
        parcel.writeInt(gender)
        parcel.writeInt(catalog)
        parcel.writeString(icon)
        parcel.writeString(minuteDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it. newArray returns an array of nulls,
     * which is later filled through createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<FollowRecommend> {
        override fun createFromParcel(parcel: Parcel): FollowRecommend {
            return FollowRecommend(parcel)
        }

        override fun newArray(size: Int): Array<FollowRecommend?> {
            return arrayOfNulls(size)
        }
    }
}
