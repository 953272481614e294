package com.netease.cc.message.msgpush.newanchorpush;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41868NewStarEvent;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.message.R;
import com.netease.cc.message.msgpush.CCPictureMsgPushModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.component.ServiceRegistry;
import app.services.ShareService;

/**
 * Singleton that registers with EventBus when first created and stays registered until
 * unregisterEvents is called.
 */
public class NewAnchorPushController {

    public static final String TAG = "NewAnchorPushController";

    private static NewAnchorPushController instance;

    private NewAnchorPushController() {
        EventBusRegisterUtil.register(this);
    }

    public static synchronized NewAnchorPushController getInstance() {
        if (instance == null) {
            instance = new NewAnchorPushController();
        }
        return instance;
    }

    public void unregisterEvents() {
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * 获取新主播推送
     */
    public void fetchTailLightPush() {
        try {
            Logger.infoFormat(TAG, "uid = %s, fetchNewAnchorTailLightPush", UserConfig.getUserUID(""));
            JsonData jsonData = JsonData.obtain();
            // The reply comes back as an SID41868NewStarEvent with cid 101 and is handled in
            // onEvent. A failed send is only logged.
            TCPClient.getInstance(AppContext2.getApplication())
                    .send(41868, 101, 41868, 101, jsonData, false, true);
        } catch (Exception e) {
            Logger.error(TAG, "fetchNewAnchorTailLightPush" + e.getMessage());
        }
    }

    public void sendFakePushMsg(final CCPictureMsgPushModel model) {
        Logger.info(TAG, "send fake push msg");
        model.isFake = true;
        ShareService shareService = ServiceRegistry.getService(ShareService.class);
        long delay = 0;

        // When sharing is available for the top activity, the post waits 5 s. Otherwise it goes
        // out with no delay.
        if (shareService != null && shareService.canShare(AppContext2.getTopActivity())) {
            delay = 5 * 1000;
        }

        ThreadUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CcEvent(61, model));
            }
        }, delay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41868NewStarEvent event) {
        // Other cids are ignored. A non-zero result or missing success data drops the reply
        // silently.
        if (event.cid == 101) {
            if (event.result != 0) {
                return;
            }
            JSONObject jo = event.optSuccData();
            if (jo == null) {
                return;
            }

            Logger.info(TAG, jo.toString());

            NewAnchorTailLightModel model = JsonModel.parseObject(jo, NewAnchorTailLightModel.class);
            if (model.should_show != 1) {
                return;
            }
            if (StringUtils.isEmpty(model.lamp_url)) {
                return;
            }

            CCPictureMsgPushModel msgPushModel = buildTailLightPushMsg(model);
            sendFakePushMsg(msgPushModel);
        }
    }

    private CCPictureMsgPushModel buildTailLightPushMsg(NewAnchorTailLightModel model) {
        CCPictureMsgPushModel pushModel = new CCPictureMsgPushModel();
        String content1 = ResHelper.getString4(R.string.txt_tail_light_push_content_header, model.days,
                model.days_limit);
        String content2 = ResHelper.getString4(R.string.txt_tail_light_push_content_end);
        pushModel.content = StringUtils.format("%s%s", content1, content2);
        pushModel.picture_txt_url = model.lamp_url;
        // The picture fills the one character right after the header. For example, a header of
        // length 12 gives start 12 and end 13.
        pushModel.picture_end_index = content1.length() + 1;
        pushModel.picture_start_index = content1.length();
        pushModel.title = ResHelper.getString4(R.string.txt_tail_light_push_title);
        pushModel.residence_time = model.residence_time;
        return pushModel;
    }
}
