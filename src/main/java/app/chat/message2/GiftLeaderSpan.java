/*
 * A clickable, non-underlined span that sends one unit of the gift described by its
 * VoiceGiftLeaderModel. On click, sendLeaderGift checks that the recipient uid appears among the
 * waiting users or matches the current link user reported by the SolneNiaView service; otherwise
 * it logs and returns. When the check passes, it builds a GiftTcpBuilder request and sends it. The
 * request carries the recipient's uid and nick as one-element JSON arrays, the channel user key as
 * anchor, and fixed flags.
 */
package app.chat.message2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.solnenia.VoiceGiftLeaderModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;

import app.component.ServiceRegistry;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import telmevia.SolneNiaView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GiftLeaderSpan extends ClickableSpan {

    /**
     * Public and read on every click, so it must be non-null by the time onClick runs.
     */
    public VoiceGiftLeaderModel leaderModel;

    public GiftLeaderSpan(VoiceGiftLeaderModel model) {
        leaderModel = model;
    }

    /**
     * toid is compared as a decimal string against each uid, so a stored uid of "00123" does not
     * match toid 123.
     */
    public void sendLeaderGift(int saleid, int num, int toid, String tonick) {
        List<SolneNiaLinkListUserModel> mList = new ArrayList<>();
        SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
        if (solneNiaView != null) {
            // Without the service, both the list and the current user stay empty, so the check
            // fails and the method returns after logging.
            mList = solneNiaView.getWaitingUsers();
        }

        SolneNiaLinkListUserModel mCurrentUser = null;
        if (solneNiaView != null) {
            mCurrentUser = solneNiaView.getCurrentLinkUser();
        }

        boolean isOnArray = false;
        if (CollectionUtils.isNotEmpty(mList))
            for (SolneNiaLinkListUserModel user : mList) {
                // Waiting users match whether or not a current link user exists.
                if (user != null) {
                    if (user.uid.equals("" + toid)) {
                        isOnArray = true;
                        break;
                    }
                }
            }

        // The current link user is checked only when no waiting user matched, and only if its uid
        // is non-empty.
        if (!isOnArray && mCurrentUser != null && StringUtils.isNotEmpty(mCurrentUser.uid))
            isOnArray = mCurrentUser.uid.equals("" + toid);

        if (!isOnArray) {
            Logger.log("SolneNiaGiftLeaderClickSpan", "user is not on mic");
            return;
        }

        JSONArray arrUids = new JSONArray();
        JSONArray arrUnicks = new JSONArray();
        arrUids.put(toid);
        arrUnicks.put(tonick);

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);

        // Falls back to 0 when GlobalService is not registered.
        int role = globalService != null ? globalService.getUnreadCount() : 0;

        GiftTcpBuilder builder = new GiftTcpBuilder();
        // Each call in the chain adds a field or flag to the request; send2 ends the chain.
        builder.saleId(saleid)
                .num(num)
                .toIds(arrUids)
                .toNicks(arrUnicks)
                .anchorUid(StringUtils.parseUid(ChannelDataController.getUserKey()))
                .actName("面板")
                .actGiftLimitNotify(true)
                .role(role)
                .addCommonParams()
                .guardLevel()
                .bcFlag(1)
                .setUserList(true)
                .solneNia()
                .putHallSnapshotAlt()
                .putDateInfo()
                .send2();
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Always sends a quantity of 1 to the model's recipient.
        sendLeaderGift(leaderModel.saleid, 1, leaderModel.toid, leaderModel.tonick);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
