/*
 * Drives the room announcement entry. On room resume it clears the cached text, shows the
 * announcement view and requests the anchor announcement for the top channel. The SID513Event
 * reply fills announcement, then builds a scrollable tip anchored to the view and posts the
 * announcement and an enter-room hint into chat through GlobalService. SID42500Event replies and
 * GameTypeEvent set the enabled flag, which picks the label on the view and whether a click
 * reports status to the server. onRegister and onDestroy register and unregister with EventBus,
 * and onDestroy also resets the flags that limit each chat message to one post.
 */
package app.solnenia.invite;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.component.ServiceRegistry;
import app.stats2.ClickEventJsonBuilder;
import app.tcp.SolneNiaRequests;
import app.ui.common.DensityUtil;
import app.ui.common.FontTagUtils;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import lordenor.gametype.GameTypeEvent;
import channel.message.ChannelMessageModel;

import com.netease.cc.solnenia.R;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID42500Event;
import com.netease.cc.common.tcp.event.SID513Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.tip.CBaseTip;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class AnnouncementEntryController extends RxRoomController {

  private static final String TAG = "SolneNiaAnnouncementEntryController";

  /**
   * Looked up in onRegister and stays null when the root view is missing, which is why
   * updateAnnouncementText checks it first.
   */
  private TextView announcementView;
  /**
   * Null means no reply since the last resume. An empty string means a reply arrived with no text,
   * and getAnnouncementText then uses a default string.
   */
  private String announcement;
  /**
   * Replaced by a newly built tip on every showTip call.
   */
  private CBaseTip tip;
  private boolean msgShown = false;
  private boolean enterTipShown = false;
  /**
   * Mirrors the server's "enabled" value: 1 gives true, and any other value or a missing key gives
   * false.
   */
  private boolean enabled = false;

  private final View.OnClickListener clickListener;

  @Inject
  public AnnouncementEntryController(ControllerRegistry context) {
    super(context);
    // Kept in a field so that onRegister can attach the same listener instance.
    clickListener = view -> onAnnouncementClick(view);
  }

  /**
   * Posts two chat models: a colored system line and a user-style line. enterTipShown is set only
   * when GlobalService is found, so a call made while the service is missing can post later.
   */
  private void showEnterRoomTips() {
    if (enterTipShown) {
      return;
    }

    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
    if (globalService != null) {
      ChannelMessageModel model = new ChannelMessageModel();
      model.type = 1;
      SpannableString spannableString = new SpannableString(
              ResHelper.getString4(R.string.text_voice_live_enter_room_tips));
      // The span covers the whole string, using the room's chat text color.
      spannableString.setSpan(new ForegroundColorSpan(
              StringUtils.parseColor(ChannelDataController.getCydeLia().chat.chatTxtColor)), 0,
              spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      model.systemMsg = spannableString;
      ChannelMessageModel modelUser = new ChannelMessageModel();
      modelUser.nickName = "";
      // Each posted message gets a fresh random uid.
      modelUser.uid = AppConfig.getRandomUUID();
      modelUser.type = 1;
      modelUser.systemMsg = globalService.formatCount(
              ResHelper.getString4(R.string.text_voice_live_enter_room_tips_user),
              StringUtils.parseColor(ChannelDataController.getCydeLia().chat.chatTxtColor));
      globalService.updateModel(model);
      globalService.updateModel(modelUser);
      enterTipShown = true;
    }
  }

  /**
   * Sizes are in dp and converted to pixels (300 x 186). The lifecycle is null when there is no
   * fragment. This method builds the tip but never calls show on it.
   */
  private void showTip() {
    tip = new CTip.CTipBuilder().setHeight(DensityUtil.dpIntToPx(186))
            .setWidth(DensityUtil.dpIntToPx(300))
            .setMovementMethod(new ScrollingMovementMethod())
            .setVerticalScrollBarEnabled(true)
            .yOffset(DensityUtil.dpIntToPx(3))
            .anchorView(announcementView)
            .lifecycle(getFragment3() != null ? getFragment3().getLifecycle() : null)
            .outsideTouchable(true)
            .setText(getAnnouncementText())
            .build();
  }

  private void clearAnnouncement() {
    announcement = null;
  }

  /**
   * Example: announcement "" with game id 109049 gives the voice default text, and with any other
   * id it gives the party default text. Non-empty text is returned as is.
   */
  private String getAnnouncementText() {
    if (hasAnnouncementText()) {
      return announcement;
    } else if (ChannelDataController.getGameId() == 195599
            || ChannelDataController.getGameId() == 109049) {
      return ResHelper.getString4(R.string.text_default_voice_anchor_announcement_content);
    } else {
      return ResHelper.getString4(R.string.text_default_party_anchor_announcement_content);
    }
  }

  private void hideTip() {
    if (tip != null && tip.isShowing()) {
      tip.dismiss();
    }
  }

  /**
   * true sends request code 2, false sends 3, for the current room id, room mode and game id.
   */
  private void reportAnnouncementStatus(boolean open) {
    SolneNiaRequests.sendGameRoomRequest(ChannelDataController.getInstance().getRoomId(),
            ChannelDataController.getInstance().getRoomMode(),
            ChannelDataController.getGameId(),
            open ? 2 : 3);
  }

  private void applyPlayStatus(@Nullable JSONObject success) {
    if (success == null) {
      return;
    }
    int status = success.optInt("enabled");
    enabled = status == 1;
    if (!enabled) {
      dismissTip();
    } else {
      hideTip();
    }
    // The label is refreshed after the tip handling, from the value that was just parsed.
    updateAnnouncementText(enabled);
  }

  /**
   * True for an empty string, unlike hasAnnouncementText. refreshAnnouncement uses this one, so an
   * empty reply still leads to a tip and a message built from the default text.
   */
  private boolean hasAnnouncement() {
    return announcement != null;
  }

  private boolean hasAnnouncementText() {
    return !StringUtils.isEmpty(announcement);
  }

  /**
   * Only the announcement view reacts. It logs the click event, rebuilds the tip, and reports
   * status 2 only while enabled.
   */
  private void onAnnouncementClick(View view) {
    if (view.getId() == R.id.tv_room_announcement) {
      ClickEventJsonBuilder.newBuilder().setEventIdAndCommon("clk_new_1_1_10")
              .addLogFromPage("N7133", "244656").send();
      showTip();
      if (enabled) {
        reportAnnouncementStatus(true);
      } else {
        dismissTip();
      }
    }
  }

  /**
   * The parameter hides the field of the same name. Callers pass the field's current value.
   */
  private void updateAnnouncementText(boolean enabled) {
    if (announcementView != null) {
      String text = enabled ? ResHelper.getString4(R.string.text_room_notice_play) : ResHelper.getString4(R.string.text_room_notice);
      announcementView.setText(text);
    }
  }

  /**
   * Prefixes the header string to the text chosen by getAnnouncementText. It posts once until
   * onDestroy clears msgShown, and only when GlobalService exists.
   */
  private void showAnnouncementMsg() {
    if (msgShown) {
      return;
    }
    GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
    if (globalService != null) {
      String withoutPrefix = StringUtils.concat(
              ResHelper.getString4(R.string.text_default_anchor_announcement_content_msg_header),
              getAnnouncementText());

      Logger.info(TAG, "showAnnouncenmentMsg = %s", withoutPrefix);

      ChannelMessageModel model = new ChannelMessageModel();
      model.nickName = "";
      model.uid = AppConfig.getRandomUUID();
      model.type = 1;
      model.systemMsg = globalService.formatCount(withoutPrefix,
              StringUtils.parseColor(
                      ChannelDataController.getCydeLia().chat.chatTxtColor));

      globalService.updateModel(model);
      msgShown = true;
    }
  }

  private void dismissTip() {
    if (tip != null) {
      tip.show();
    }
  }

  @MainThread
  private void showAnnouncementView() {
    UiTools.setViewVisibility(announcementView, View.VISIBLE);
  }

  /**
   * Runs only after a reply has set announcement. It skips the work while the activity is
   * finishing.
   */
  private void refreshAnnouncement() {
    if (hasAnnouncement() && !getActivity3().isFinishing()) {
      showTip();
      showAnnouncementMsg();
    }
  }

  /**
   * Resets the flags so the next registration can post both chat messages again.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusRegisterUtil.unregister(this);
    msgShown = false;
    enterTipShown = false;
    enabled = false;
    hideTip();
  }

  //获取房间公告
  public void requestAnnouncement() {
    // The reply arrives as an SID513Event handled by onEvent below.
    SolneNiaRequests.fetchAnchorAnnouncement(
            ChannelDataController.getInstance().getTopChannelId());
  }

  @Override
  public void onRegister() {
    super.onRegister();
    // EventBus registration comes first, so events received from here on find this controller
    // registered.
    EventBusRegisterUtil.register(this);

    View contentView = getRootView();
    if (contentView != null) {
      announcementView = contentView.findViewById(R.id.tv_room_announcement);
      announcementView.setOnClickListener(clickListener);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GameTypeEvent event) {
    enabled = false;
    reportAnnouncementStatus(false);
  }

  @Override
  public void onRoomResume() {
    super.onRoomResume();
    Logger.log(TAG, "onGetSolneNiaInfo");
    // Clearing first keeps refreshAnnouncement from using the previous room's text until a fresh
    // reply arrives.
    clearAnnouncement();
    showAnnouncementView();
    requestAnnouncement();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SID513Event event) {
    // Java reads this as (not 3 and not 49154) or failed. Example: cid 3 with success continues,
    // cid 49154 with failure returns, and cid 5 returns.
    if (event.cid != 3
            && event.cid != 49154
            || !event.isSuccessful()) {
      return;
    }

    Logger.info(TAG, "sid_513 cid_36 %s", event.mData.mJsonData);

    announcement = FontTagUtils.stripFontTag(event.mData.mJsonData.optString("announcement"));
    // The refresh runs before the enter tips, so the announcement message reaches chat ahead of
    // the enter-room hint.
    refreshAnnouncement();
    showEnterRoomTips();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SID42500Event event) {
    if (event == null) {
      return;
    }
    // cid 2 carries the full play status and touches the tip. cid 3 only updates the flag and the
    // label. Any other cid is ignored.
    if (event.cid == 2) {
      Logger.info(TAG, "SID42500Protocol GET_CURRENT_PLAY_TIPS %s", event);
      if (event.isSuccessful()) {
        applyPlayStatus(event.optSuccData());
      } else {
        dismissTip();
      }
    } else if (event.cid == 3) {
      Logger.info(TAG, "SID42500Protocol CID_3_PLAY_OPEN_STATUS %s", event);
      JSONObject success = event.optSuccData();
      if (success != null) {
        int status = success.optInt("enabled");
        enabled = status == 1;
        updateAnnouncementText(enabled);
      }
    }
  }
}
