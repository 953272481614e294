/*
 * Carries a flattened sound result for display and moves it between Android components as a
 * Parcel. The Parcel constructor must read fields in exactly the order writeToParcel writes them,
 * so any added or reordered field has to change in both places.
 */
package com.netease.cc.voiceidentify.model

import android.os.Parcel
import android.os.Parcelable

data class SoundResultUIData(
        val mainVoiceName: String? = "",
        var voiceUrl: String? = "",
        var voiceLocalPath: String? = "",
        val voiceRatioLeft: Int = 0,
        val voiceLeftName: String?,
        val voiceRatioRight: Int = 0,
        val voiceRightName: String?,
        val voiceMainName: String?,
        val voiceMatchName: String?,
        val voiceMatchProgress: Int = 0)
    : Parcelable {
    /**
     * Reads ten values, strings and ints mixed, in the same order writeToParcel writes them. A
     * mismatch would shift every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    /**
     * Only mainVoiceName and voiceUrl decide equality. Two instances that differ only in ratios,
     * names or local path count as equal, including as set members or map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SoundResultUIData

        if (mainVoiceName != other.mainVoiceName) return false
        if (voiceUrl != other.voiceUrl) return false

        return true
    }

    /**
     * Combines the same two fields that equals uses, with the usual 31 multiplier, so equal
     * instances hash alike. A null field counts as 0.
     */
    override fun hashCode(): Int {
        var result = mainVoiceName?.hashCode() ?: 0
        result = 31 * result + (voiceUrl?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainVoiceName)
        parcel.writeString(voiceUrl)
        parcel.writeString(voiceLocalPath)
        parcel.writeInt(voiceRatioLeft)
        parcel.writeString(voiceLeftName)
        parcel.writeInt(voiceRatioRight)
        parcel.writeString(voiceRightName)
        parcel.writeString(voiceMainName)
        parcel.writeString(voiceMatchName)
        parcel.writeInt(voiceMatchProgress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is the field the Parcelable framework looks up when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<SoundResultUIData> {
        override fun createFromParcel(parcel: Parcel): SoundResultUIData {
            return SoundResultUIData(parcel)
        }

        override fun newArray(size: Int): Array<SoundResultUIData?> {
            return arrayOfNulls(size)
        }
    }
}
