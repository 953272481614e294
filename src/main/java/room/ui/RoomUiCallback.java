/*
 * Two-way contract between a room screen and its UI parts. Implementers supply the title, the
 * current mode and controllers looked up by name, which may be null. They receive layout, state,
 * page, seat, nickname, message, loading and setting events, plus a click on the activity banner's
 * switch.
 */
package room.ui;

import android.view.View;

import com.netease.cc.activity.channel.common.model.NickModel;

import app.room.di.RoomControllerBase;
import channel.message.ChannelMessageModel;

import javax.annotation.Nullable;

public interface RoomUiCallback {

    String getRoomTitle();

    @Nullable
    RoomControllerBase getController(String name);

    void updateLayout(boolean mobile, int screenOrientation);

    void onStateChanged(int state, boolean mobile);

    View attachView(View parent);

    void onRefresh();

    void onPageSelected(int pos);

    void onSeatClicked(int seatPos);

    void onNickSelected(NickModel nickModel);

    void onValueChanged(String key, boolean muted);

    void onMessage(ChannelMessageModel model);

    int getCurrentMode();

    void setLoading(boolean isLoading);

    /**
     * The switch button of the activity banner dialog was clicked.
     */
    void onSwitchClick();
}
