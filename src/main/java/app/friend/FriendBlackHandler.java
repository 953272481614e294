/*
 * Applies server blacklist changes for a uid to the local friend, stranger and message databases.
 * handleBlackPush only inserts or removes a black entry. handleBlackUpdate decides whether the uid
 * is a friend or a stranger, moves records between tables, posts a BlacklistEvent (type 4 when
 * blacklisting, 5 when removing), and finishes by posting a CcEvent 6 carrying a ViewState.
 */
package app.friend;

import app.chat.BlacklistEvent;

import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;

import com.netease.cc.activity.message.IMDbUtil;
import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ListManager;
import com.netease.cc.common.tcp.event.SID11Event;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.library.chat.FriendUtil;
import com.netease.cc.message.friend.model.OnLineUserBean;
import com.netease.cc.message.sqlite.FriendMsgDbUtil;
import com.netease.cc.message.sqlite.MsgListDbUtil;
import com.netease.cc.message.sqlite.StrangerDbUtil;
import com.netease.cc.services.global.chat.FriendBean;
import com.netease.cc.utils.JsonModel;

import im.message.MsgListBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import view.state.ViewState;

public class FriendBlackHandler {

    /**
     * Requires result 0, a data object and both fields. A value of -1 marks a missing type or uid,
     * and any type other than 0 or 1 is ignored.
     */
    public static void handleBlackPush(SID11Event event) {
        if (event.result != 0) {
            return;
        }

        JSONObject dataJson = event.mData.mJsonData.optJSONObject("data");

        if (null == dataJson) {
            return;
        }

        int friend_operate_type = dataJson.optInt("friend_operate_type", -1);

        if (friend_operate_type == -1) {
            return;
        }

        long uid = dataJson.optLong("uid", -1);

        if (uid == -1) {
            return;
        }

        if (1 == friend_operate_type) {
            //移除黑名单
            FriendMsgDbUtil.removeInBlack(String.valueOf(uid));

        } else if (0 == friend_operate_type) {
            //加入黑名单
            FriendMsgDbUtil.insertInBlack(String.valueOf(uid));

        }

    }

    /**
     * ViewState.count serves as a flag here. 0 means the uid is a stored friend not in the
     * stranger black table, and 1 means it is treated as a stranger. The same object is sent at
     * the end.
     */
    public static void handleBlackUpdate(SID11Event event) {
        if (event.result != 0) {
            return;
        }

        JSONObject dataJson = event.mData.mJsonData.optJSONObject("data");

        if (null == dataJson) {
            return;
        }

        // optString gives an empty string for absent keys, and the lookups below still run with
        // that value.
        String uid = dataJson.optString("uid");
        String friend_operate_type = dataJson.optString("friend_operate_type");


        ViewState viewState = new ViewState();

        FriendBean friendBean = FriendMsgDbUtil.getFriendOrBlack(uid);

        if ((friendBean == null) || StrangerDbUtil.containBlack(uid)) {
            viewState.count = 1;
        } else {
            viewState.count = 0;
        }

        // Only "0" blacklists. Any other value, including an empty or missing one, takes the
        // removal path.
        if ("0".equals(friend_operate_type)) {

            if (viewState.count == 0) {

                //由好友变为黑名单
                FriendMsgDbUtil.insertBlack(friendBean.getPortrait_type(), friendBean.getPortrait_url(), DateUtils2.getCurrentDateTime(), uid, friendBean.getCuteid(), friendBean.getNick(), friendBean.getState(), friendBean.getSignature(), friendBean.getNote(), "0", friendBean.getChat_setting_flag());
                FriendMsgDbUtil.deleteFriendByUid(uid);

                BlacklistEvent be = new BlacklistEvent();

                be.type = 4;
                be.friend = friendBean;

                EventBus.getDefault().post(be);

                MsgListBean msgListBean = MsgListDbUtil.getLastMessageByFriendUid(uid);

                // Unread messages of that conversation are zeroed and the totals rechecked, but
                // only when a conversation with unread messages exists.
                if ((null != msgListBean) && (msgListBean.unreadCount > 0)) {

                    IMDbUtil.updateMessageUnreadCount(msgListBean.groupID, 0);
                    MsgListDbUtil.checkMessageCount();
                }


            } else {

                //陌生人
                //由陌生人变为黑名单
                event.isStranger = true;

                // The whole data object is parsed as an online-user record. A parse failure logs
                // and returns before any write and before the CcEvent is posted.
                OnLineUserBean oub = JsonModel.parseObject(dataJson.toString(), OnLineUserBean.class);


                if (oub == null) {
                    Logger.error("TAG_DEBUG_IM", "陌生人 加入黑名单 fromJson err", true);
                    return;
                }

                FriendMsgDbUtil.insertBlack(oub.getPortrait_type(), oub.getPortrait_url(), DateUtils2.getCurrentDateTime(), uid, String.valueOf(oub.getCuteid()), oub.getNick(), oub.getState(), oub.getSignature(), oub.getSignature(), "0", 0);
                StrangerDbUtil.insertBlack(uid);

                BlacklistEvent be = new BlacklistEvent();
                be.type = 4;
                be.friend = OnLineUserBean.toFriendBean(oub);

                EventBus.getDefault().post(be);


            }


        } else {

            // enabled is set only on the removal path. Blacklisting leaves it at the ViewState
            // default.
            viewState.enabled = true;

            if (viewState.count == 0) {
                //由黑名单变为好友

                FriendBean fb = new FriendBean();

                // The new friend is built entirely from the payload fields, not from the stored
                // black record.
                fb.setPortrait_type(dataJson.optInt("portrait_type"));
                fb.setPortrait_url(dataJson.optString("portrait_url"));
                fb.setTime(dataJson.optString("time"));
                fb.setUid(uid);
                fb.setCuteid(dataJson.optString("cuteid"));
                fb.setNick(dataJson.optString("nick"));
                fb.setState(dataJson.optInt("state"));
                fb.setSignature(dataJson.optString("signature"));
                fb.setOnline_state_setting(153);
                fb.setNote(dataJson.optString("note"));

                // An empty note falls back to the nick, so the friend always has a display note.
                if (StringUtils.isEmpty(fb.getNote())) {
                    fb.setNote(fb.getNick());
                }


                FriendMsgDbUtil.insertOrUpdateFriend(fb);

                BlacklistEvent be = new BlacklistEvent();

                be.type = 5;
                be.friend = fb;

                EventBus.getDefault().post(be);
                MsgListBean msgListBean = MsgListDbUtil.getLastMessageByFriendUid(uid);

                // The message list is asked to refresh only when a conversation with this uid
                // already exists.
                if (null != msgListBean) {
                    ListManager listManager = new ListManager();
                    listManager.typeForList = 3;
                    listManager.refreshType = 0;
                    EventBus.getDefault().post(listManager);
                }


            } else {

                //陌生人
                //陌生人移出黑名单

                event.isStranger = true;

                // Removing a stranger needs the existing black record to build the event's friend.
                // If it is missing, the method returns before any database change or CcEvent.
                BlackBean blackBean = FriendUtil.getBlackByUid(uid);

                if (null == blackBean) {
                    Logger.error("TAG_DEBUG_IM", "陌生人 移出黑名单 getBlackByUid is null ", true);
                    return;
                }


                StrangerDbUtil.removeBlack(uid);


                BlacklistEvent be = new BlacklistEvent();

                be.type = 5;
                be.friend = blackBean.toFriendBean();

                EventBus.getDefault().post(be);


            }
            // Runs after either removal branch completes, but is skipped by the early return
            // above.
            FriendMsgDbUtil.removeBlack(uid);

        }


        // Posted on every path that reaches the end. It carries the count flag and, for removals,
        // enabled = true.
        EventBus.getDefault().post(new CcEvent(6, viewState));
    }

}
