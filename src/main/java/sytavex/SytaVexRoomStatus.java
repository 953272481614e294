package sytavex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.netease.cc.base.controller.window.AbstractRoomFragment;
import com.netease.cc.user.model.OpenUserCardModel;

import app.build2.AccompanyBaseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State of the team-audio room, offered through ServiceRegistry by the team-audio part of the app.
 * Callers check for null, so rooms of other types work without it.
 */
public interface SytaVexRoomStatus extends AccompanyBaseListener {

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

    /**
     * The room's wallpaper URL, shown as the room background.
     */
    String getRoomBgUrl();

    DialogFragment createUserInfoDialog(OpenUserCardModel model);

    boolean isManager(int uid);

    JSONObject getGiftSnapshot();

    void observeWallpaper(@NonNull Fragment fragment, Observer<String> observer);

    String getMasterUid();

    void loadCatalog(int appId);

    boolean reportRemainCount(int type, int num, int entry, int refreshTime);

    void setContainerVisible(boolean visible);

    boolean needPassword();

    void showCreateRoomDialog(Activity activity, FragmentManager fragmentManager);

    boolean reportExposure(int area, int type);

    void reportClick(int area, int type, JSONArray users, JSONArray seqs, JSONObject value);

    void observeRoleInfo(Runnable runnable);

    Drawable getDrawable(int resId);
}
