/*
 * Keeps the set of user ids banned from text chat in the current room, and the room's mode, up to
 * date from EventBus events. The constructor registers the instance, so it starts receiving events
 * as soon as it is built. Entering a room clears the set and sends requests for state. SID517
 * messages then fill the set in bulk (cid 87), apply single bans or unbans (cid 49157), or set the
 * mode. Each single change also posts a coloured channel announcement built by sendLimitMessage.
 * isBlocked reads the set from any thread. An SID515 tip toasts the remaining speech time.
 */
package app.chat3;

import android.text.SpannableStringBuilder;

import com.netease.cc.common.tcp.event.EnterRoomEvent;
import com.netease.cc.common.tcp.event.LeaveRoomEvent;
import com.netease.cc.common.tcp.event.SID515Event;
import com.netease.cc.common.tcp.event.SID517Event;
import com.netease.cc.common.utils.SpanUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.R;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.util6.ResHelper;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.channel.ChannelStatusEvent;

import user.session.UserDataManager;

import app.roomdata.RoomDataTcp;

public class ChatLimitManager {

    private static final String TAG = "ChatLimitManager";

    /**
     * These three constants pick the largest whole unit when sendLimitMessage formats a ban
     * duration given in seconds.
     */
    public static final int SECONDS_PER_MINUTE = 60; //Seconds of Minute.

    /**
     * seconds per hour
     */
    public static final int SECONDS_PER_HOUR = 3600;     //3600 是一个小时的秒数。

    /**
     * seconds per Day
     */
    public static final int SECONDS_PER_DAY = 3600 * 24;  //一天的秒数。

    /**
     * Matches the numeric value of the "opt" field of a ban push, which is parsed in the SID517
     * handler.
     */
    public static final int TYPE_REMOVE = 1; // chat ban lifted

    public static final int TYPE_ADD = 2; // chat ban applied


    /**
     * Defaults to 1 and falls back to 1 when the mode map has no entry for the current channel, or
     * when a push names another channel or channel 0. It is written from background-thread
     * handlers.
     */
    public int mode = 1;

    /**
     * Wrapped with Collections.synchronizedSet because background handlers add and remove ids
     * while isBlocked may be called from other threads.
     */
    private final Set<Integer> blockedUids = Collections.synchronizedSet(new HashSet<>());

    private void clearBlocked() {
        blockedUids.clear();
    }

    public ChatLimitManager() {
        EventBusRegisterUtil.register(this);
    }


    /**
     * Toasts with duration 0. Callers in this class reach it through ThreadUtil.runOnUiThread,
     * because the handlers run off the UI thread.
     */
    private static void showToast(String message) {
        ToastUtil.show(AppContext2.getApplication(), message, 0);
    }


    /**
     * Posts a channel message announcing that a chat ban was lifted or applied.
     */
    private void sendLimitMessage(int actionType, String maskedSrcNick, String maskedDstNick, int prop, String typeOfChat, boolean isBySelf, boolean isByAI) {

        // Both nicks go through StringUtils.truncate with limit 15. The announcement is built only
        // when both results are non-empty, for removal and addition alike.
        String srcNick = StringUtils.truncate(maskedSrcNick, 15);
        String dstNick = StringUtils.truncate(maskedDstNick, 15);

        SpannableStringBuilder spannableStringBuilder = null;

        // Only TYPE_REMOVE and TYPE_ADD build text. Any other actionType leaves the builder null,
        // and nothing is posted.
        if (actionType == TYPE_REMOVE) {

            if (StringUtils.isNotEmpty(srcNick) && StringUtils.isNotEmpty(dstNick)) {

                // The colours are read from the channel configuration on every call. Nicks use
                // nickTxtColor and the connecting words use normalTxtColor.
                String nickTxtColor = ChannelDataController.getCydeLia().chat.nickTxtColor;
                String normalTxtColor = ChannelDataController.getCydeLia().chat.normalTxtColor;

                spannableStringBuilder = new SpanUtils().append("管理员")
                        .setForegroundColor(StringUtils.parseColor(normalTxtColor))
                        .append(srcNick)
                        .setForegroundColor(StringUtils.parseColor(nickTxtColor))
                        .append("恢复了")
                        .setForegroundColor(StringUtils.parseColor(normalTxtColor))
                        .append(dstNick)
                        .setForegroundColor(StringUtils.parseColor(nickTxtColor))
                        .append((String.format(Locale.CHINA, "%s聊天", typeOfChat)))
                        .setForegroundColor(StringUtils.parseColor(normalTxtColor))
                        .create();
            }


        } else if (actionType == TYPE_ADD) {

            if (StringUtils.isNotEmpty(srcNick) && StringUtils.isNotEmpty(dstNick)) {

                String nickTxtColor = ChannelDataController.getCydeLia().chat.nickTxtColor;

                String normalTxtColor = ChannelDataController.getCydeLia().chat.normalTxtColor;

                SpanUtils spanUtils;

                // A keyword ban omits the admin's name. The line starts with the second-person
                // word when the banned user is the local user, or with the target nick followed by
                // a space otherwise.
                if (isByAI) {

                    String prefix = isBySelf ? "您" : (dstNick + " ");

                    spanUtils = new SpanUtils().append(prefix).setForegroundColor(StringUtils.parseColor(nickTxtColor))
                            .append((String.format(Locale.CHINA, "因违规发言，被禁止使用%s聊天", typeOfChat)))
                            .setForegroundColor(StringUtils.parseColor(normalTxtColor));
                } else {

                    spanUtils = new SpanUtils().append("管理员").setForegroundColor(StringUtils.parseColor(normalTxtColor))
                            .append(srcNick)
                            .setForegroundColor(StringUtils.parseColor(nickTxtColor))
                            .append("禁止")
                            .setForegroundColor(StringUtils.parseColor(normalTxtColor))
                            .append(dstNick)
                            .setForegroundColor(StringUtils.parseColor(nickTxtColor))
                            .append((String.format(Locale.CHINA, "使用%s聊天", typeOfChat)))
                            .setForegroundColor(StringUtils.parseColor(normalTxtColor));
                }


                String theTime = null;

                // Integer division keeps only the whole largest unit. For example, 90000 gives
                // 90000/86400 = 1 day, 5400 gives 5400/3600 = 1 hour, and 120 gives 2 minutes. A
                // value from 1 to 59 matches no branch, so theTime stays null.
                if (prop > 0) {

                    if (prop >= SECONDS_PER_DAY) {

                        theTime = prop / SECONDS_PER_DAY + "天";

                    } else if (prop >= SECONDS_PER_HOUR) {

                        theTime = prop / SECONDS_PER_HOUR + "小时";

                    } else if (prop >= SECONDS_PER_MINUTE) {

                        theTime = prop / SECONDS_PER_MINUTE + "分钟";
                    }
                }

                // The duration suffix is added only when a unit was chosen, so a zero, negative or
                // sub-minute prop yields a ban line with no time.
                if ((prop > 0) && StringUtils.isNotEmpty(theTime)) {

                    spanUtils.append(" ").append(theTime).setForegroundColor(StringUtils.parseColor(normalTxtColor));

                }

                spannableStringBuilder = spanUtils.create();

            }


        }

        // The finished text goes out as a ChannelStatusEvent with code 5, and only when one of the
        // two branches produced it.
        if (spannableStringBuilder != null){
            EventBus.getDefault().post(new ChannelStatusEvent(5, spannableStringBuilder));
        }


    }


    /**
     * The int is autoboxed for the lookup in the synchronized set, so this can be called from any
     * thread.
     */
    public boolean isBlocked(final int uid) {
        return blockedUids.contains(uid);
    }


    /**
     * POSTING runs on the poster's thread. The set is cleared before the new room's state is
     * requested, so bans from the previous room are not reported while replies are pending.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EnterRoomEvent event) {

        if (event.enterRoomDone) {// enter room successfully.
            clearBlocked();
            RoomDataTcp.requestSpeakListState();
            RoomDataTcp.requestRoomInfo();
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LeaveRoomEvent event) {
        // This takes the instance lock around clearBlocked. The set itself is separately
        // synchronized, so the lock does not cover the background add and remove calls.
        synchronized (this) {
            clearBlocked();
        }

    }

    /**
     * BACKGROUND delivery keeps the JSON parsing and set updates off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID517Event event) {

        switch (event.cid) {

            case 5: { // room mode map
                if (event.result == 0) {
                    JSONObject modeMap = event.mData.mJsonData.optJSONObject("modeMap");

                    if (null != modeMap) {

                        // The mode map is keyed by the current channel id as a string.
                        String key = String.valueOf(ChannelDataController.getInstance().getChannelId());

                        if (modeMap.has(key)) {
                            mode = modeMap.optInt(key, 1);
                        } else {
                            mode = 1;
                        }
                    }
                }

                break;
            }


            case 49157: { // chat ban applied or lifted

                String srcNick = event.mData.mJsonData.optString("src_nick");
                String dstNick = event.mData.mJsonData.optString("dst_nick");
                int dstUid = event.mData.mJsonData.optInt("uid");
                JSONObject props = event.mData.mJsonData.optJSONObject("props");
                // The ban duration in seconds is read from props under the target uid's string. It
                // is 0 when props or that key is absent.
                int prop = (null != props) ? props.optInt(String.valueOf(dstUid)) : 0;
                String opt = event.mData.mJsonData.optString("opt");

                JSONObject extra = event.mData.mJsonData.optJSONObject("extra");

                boolean isByAI = false;

                if (null != extra) {
                    // The ban counts as automatic only when extra holds the exact value
                    // "keywordban" under key "10002".
                    String isByAIStr = extra.optString("10002");
                    isByAI =  "keywordban".equals(isByAIStr);
                }

                // This compares the local user's uid with the target, to choose the "you" wording
                // for an automatic ban.
                boolean isBySelf = UserDataManager.getUid() == dstUid;


                // Nothing changes unless opt is non-empty and the uid is non-zero. An unparsable
                // opt falls back to TYPE_REMOVE: "2" adds, "1" removes, and "x" removes. A value
                // such as "3" leaves the set unchanged and posts no announcement.
                if (StringUtils.isNotEmpty(opt) && dstUid != 0) {
                    final int actionType = StringUtils.parseInt(opt, TYPE_REMOVE);
                    if (TYPE_REMOVE == actionType) {
                        blockedUids.remove(dstUid);
                    } else if (TYPE_ADD == actionType) {
                        blockedUids.add(dstUid);
                    }

                    // The chat type passed here is the word for text chat. It is inserted into
                    // every announcement template.
                    sendLimitMessage(actionType, srcNick, dstNick, prop, "文字", isBySelf, isByAI);

                }

                break;

            }

            case 87: { // banned uids of the current channel
                JSONObject data = event.mData.mJsonData.optJSONObject("data");

                if (null != data) {

                    // The banned list is an array keyed by the current channel id. Entries are
                    // only added here; clearing happens on enter and leave.
                    JSONArray uidsArr = data.optJSONArray(String.valueOf(ChannelDataController.getInstance().getChannelId()));

                    if ((null != uidsArr) && (uidsArr.length() > 0)) {
                        for (int i = 0; i < uidsArr.length(); ++i) {
                            // optInt yields 0 for an entry that is not a number, so 0 can end up
                            // in the set.
                            int dstUid = uidsArr.optInt(i);
                            blockedUids.add(dstUid);
                        }
                    }
                }

                break;
            }


            case 49154: { // room mode push

                if (event.result == 0) {
                    int cid = event.mData.mJsonData.optInt("cid");

                    // The pushed mode is applied only when the push names the current, non-zero
                    // channel. Otherwise mode resets to 1.
                    if ((cid != 0) && (cid == ChannelDataController.getInstance().getChannelId())) {
                        mode = event.mData.mJsonData.optInt("mode", 1);

                    } else {
                        mode = 1;
                    }
                }

                break;
            }


            default: {
                break;
            }

        }

    }



    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID515Event notificationEvent) {

        // Only cid 7 notifications carry the speech-time tip. All others are ignored.
        if (notificationEvent.cid != 7) {
            return;
        }

        switch (notificationEvent.result) {
            case 1548: {// tip
                JSONObject obj = notificationEvent.mData.mJsonData.optJSONObject("js");

                if (null == obj) {
                    break;
                }
                int limit = obj.optInt("limit");

                int leftTime = obj.optInt("left_time");

                // A missing or non-positive left_time suppresses the tip entirely.
                if (leftTime <= 0) {
                    break;
                }

                // The formatted string resource takes limit as its first argument and left_time as
                // its second.
                final String message = ResHelper.getString4(R.string.channel_tip_speechtime, limit, leftTime);
                final boolean isCurrentChannel = ChannelDataController.getInstance().hasRoomAndChannel();

                if (isCurrentChannel) {
                    // The toast is only shown while a room and channel are present, and it is
                    // moved to the UI thread because this handler runs in the background.
                    ThreadUtil.runOnUiThread(() -> showToast(message));
                }
            }


        }
    }


}
