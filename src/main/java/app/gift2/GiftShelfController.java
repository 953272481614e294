/*
 * Drives a red-dot prompt for the gift shelf. On register it asks the server for prompt state
 * (42361/15); the background reply sets redShow and promptText and posts GiftTipChangeEvent so
 * listeners can re-read hasRedPoint. showTip displays a tip only while redShow holds, reports the
 * showing with cid 17 and asks again, and dismissing a visible tip reports cid 16. The tip is
 * built lazily once and released in onDestroy.
 */
package app.gift2;

import android.view.View;

import app.roomcontroller.ControllerRegistry;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42361Event;
import com.netease.cc.cui.tip.CBaseTip;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.model.GiftShelfPromptInfo;
import com.netease.cc.utils.JsonModel;

import giftevent.GiftTipChangeEvent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@FragmentScope
public class GiftShelfController extends RoomController {

    private boolean redShow;
    /**
     * Default text, kept until a reply arrives with a non-empty message.
     */
    private String promptText = "稀有铭牌免费领！";
    private CTip giftShelfTip;

    @Inject
    public GiftShelfController(ControllerRegistry context) {
        super(context);
    }

    private void requestPrompt() {
        TCPClient.getInstance().send(42361, 15, JsonData.obtain(), false, false);
    }

    private void onTipClick(CBaseTip tip, View view) {
        // just dismiss
        dismissTip();
    }

    /**
     * The visibility check means only a dismissal of a showing tip is reported, so repeated clicks
     * send one message.
     */
    private void dismissTip() {
        if (giftShelfTip != null && giftShelfTip.isShowing()) {
            giftShelfTip.dismiss();
            sendTipDismissed();
        }
    }

    private void sendTipDismissed() {
        TCPClient.getInstance().send(42361, 16, JsonData.obtain(), false, false);
    }

    private void sendTipShown() {
        TCPClient.getInstance().send(42361, 17, JsonData.obtain(), false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        // Dismisses directly rather than through dismissTip, so teardown sends no dismissal
        // message.
        if (giftShelfTip != null) {
            if (giftShelfTip.isShowing()) {
                giftShelfTip.dismiss();
            }
            giftShelfTip = null;
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
        // 注册打开时，请求Prompt
        requestPrompt();
    }

    public boolean hasRedPoint() {
        return redShow;
    }

    public void trackRedPoint(String command) {
        // redpoint is reported as 1 or 0 from redShow at the moment of the call.
        ClickEventJsonBuilder.newBuilderForEvent(command).addCommonInfo()
                .addMainInfo(ReportInfo.create().put("redpoint", redShow ? 1 : 0))
                .addLogFromPage("N16929", "320614")
                .send();
    }

    public void showTip(View view) {
        if (!redShow) {
            return;
        }

        // Built once and reused; its text is promptText as it stood at first build.
        if (giftShelfTip == null) {
            giftShelfTip = ((CTip.CTipBuilder) new CTip.CTipBuilder()
                    .anchorView(view)
                    .alignEdge(0)
                    .position(0)
                    .yOffset(DensityUtil.dpIntToPx(10))
                    .onContentViewClickListener(this::onTipClick))
                    .outsideTouchable(true)
                    .focusable(true)
                    .setText(promptText)
                    .build();
        }
        giftShelfTip.show();
        sendTipShown();
        // Asking again after each showing refreshes redShow, and the reply posts a new
        // GiftTipChangeEvent.
        requestPrompt();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42361Event event) {
        if (event.cid == 15) {
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }

            // redShow is overwritten by every cid 15 reply, while an empty message keeps the
            // previous promptText; the change event is posted even if neither value changed.
            GiftShelfPromptInfo info = JsonModel.parseObject(data, GiftShelfPromptInfo.class);
            redShow = info.isRedShow();
            if (StringUtils.isNotEmpty(info.message)) {
                promptText = info.message;
            }

            EventBus.getDefault().post(new GiftTipChangeEvent(1));
        }
    }
}
