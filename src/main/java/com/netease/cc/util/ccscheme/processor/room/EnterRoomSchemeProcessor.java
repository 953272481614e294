/*
 * Handles a scheme that opens a live room. It asks GlobalService to build a room intent and copies
 * that intent's target into the incoming one. It then broadcasts a GameRoomEvent and reports the
 * scheme's report data. Finally it enters the room through EnterRoomBuilder on the UI thread,
 * after a 300 ms delay unless the config turns the delay off.
 */
package com.netease.cc.util.ccscheme.processor.room;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.HttpApi;

import app.component.ServiceRegistry;
import app.config4.ConfigHelper;
import login.tcp2.Router;
import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;
import executor.ThreadUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议进房间入口
 *
 */
public class EnterRoomSchemeProcessor extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull final Activity activity, @NonNull final Intent intent, @NonNull IntentPath path, final boolean needRedirect, @NonNull SchemeData schemeData) {
        // The service may be absent; the intent then keeps whatever component it already had, and
        // room entry still runs below.
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if(globalService != null) {
            Intent intentRedirect = globalService.buildRoomIntent(activity, schemeData.reportData, schemeData.fromPage, schemeData.channelId, schemeData.actionUrls, schemeData.extraInfo, schemeData.extraData, schemeData.extraParams);
            if (intentRedirect != null) {
                // FILL_IN_COMPONENT lets the built intent's component replace the incoming one, so
                // the later isRedirect check sees the room target.
                intent.fillIn(intentRedirect, Intent.FILL_IN_COMPONENT);
                if (!needRedirect) {
                    // Without redirection, the intent is tagged with the default redirect path as
                    // its intentpath extra.
                    intent.putExtra("intentpath", IntentPath.REDIRECT_DEFAULT);
                }
            }
        }
        // Event code 83 is posted before reporting and entry, so subscribers hear of it even when
        // the report step fails.
        EventBus.getDefault().post(new GameRoomEvent(83));
        if (!schemeData.reportData.isEmpty()) {
            try {
                // Report data must be JSON object text; it gains the scheme type and is sent as a
                // string. A parse error is only logged, so room entry still happens.
                JSONObject obj = new JSONObject(schemeData.reportData);
                obj.put("type", schemeData.type);
                HttpApi.reportInfo(obj.toString());
            } catch (JSONException e) {
                Logger.errorLog("AbsCCSchemeProcessor", "reportCCProtocol error : " + e, false);
            }
        }

        // 根据配置决定是否延迟进房
        boolean protocolJoinDelay = !ConfigHelper.isProtocolJoinRoomNoDelay();
        // activity, intent and needRedirect are final because the runnable reads them later. The
        // delay is 300 ms unless the config disables it, in which case it is 0.
        ThreadUtil.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                EnterRoomBuilder enterRoomBuilder = new EnterRoomBuilder(activity).setIntent(intent);
                // True when the intent's target class is the router's default route class.
                final boolean isRedirect = intent.getComponent() != null && Router.getDefaultRoute().equals(intent.getComponent().getClassName());
                // Only redirecting flows hand the activity to the builder; otherwise the builder
                // gets just the intent.
                if (needRedirect || isRedirect) {
                    enterRoomBuilder.setActivity(activity);
                }
                enterRoomBuilder.enter();
            }
        }, protocolJoinDelay ? 300 : 0);
    }
}
