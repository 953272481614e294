/*
 * Asks the server for the room's ready state once a successful SID512 cid 1 event arrives. The
 * request (tag "ready", sid 512, cid 68) carries the current room session id, and the response
 * handler compares the echoed room_sessid with the current one, cancelling the "ready" tag when
 * they differ or the reply has no data. Events are received only between onViewCreated and
 * onDetach.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.view.View;

import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class RoomReadyNotificationController extends RoomControllerBase {

  private static final String TAG = "RoomReadyNotificationController";

  @Inject
  public RoomReadyNotificationController(ControllerRegistry registry) {
    super(registry);
  }

  private void requestReadyState() {
    JsonData jsonData = JsonData.obtain();
    // Read at send time and read again when the reply comes, so a room change in between shows up
    // as a mismatch.
    String sessionId = ChannelDataController.getInstance().getRequestId();
    Logger.info(TAG, "request ready, sessionId: %s", sessionId);
    // If the put fails the error is logged and the request is still sent without a session id.
    try {
      jsonData.mJsonData.put("room_sessid", sessionId);
    } catch (JSONException e) {
      Logger.error(TAG, "message: %s", e.getMessage());
    }
    TcpHelper.getInstance().send(
        "ready",
        512,
        68,
        jsonData, false, true,
        new TcpResponseHandler() {
          @Override
          public void onResponse(String reqTag, int sid, int cid, JsonData jsonData) {
            Logger.info(TAG, "request ready, response: %s", jsonData.toString());

            final JSONObject data = jsonData.mJsonData.optJSONObject("data");
            if (data != null) {
              String channelId = data.optString("room_sessid");
              // optString never returns null, so equals always has a receiver; a mismatch means
              // the reply belongs to an older session.
              if (!channelId.equals(ChannelDataController.getInstance().getRequestId())) {
                Logger.error(TAG, "request ready, channelId is different");
                TcpHelper.getInstance().cancel("ready");
              }
            } else {
              Logger.info(TAG, "request ready, response data is null");
              TcpHelper.getInstance().cancel("ready");
            }
          }

          @Override
          public void onTimeout(String reqTag, int sid, int cid) {
            // A timeout is only logged; no retry is made here.
            super.onTimeout(reqTag, sid, cid);
            Logger.info(TAG, "request ready, request timeout");
          }
        });
  }

  @Override
  public void onViewCreated(View view) {
    super.onViewCreated(view);
    EventBusRegisterUtil.register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SID512Event event) {
    if (event.isSuccessful() && event.cid == 1) {
      requestReadyState();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    EventBusRegisterUtil.unregister(this);
  }
}
