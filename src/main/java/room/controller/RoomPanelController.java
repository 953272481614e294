/*
 * Contract for a controller of a room's panels, extending AccompanyBaseListener. Implementations
 * attach a 3D texture view, show, lay out and dismiss a panel, and track counts, seats, badges and
 * bounds. They also send gifts and open gift dialogs, open activities and plugins, report events
 * and join a room.
 */
package room.controller;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import animation4.ModelAnimationListener;

import app.room.ui.GiftClickHandler;

import com.netease.cc.mp.sdk.support3d.C3dTextureView;
import com.netease.cc.services.room.model.GiftClickModel;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.build2.AccompanyBaseListener;

import listener.BooleanResultListener;

public interface RoomPanelController extends AccompanyBaseListener {
    /**
     * The MODE constants are four distinct ints, 0 to 3.
     */
    int MODE_NORMAL = 0;
    int MODE_GIFT = 1;
    int MODE_PLAY = 2;
    int MODE_FULL = 3;

    String getRoomTag();

    void attachTexture(@NonNull C3dTextureView textureView, int type, Object object, ModelAnimationListener modelAnimationListener);

    boolean isSupported(int type);

    boolean isFullscreen();

    boolean isSelected(int mode);

    void dismissPanel();

    void showInContainer(ViewGroup viewGroup, boolean load);

    void updateCount(int index, int current, int max);

    void onSeatChanged(int current, int newPos);

    void sendGift(GiftClickModel giftClickModel, int num, String content, GiftClickHandler handler);

    void openActivity(Activity activity, int type);

    void openPlugin(Activity activity, int type);

    boolean isCurrentTab(int mode);

    void refreshPanel();

    void bindListener(int mode, BooleanResultListener giftListener);

    @MainThread boolean isPlaying();

    void reportEvent(int id, int cid, int rid, String eventName);

    void setLayout(int mode);

    /**
     * May return null, so callers must check the result.
     */
    @Nullable Object getItemAt(int index);

    void addView(ViewGroup viewGroup, String hint);

    boolean showDialog(FragmentManager fragmentManager);

    void updateLayout(int width, int height, int viewWidth, int viewHeight, int gravity);

    /**
     * The data argument may be null, for example on a failed result.
     */
    void onResult(boolean success, @Nullable Object data);

    Rect getBounds();

    String getTitle();

    void setBadge(String badge, boolean reset);

    void showGiftDialog(int tab, int selectedGiftId, int num);

    /**
     * Same parameters as showGiftDialog plus an additions string.
     */
    void showGiftDialogWithAdditions(int tab, int selectedGiftId, int num, String additions);

    /**
     * Takes the room host, type, mode, reason, seat id, text and bandwidth in that order.
     */
    void joinRoom(IControllerMgrHost iControllerMgrHost, int type, int mode, String reason, int seatId, String text, int bandWidth);
}
