/*
 * A clickable, non-underlined span whose click depends on the TCP login state. When the user is
 * logged in, it passes the current channel id to FollowTcpRequests. Otherwise it asks
 * AccountManager to show the room login fragment on the top activity.
 */
package app.chat.message2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.roomdata.ChannelDataController;

import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.ui.common.AppContext2;
import tcp.FollowTcpRequests;

import java.util.ArrayList;
import java.util.List;

public class RoomLoginSpan extends ClickableSpan {

    /**
     * Sends a one-element list holding the current channel id to
     * FollowTcpRequests.requestUnfollow.
     */
    private void followRoom() {
        List<Integer> channelIdList = new ArrayList<>();
        channelIdList.add(ChannelDataController.getInstance().getChannelId());
        FollowTcpRequests.requestUnfollow(channelIdList);
    }

    @Override
    public void onClick(@NonNull View widget) {

        if (UserConfig.isTcpLogin())
            followRoom();
        else {
            AccountManager accountService = (AccountManager) ServiceRegistry.getService(AccountManager.class);

            // The fragment is shown only when AccountManager is registered and the top activity is
            // a FragmentActivity; otherwise the click does nothing.
            if (accountService != null
                    && AppContext2.getTopActivity() instanceof FragmentActivity) {
                accountService.showRoomLoginFragment(
                        (FragmentActivity) AppContext2.getTopActivity(), "");
            }

        }

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
