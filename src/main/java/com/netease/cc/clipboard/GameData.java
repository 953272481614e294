/*
 * Parcelable holder for a game type string and a Gson JsonObject called bucket, filled by Gson
 * through the serialized names or rebuilt from a Parcel. The bucket travels through the parcel as
 * its JSON text.
 */
package com.netease.cc.clipboard;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class GameData implements Parcelable {

    @SerializedName("gameType")
    private String gameType;

    @SerializedName("bucket")
    private JsonObject bucket;

    public JsonObject getBucket() {
        return bucket;
    }

    public String getGameType() {
        return gameType;
    }

    @Override
    public String toString() {
        return "GameData{" + "gameType='" + gameType + '\'' + ", bucket='" + bucket + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (gameType, then bucket text) must match the read order in
        // GameData(Parcel).
        dest.writeString(gameType);
        if (bucket != null) {
            dest.writeString(bucket.toString());
        } else {
            // An empty string marks a null bucket, so after a round trip a null bucket comes back
            // as an empty JsonObject, not null.
            dest.writeString("");
        }
    }

    public static final Parcelable.Creator<GameData> CREATOR = new Parcelable.Creator<GameData>() {

        @Override
        public GameData createFromParcel(Parcel in) {
            return new GameData(in);
        }

        @Override
        public GameData[] newArray(int size) {
            return new GameData[size];
        }
    };

    @SuppressLint("GsonLint")
    public GameData(Parcel in) {
        gameType = in.readString();
        String bucketStr = in.readString();
        if (!TextUtils.isEmpty(bucketStr)) {
            // Parses the stored JSON text back into an object; malformed text makes Gson throw
            // here.
            bucket = new Gson().fromJson(bucketStr, JsonObject.class);
        } else {
            bucket = new JsonObject();
        }
    }

    /**
     * Leaves both fields null until Gson or a setter-free caller fills them.
     */
    public GameData() {
    }
}
