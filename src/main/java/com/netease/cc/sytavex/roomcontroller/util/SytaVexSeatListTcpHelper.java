/*
 * Builds and sends seat-management requests for a team voice room over TCP: fetching the seat
 * list, the queue and the manager list, taking or leaving a seat, invites, mic switching, extra
 * time, seat locks, user info updates and chat bans. Most methods read the current channel id from
 * ChannelDataController, put it with their own fields into a pooled JsonData, and pass it to
 * TCPClient with the same id pair in both the request and reply positions. In those methods a
 * JSONException while filling the payload is logged and the method returns without sending. Only
 * banChat handles a reply: it goes through TcpHelper with a handler that shows a toast on a result
 * or on a timeout.
 */
package com.netease.cc.sytavex.roomcontroller.util;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.sytavex.R;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组队开黑座位相关Tcp请求发送辅助类
 */
public class SytaVexSeatListTcpHelper {
  /**
   * Used as the log tag, and in banChat also as the request tag that the response handler matches
   * so it can ignore callbacks for other requests.
   */
  private static final String TAG = "SytaVexSeatListTcpHelper";

  /**
   * 拉取组队开黑座位列表
   *
   * @param page 页码，从1开始
   */
  public static void fetchSytaVexSeatList(int page) {
    // The channel id is read at call time, so the request targets whichever channel is current at
    // that moment.
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      // A page below 1 is sent as 1, so page 0 or -3 both become 1; the log line below still
      // prints the raw value.
      jsonData.mJsonData.put("page", page > 0 ? page : 1);
    } catch (JSONException e) {
      Logger.error(TAG, "fetchSytaVexSeatList", e);
      return;
    }
    Logger.info(TAG, "fetchSytaVexSeatList cid = %s, page = %s", cid, page);
    // Fire-and-forget: the method returns right after send and handles no reply itself.
    TCPClient.getInstance().send(60, 101, 60, 101, jsonData, tcpConnected, true);
  }

  /**
   * 申请上座位
   *
   * @return 请求是否发送成功
   */
  public static boolean requestOnSeat() {
    // -1 is below 1, so requestOnSeatAt sends no seq field.
    return requestOnSeatAt(-1);
  }

  /**
   * 申请上座位
   *
   * @param seq 指定上麦的座位号，小于1时不指定
   */
  public static boolean requestOnSeatAt(int seq) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();

    try {
      jsonData.mJsonData.put("cid", cid);
      // A seq of 0 or less is left out of the payload instead of being sent; seq 3 adds "seq":3.
      if (seq >= 1) {
        jsonData.mJsonData.put("seq", seq);
      }
    } catch (JSONException e) {
      Logger.error(TAG, "requestOnSeat", e);
      return false;
    }
    Logger.info(TAG, "requestOnSeat cid = %s", cid);
    TCPClient.getInstance().send(60, 102, 60, 102, jsonData, tcpConnected, true);
    // True only means the payload was built and handed to send, not that the server granted the
    // seat.
    return true;
  }

  /**
   * 请求下麦
   */
  public static void requestCloseMic() {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
    } catch (JSONException e) {
      Logger.error(TAG, "requestCloseMic", e);
      return;
    }
    Logger.info(TAG, "requestCloseMic cid = %s", cid);
    TCPClient.getInstance().send(60, 103, 60, 103, jsonData, tcpConnected, true);
  }

  /**
   * 接受或拒绝上麦邀请
   *
   * @param uid      邀请人的uid
   * @param isAccept 是否接受
   */
  public static void answerInvite(int uid, boolean isAccept) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      jsonData.mJsonData.put("uid", uid);
      // The boolean goes over the wire as an integer: accept becomes 1 and reject becomes 0.
      jsonData.mJsonData.put("answer", isAccept ? 1 : 0);
    } catch (JSONException e) {
      Logger.error(TAG, "answerInvite", e);
      return;
    }
    Logger.info(TAG, "answerInvite cid = %s", cid);
    TCPClient.getInstance().send(60, 107, 60, 107, jsonData, tcpConnected, true);
  }

  /**
   * 用户上麦
   *
   * @param uid 要上麦的用户uid
   */
  public static void forceHugOnSeat(int uid) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      jsonData.mJsonData.put("uid", uid);
    } catch (JSONException e) {
      Logger.error(TAG, "forceHugOnSeat", e);
      return;
    }
    Logger.info(TAG, "forceHugOnSeat cid = %s, uid = %s", cid, uid);
    TCPClient.getInstance().send(60, 113, 60, 113, jsonData, tcpConnected, true);
  }

  /**
   * 用户下麦
   *
   * @param uid 要下麦的用户uid
   */
  public static void forceLeaveSeat(int uid) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      jsonData.mJsonData.put("uid", uid);
    } catch (JSONException e) {
      Logger.error(TAG, "forceLeaveSeat", e);
      return;
    }
    Logger.info(TAG, "forceLeaveSeat cid = %s", cid);
    TCPClient.getInstance().send(60, 104, 60, 104, jsonData, tcpConnected, true);
  }

  /**
   * 邀请用户上麦
   *
   * @param uid 邀请用户的uid
   */
  public static void inviteUserOpenMic(int uid) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      jsonData.mJsonData.put("uid", uid);
    } catch (JSONException e) {
      Logger.error(TAG, "inviteUserOpenMic", e);
      return;
    }
    Logger.info(TAG, "inviteUserOpenMic cid = %s", cid);
    TCPClient.getInstance().send(60, 106, 60, 106, jsonData, tcpConnected, true);
  }

  /**
   * 用户是否开启麦
   *
   * @param optUid    操作人uid
   * @param managerId 目标用户uid
   * @param isOpenMic 是否开启麦克风
   */
  public static void changeMicState(int optUid, int managerId, int isOpenMic) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      // The operator and the target go into separate opt_uid and uid fields; isOpenMic is passed
      // through unchanged, with no mapping to 0 or 1 here.
      jsonData.mJsonData.put("opt_uid", optUid);
      jsonData.mJsonData.put("uid", managerId);
      jsonData.mJsonData.put("mic", isOpenMic);
    } catch (JSONException e) {
      Logger.error(TAG, "changeMicState", e);
      return;
    }
    Logger.info(TAG, "changeMicState cid = %s uid = %s, mic = %s", cid, managerId, isOpenMic);
    TCPClient.getInstance().send(60, 105, 60, 105, jsonData, tcpConnected, true);
  }

  /**
   * 加时
   *
   * @param managerId head_uid
   */
  public static void addTime(int managerId) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      // The id goes under head_uid, not uid as in the other requests.
      jsonData.mJsonData.put("head_uid", managerId);
    } catch (JSONException e) {
      Logger.error(TAG, "addTime", e);
      return;
    }
    Logger.info(TAG, "addTime cid = %s, uid = %s", cid, managerId);
    TCPClient.getInstance().send(60, 115, 60, 115, jsonData, tcpConnected, true);
  }

  /**
   * 锁定或解锁座位
   *
   * @param locked 锁定状态
   * @param seqId  座位号
   */
  public static void lockSeat(int locked, int seqId) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      // locked and seqId are sent as given, with no range check.
      jsonData.mJsonData.put("locked", locked);
      jsonData.mJsonData.put("seq", seqId);
    } catch (JSONException e) {
      Logger.error(TAG, "lockSeat", e);
      return;
    }
    Logger.info(TAG, "lockSeat cid = %s", cid);
    TCPClient.getInstance().send(60, 112, 60, 112, jsonData, tcpConnected, true);
  }

  /**
   * 获取组队开黑上麦队列
   *
   * @param page 队列分页
   */
  public static void fetchSytaVexReceptionList(int page) {
    int cid = ChannelDataController.getInstance().getChannelId();
    boolean tcpConnected = true;
    JsonData jsonData = JsonData.obtain();
    try {
      jsonData.mJsonData.put("cid", cid);
      // The same page clamp as fetchSytaVexSeatList: any value below 1 becomes 1.
      jsonData.mJsonData.put("page", page > 0 ? page : 1);
    } catch (JSONException e) {
      Logger.error(TAG, "fetchSytaVexReceptionList", e);
      return;
    }
    Logger.info(TAG, "fetchSytaVexReceptionList cid = %s, page = %s", cid, page);
    TCPClient.getInstance().send(60, 116, 60, 116, jsonData, tcpConnected, true);
  }

  /**
   * 获取管理员列表
   */
  public static void fetchManagerList() {
    JsonData jsonData = JsonData.obtain();
    try {
      // The channel id is read inline, and only the first page is ever requested.
      jsonData.mJsonData.put("cid", ChannelDataController.getInstance().getChannelId());
      jsonData.mJsonData.put("page", 1);
    } catch (JSONException e) {
      Logger.error(TAG, "fetchManagerList", e);
      return;
    }
    TCPClient.getInstance().send(60, 19, 60, 19, jsonData, true, true);
  }

  /**
   * 更新个人信息
   */
  public static void sendDstUinfo(int uid, String dstUinfo) {
    // The try also covers the send, so a JSONException skips the send without any log.
    try {
      JsonData jsonData = JsonData.obtain();
      JSONObject dstUinfos = new JSONObject();
      // The map is keyed by the uid as a decimal string (1234 becomes "1234"), and dstUinfo is
      // stored as that key's value; this payload has no cid.
      dstUinfos.put(uid + "", dstUinfo);
      jsonData.mJsonData.put("dstUinfos", dstUinfos);
      // This request uses the 517/13 id pair, and its last flag is false, unlike every other send
      // in this class.
      TCPClient.getInstance().send(517, 13, 517, 13, jsonData, true, false);
    } catch (JSONException e) {
      //ignore
    }
  }

  /**
   * 禁言用户
   * @param uid 被禁言用户的uid
   */
  public static void banChat(final int uid) {
    try {
      JsonData js = JsonData.obtain();
      JSONObject dstUinfos = new JSONObject();
      JSONObject userInfos = new JSONObject();
      // The ban length is fixed at 60 * 60 = 3600; callers cannot choose it.
      userInfos.put("bantime", 60 * 60);
      // The inner object is turned into a string first, so the value under the uid key is JSON
      // text, not a nested object.
      dstUinfos.put(String.valueOf(uid), userInfos.toString());
      js.mJsonData.put("dstUinfos", dstUinfos);

      // Unlike the other methods, this goes through TcpHelper with TAG as the request tag and a
      // handler for the 517/11 reply.
      TcpHelper.getInstance().send(TAG, 517, 11, js, false, true, new TcpResponseHandler() {
        @Override
        public void onResponse(String tag, int cid, int sid, JsonData jsonData) {
          if (!TAG.equals(tag)) {
            return;
          }
          // A missing result reads as -1 and counts as failure; a missing reason reads as empty.
          int result = jsonData.mJsonData.optInt("result", -1);
          String reason = jsonData.mJsonData.optString("reason", "");
          // Result 0 shows the success toast; otherwise a toast appears only when the server sent
          // a non-empty reason, so a failure with no reason shows nothing.
          if (0 == result) {
            ToastUtil.showToast(AppContext
                    .getContext(), ResHelper.getFormattedString(R.string.text_forbid_mic_success), 0);
          } else if (StringUtils.isNotEmpty(reason)) {
            ToastUtil.showToast(AppContext.getContext(), reason, 0);
          }
        }

        @Override
        public void onTimeout(String tag, int cid, int sid) {
          if (!TAG.equals(tag)) {
            return;
          }
          // A timeout always shows the network error toast, whatever the state of the ban.
          ToastUtil.showToast(AppContext.getContext(), ResHelper
                  .getFormattedString(R.string.team_audio_network_error), 0);
        }
      });
    } catch (JSONException e) {
      Logger.error(TAG, "banChat", e);
    }
  }
}
