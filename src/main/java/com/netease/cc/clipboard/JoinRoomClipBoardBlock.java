/*
 * Reads a room-join request from clipboard text and acts on it. parse treats the text as a URI
 * whose "data" query parameter holds JSON for a room id, a channel id, a dialog and game data, and
 * returns null on any failure. jumpRoom takes the parsed block, puts its game data into
 * GameDataStore, and then enters the room with join type "clipboard-dialog".
 */
package com.netease.cc.clipboard;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.JsonModel;

import java.io.Serializable;

import clipboard.DialogData;
import gamedata.GameDataStore;

public class JoinRoomClipBoardBlock implements Serializable
{
    @SerializedName("roomId")
    private String roomId;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("dialog")
    private DialogData dialogData;

    @SerializedName("gameData")
    private GameData gameData;

    public JoinRoomClipBoardBlock(String roomId, String channelId, DialogData dialogData, GameData gameData) {
        this.roomId = roomId;
        this.channelId = channelId;
        this.dialogData = dialogData;
        this.gameData = gameData;
    }

    /**
     * Either argument may be null, for example a failed parse; the call then does nothing.
     */
    public static void jumpRoom(@Nullable JoinRoomClipBoardBlock data, @Nullable Activity activity) {
        if (data == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The game data is stored before enter() is called, so it is already in place when entry
        // begins; the value may be null if the JSON had no gameData.
        GameDataStore.setGameData(data.getGameData());
        new EnterRoomBuilder(activity).setJoinType("clipboard-dialog").setRoomIdsFromStrings(data.getRoomId(), data.getChannelId()).enter();
    }

    @Nullable
    public static JoinRoomClipBoardBlock parse(CharSequence text) {
        // Catches every Throwable, including a null text or bad JSON, logs it and returns null, so
        // callers only have to check for null.
        try {
            Uri uri = Uri.parse(text.toString());
            String dataText = uri.getQueryParameter("data");
            if (dataText == null) {
                // A missing "data" parameter is turned into an exception so that it goes down the
                // same log-and-return-null path.
                throw new IllegalArgumentException("uri " + uri);
            }
            return JsonModel.parseObject(dataText, JoinRoomClipBoardBlock.class);

        } catch (Throwable e) {
            Logger.warn("JoinRoomClipBoardBlock", e);
            return null;
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public DialogData getDialogData() {
        return dialogData;
    }

    public GameData getGameData() {
        return gameData;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public String toString() {
        // Uses %s, so a null field prints as "null".
        return String.format(
                "ClipBoardBlock{" +
                        "roomId='%s', " +
                        "channelId='%s', " +
                        "dialogData=%s, " +
                        "gameData=%s}",
                roomId, channelId, dialogData, gameData);
    }
}
