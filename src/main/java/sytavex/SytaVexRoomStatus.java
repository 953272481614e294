package sytavex;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.netease.cc.base.controller.window.AbstractRoomFragment;

/**
 * State of the team-audio room, offered through ServiceRegistry by the team-audio part of the app.
 * Callers check for null, so rooms of other types work without it.
 */
public interface SytaVexRoomStatus {

    /**
     * Forgets the state of the room that is being left.
     */
    void resetState();

    void onChannelCleared(int channelId);

    /**
     * Whether the room of this fragment goes on in the float window when it is left.
     */
    boolean canShowFloatWindow(AbstractRoomFragment fragment);

    /**
     * The anchor of the room hosted by this fragment: first the nickname, second the avatar URL.
     */
    Pair<String, String> resolveAnchorInfo(Fragment fragment);
}
