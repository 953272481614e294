/*
 * Puts a SolneNiaLinkingSendGiftLayout into a host ViewGroup and sends gift requests through
 * GiftTcpBuilder. The two link-user send methods target the users the layout returns, while
 * sendGift targets recipients given by the caller. attachTo must run first: until then the send
 * methods return false and setHidden only records the flag. The hidden and giftVisible flags are
 * stored so they can be applied again later, by refreshVisibility and by a newly created layout.
 * Main-thread event bus handlers refresh the layout's users and pass on follows, which the handler
 * answers 3000 ms later. release drops the views, and destroy unregisters from the bus and clears
 * the handler.
 */
package com.netease.cc.solnenia.link;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.link.view.SolneNiaLinkingSendGiftLayout;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;

import app.ui.common.StringUtils;

import app.follow.FollowResult;

import app.state2.SolneNiaEvent;

import app.util6.CollectionUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.component.ServiceRegistry;

import java.util.Collections;
import java.util.List;

/**
 * 连麦送礼控制器
 *
 */
public class SolneNiaLinkGiftController {

    /**
     * What code the handler's delayed follow-up message uses; release and destroy both remove it.
     */
    private static final int MSG_UPDATE_TARGET = 0;

    private ViewGroup container;
    private SolneNiaLinkingSendGiftLayout giftLayout;
    /**
     * Kept even while no container is attached, so that refreshVisibility can apply it again
     * later.
     */
    private boolean hidden = false;
    /**
     * Stored so attachTo can give the current value to a newly created layout.
     */
    private boolean giftVisible;

    /**
     * Runs on the main looper, so onUserUnfollowed is called on the UI thread. It is skipped once
     * release() has cleared giftLayout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_TARGET) {
                if (giftLayout != null) {
                    giftLayout.onUserUnfollowed(msg.arg1);
                }
            }
        }
    };

    /**
     * Registers as soon as it is built, so destroy must be called to stop event delivery to this
     * instance.
     */
    public SolneNiaLinkGiftController() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * Returns false if there is no visible container, if GlobalService is unavailable, or if the
     * layout returns no users. Otherwise it sends one request to all of those users and returns
     * true. A non-null container means attachTo has run, so giftLayout is set here.
     */
    public boolean sendGiftToLinkUsers(int saleId, int giftCount) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (container == null || container.getVisibility() != View.VISIBLE || service == null) {
            return false;
        }
        // The value sent as role is the service's getUnreadCount() result.
        int role = service.getUnreadCount();
        List<SolneNiaLinkListUserModel> users = giftLayout.getUsers(1);
        if (CollectionUtils.isNotEmpty(users)) {
            JSONArray ids = new JSONArray();
            JSONArray nicks = new JSONArray();
            // Filling both arrays in one loop keeps the indexes aligned. Users A and B give ids
            // [A.uid, B.uid] and nicks [A.nick, B.nick].
            for (SolneNiaLinkListUserModel model : users) {
                ids.put(model.uid);
                nicks.put(model.nick);
            }
            // The anchor uid comes from the master info held by SolneNiaDataManager, not from the
            // channel user key that sendGift uses.
            new GiftTcpBuilder()
                    .saleId(saleId)
                    .num(giftCount)
                    .toIds(ids)
                    .toNicks(nicks)
                    .anchorUid(SolneNiaDataManager.INSTANCE.getMasterInfo().uid)
                    .actName("\u9762\u677f")
                    .actGiftLimitNotify(true)
                    .role(role)
                    .addCommonParams()
                    .guardLevel()
                    .solneNia()
                    .putHallSnapshotAlt()
                    .bcFlag(1)
                    .setUserList(true)
                    .putDateInfo()
                    .send2();
            return true;
        }
        return false;
    }

    /**
     * 赠送礼物到连麦人
     **/
    public boolean sendGiftToLinkUsersWithCount(int saleId, int giftCount,int comboId, int count) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (container == null || container.getVisibility() != View.VISIBLE || service == null) {
            return false;
        }
        int role = service.getUnreadCount();
        List<SolneNiaLinkListUserModel> users = giftLayout.getUsers(1);
        if (CollectionUtils.isNotEmpty(users)) {
            JSONArray ids = new JSONArray();
            JSONArray nicks = new JSONArray();
            for (SolneNiaLinkListUserModel model : users) {
                ids.put(model.uid);
                nicks.put(model.nick);
            }
            new GiftTcpBuilder()
                    .saleId(saleId)
                    .num(giftCount)
                    .toIds(ids)
                    .toNicks(nicks)
                    .roomId(comboId)
                    .role(role)
                    .anchorUid(SolneNiaDataManager.INSTANCE.getMasterInfo().uid)
                    .solneNia()
                    .putHallSnapshotAlt()
                    .addCommonParams()
                    .setPacketGift(true)
                    .setUserList(true)
                    .putDateInfo()
                    .send2();
            Logger.info("remainCount=%d", count);
            return true;
        }
        return false;
    }

    /**
     * Removes any pending delayed follow-up so it cannot reach a dropped layout. The layout stays
     * inside its old container, and the controller stays registered on the event bus until destroy
     * runs.
     */
    public void release() {
        handler.removeMessages(MSG_UPDATE_TARGET);
        container = null;
        giftLayout = null;
    }

    /**
     * Unlike the link-user methods, this one checks no container visibility and takes its
     * recipients from the caller. It returns silently when GlobalService is missing.
     */
    public void sendGift(int saleId, int giftCount, JSONArray ids, JSONArray nicks, JSONObject json) {
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        if (service == null) {
            return;
        }
        int role = service.getUnreadCount();
        // The list given to cquanNotAllowSaleIds holds only the saleId being sent. The anchor uid
        // is the formatted channel user key.
        GiftTcpBuilder builder = new GiftTcpBuilder()
                .saleId(saleId)
                .num(giftCount)
                .toIds(ids)
                .toNicks(nicks)
                .actName("\u9762\u677f")
                .actGiftLimitNotify(true)
                .role(role)
                .anchorUid(StringUtils.formatUid(ChannelDataController.getUserKey()))
                .addCommonParams()
                .guardLevel()
                .bcFlag(1)
                .autoCquan2Gold(1)
                .cquanNotAllowSaleIds(Collections.singletonList(saleId))
                .setUserList(true)
                .solneNia()
                .putHallSnapshotAlt()
                .putDateInfo();
        // Extra JSON fields are added only when supplied. A null value keeps the request exactly
        // as built.
        if (json != null) {
            builder.additional(json);
        }
        builder.send2();
    }

    /**
     * Passing null removes every pending message and callback. This does not clear container or
     * giftLayout, so release is the call that drops the views.
     */
    public void destroy() {
        EventBusRegisterUtil.unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A null parent is ignored. A new layout is made when none exists or when the current one sits
     * under a different parent; the old layout is not removed from its parent. Example:
     * attachTo(A) and then attachTo(B) leaves one layout in A and adds a new one to B.
     */
    public void attachTo(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        container = parent;
        if (giftLayout == null || container != giftLayout.getParent()) {
            giftLayout = new SolneNiaLinkingSendGiftLayout(container.getContext());
            container.addView(giftLayout);
            giftLayout.setLoveRankEnabled(giftVisible);
        }
    }

    /**
     * The flag is always stored, but it is applied at once only to a layout that is in a parent.
     */
    public void setGiftVisible(boolean visible) {
        giftVisible = visible;
        if (giftLayout != null && giftLayout.getParent() != null) {
            giftLayout.setLoveRankEnabled(visible);
        }
    }

    /**
     * The update is dropped when no layout is attached. Nothing queues it for later.
     */
    public void updateGiftInfo(JSONObject info) {
        if (giftLayout != null && giftLayout.getParent() != null) {
            giftLayout.updateLoveRank(info);
        }
    }

    /**
     * Applies the stored hidden flag again, for example after attachTo has set a new container.
     */
    public void refreshVisibility() {
        setHidden(hidden);
    }

    /**
     * Hiding always sets the container to GONE. Un-hiding shows it only when the channel is in
     * special mode; otherwise the visibility is left as it was.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        if (container == null) {
            return;
        }
        if (hidden) {
            container.setVisibility(View.GONE);
        } else {
            ChannelDataController controller = ChannelDataController.getInstance();
            if (controller.isSpecialMode()) {
                container.setVisibility(View.VISIBLE);
                // Assumes giftLayout was created together with container in attachTo.
                giftLayout.refreshFromInfoCard();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // Only types 4, 1, 2 and 126 rebuild the user list. Every other type is ignored.
        switch (event.type) {
            case 4:
            case 1:
            case 2:
            case 126:
                if (giftLayout != null) {
                    giftLayout.refreshUsers();
                }
                break;
            default:
                // do nothing
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCare(FollowResult result) {
        // Only a follow that succeeded and whose following flag is set reaches the layout.
        if (result.isSuccess() && result.following) {
            if (giftLayout != null) {
                giftLayout.onUserFollowed(result.uid);
                // The layout hears about the follow at once. onUserUnfollowed follows 3000 ms later
                // with the same uid. Failed follows and unfollows post nothing.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_TARGET, result.uid, 0), 3000);
            }
        }
    }
}
