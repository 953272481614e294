/*
 * Keeps a per-gift daily send limit table, keyed by gift id, that is filled from gift-panel socket
 * replies and read through getLimitNum. start registers for events and requests the panel data,
 * and stop unregisters and empties the table. Replies with cid 43 rebuild the whole table, while
 * cid 3 and 34 merge a day_limit_info block into it, and both post GameRoomEvent 125 afterwards.
 * The static methods show an over-limit dialog, either directly or from a JSON payload that is
 * switched onto the UI thread.
 */
package com.netease.cc.activity.channel.game.manager;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.netease.cc.activity.channel.game.model.GameGiftDailyLimitModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.tcpclient.GiftTcpManager;

import app.ui.common.DateUtils2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import executor.ThreadUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GiftLimitManager {

    /**
     * A full rebuild replaces this map rather than clearing it, so the previous map can still be
     * read for carry-over while the new one is filled.
     */
    private Map<Integer, GameGiftDailyLimitModel> limitModels = new HashMap();

    public static void showOverLimitTip(Context context, String giftName, int realLimit) {
        showOverLimitDialog(context, giftName, realLimit);
    }

    /**
     * Full rebuild: the current map is handed in as the old map with clear set. The notify event
     * is posted even when the event or its JSON is missing, in which case the table stays as it
     * was.
     */
    private void parseDailyLimits(SID41016Event event) {
        JsonData data;
        if (!(event == null || (data = event.mData) == null || data.mJsonData == null)) {
            parseLimitInfo(event.mData.mJsonData.optJSONObject("data"), this.limitModels, true);
        }
        EventBus.getDefault().post(new GameRoomEvent(125));
    }

    /**
     * Merge path: entries from day_limit_info overwrite entries with the same id in place, and
     * other ids stay. Nothing is posted when the data object is absent.
     */
    private void parseDayLimitInfo(SID41016Event event) {
        SID41016Event data = event;
        if (!(data == null || data.mData == null || data.mData.mJsonData == null)) {
            JSONObject jData = data.mData.mJsonData.optJSONObject("data");
            if (jData != null) {
                parseLimitInfo(jData.optJSONObject("day_limit_info"), null, false);
                EventBus.getDefault().post(new GameRoomEvent(125));
            }
        }
    }

    /**
     * remain and giftname read as 0 and an empty string when missing. The dialog work is pushed to
     * the UI thread because it builds views.
     */
    public static void showOverLimitTipFromJson(final Context context, JSONObject object) {
        if (object != null) {
            final int remain = object.optInt("remain");
            final String giftName = object.optString("giftname");
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOverLimitTip(context, giftName, remain);
                }
            });
        }
    }

    /**
     * Returns -1 for an id with no entry, which includes every id after stop or logout has emptied
     * the table.
     */
    public int getLimitNum(int giftId) {
        GameGiftDailyLimitModel model = this.limitModels.get(Integer.valueOf(giftId));
        return model == null ? -1 : model.limitNum;
    }

    /**
     * Each key of limit_info is a gift id string and its value is the limit, and every new entry
     * gets the date parsed from day. Only with clear set and is_bc equal to 1, an old entry for
     * which isNewDay(day) is false is reused instead of a fresh one. For example, if gift 7 has an
     * old entry that is not new for this day, that same object stays in the rebuilt table.
     */
    private void parseLimitInfo(JSONObject dataInfo, Map<Integer, GameGiftDailyLimitModel> oldMap, boolean clear) {
        if (clear) {
            this.limitModels = new HashMap<>();
        }
        boolean isBc = false;
        if (dataInfo != null) {
            JSONObject limitInfo = dataInfo.optJSONObject("limit_info");
            long dayTime = DateUtils2.parseMillis(dataInfo.optString("day"), "yyyy-MM-dd");
            if (dataInfo.optInt("is_bc") == 1) {
                isBc = true;
            }
            if (limitInfo != null) {
                Iterator it = limitInfo.keys();
                while (it.hasNext()) {
                    String keyStr = (String) it.next();
                    int giftId = StringUtils.toInt(keyStr);
                    if (isBc && clear) {
                        // keep the previous model while it still belongs to the same day
                        GameGiftDailyLimitModel old = oldMap == null ? null : oldMap.get(Integer.valueOf(giftId));
                        if (old != null && !old.isNewDay(dayTime)) {
                            this.limitModels.put(Integer.valueOf(giftId), old);
                            continue;
                        }
                    }
                    GameGiftDailyLimitModel model = new GameGiftDailyLimitModel();
                    model.limitNum = limitInfo.optInt(keyStr);
                    model.refreshDay = dayTime;
                    this.limitModels.put(Integer.valueOf(giftId), model);
                }
            }
        }
    }

    /**
     * Registration comes before the request, so the reply event cannot arrive while this object is
     * still unregistered.
     */
    public void start() {
        EventBusRegisterUtil.register(this);
        GiftTcpManager.requestGiftPanelData();
    }

    public void stop() {
        EventBusRegisterUtil.unregister(this);
        this.limitModels.clear();
    }

    /**
     * Logout empties the table, so getLimitNum returns -1 until a new reply arrives; a later login
     * requests the data again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginOutEvent event) {
        this.limitModels.clear();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        GiftTcpManager.requestGiftPanelData();
    }

    /**
     * cid 3 and 34 both take the merge path and 43 takes the full rebuild; any other cid is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        boolean dayLimitCid = true;
        if (event.cid != 3) {
            dayLimitCid = false;
        }
        if (dayLimitCid) {
            parseDayLimitInfo(event);
        } else if (event.cid == 34) {
            parseDayLimitInfo(event);
        } else if (event.cid == 43) {
            parseDailyLimits(event);
        }
    }

    private static void showOverLimitDialog(Context context, String giftName, int realLimitNum) {
        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context);
        dialog.withTitle(null).setSubtitle(ResHelper.getString4(R.string.tip_send_gift_over_limit_title)).setMessageColor(ResHelper.getColor2(R.color.color_666666)).setMessage(Html.fromHtml(ResHelper.getString4(R.string.tip_send_gift_over_limit_msg, giftName, Integer.valueOf(realLimitNum)))).setPositiveText(ResHelper.getString4(R.string.text_known)).clearNegativeButton().setPositiveClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }
}
