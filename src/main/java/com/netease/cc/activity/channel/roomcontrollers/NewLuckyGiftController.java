/*
 * Room controller for the new-user lucky gift. It asks the server over TCP for eligibility (sid
 * 42099, cid 4) on every resume and memory trim, and handles the SID42099Event replies on a
 * background thread. A cid 4 reply stores should_show and motive_list. A cid 6 reply turns
 * should_show off. A cid 5 reply schedules a dialog listing the rewarded gifts. canShowLuckyGift
 * combines login state, the stored flag and whether the room's current join type appears in
 * motive_list. The event bus is registered on resume and unregistered on detach.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID42099Event;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.log3.TrackingIds;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.util6.ResHelper;

@FragmentScope
public class NewLuckyGiftController extends RoomControllerBase {

    /**
     * Null until the first cid 4 reply arrives; written on the event bus background thread and
     * read by canShowLuckyGift.
     */
    private List<String> motiveList;
    /**
     * False until the server sets it in a cid 4 reply; a cid 6 reply can turn it off again.
     */
    private boolean shouldShow = false;

    @Inject
    public NewLuckyGiftController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * Parse target for each entry of the reply's "gifts" array; the field names match the JSON
     * keys.
     */
    public class NewLuckyRewardGiftModel extends JsonModel {
        public String img_url;
        public String name;
        public int num;

        /**
         * Loads the gift image, then fills the text from an HTML string resource formatted with
         * the gift's name and count.
         */
        public void updateUI(TextView tvContent, ImageView ivGift) {
            ImgLoadUtils.displayWithDefaultPlaceholder(img_url, ivGift);
            tvContent.setText(Html.fromHtml(
                    ResHelper.getString4(R.string.text_send_new_lucky_gift_reward, name, num)));
        }
    }

    private void handleGiftSuccess(SID42099Event event) {
        // The host activity is the dialog's context; showGiftSuccessDialog does nothing if it is
        // null.
        showGiftSuccessDialog(getHostActivity(), event.optSuccData());
    }

    public boolean canShowLuckyGift() {
        // The field is read once into a local, so the null check and contains use the same list
        // even if the background handler replaces motiveList in between.
        List<String> list = motiveList;
        return UserConfig.isTcpLogin() && shouldShow && list != null && list.contains(ChannelDataController.getInstance().getJoinType());
    }

    public void requestLuckyGiftInfo() {
        // Sends an empty payload on sid 42099 / cid 4, the pair handled as case 4 in onEvent;
        // nothing is sent while logged out.
        if (UserConfig.isTcpLogin()) {
            JsonData jsonData = JsonData.obtain();
            TCPClient.getInstance(AppContext2.getApplication())
                    .send(42099, 4,
                            42099, 4, jsonData,
                            false, true);
        }
    }

    public void showGiftSuccessDialog(Context context, JSONObject jsonObject) {
        if (null == context || null == jsonObject) {
            return;
        }
        List<NewLuckyRewardGiftModel> list = JsonModel.parseArray(jsonObject.optString("gifts"),
                NewLuckyRewardGiftModel.class);

        // A missing, unparsable or empty gifts array shows no dialog.
        if (list == null || list.size() == 0) {
            return;
        }

        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_send_new_lucky_gift_success_view, null);
        ImageView ivFirstGift = (ImageView) view.findViewById(R.id.iv_gift1);
        TextView tvFirstContent = (TextView) view.findViewById(R.id.tv_content1);
        LinearLayout layoutSecondGift = (LinearLayout) view.findViewById(R.id.layout_gift2);
        ImageView ivSecondGift = (ImageView) view.findViewById(R.id.iv_gift2);
        TextView tvSecondContent = (TextView) view.findViewById(R.id.tv_content2);

        // The first gift is always shown, and the second row only when there are at least two
        // gifts. With 3 gifts, only the first two appear.
        list.get(0).updateUI(tvFirstContent, ivFirstGift);

        if (list.size() > 1) {
            layoutSecondGift.setVisibility(View.VISIBLE);
            list.get(1).updateUI(tvSecondContent, ivSecondGift);
        } else {
            layoutSecondGift.setVisibility(View.GONE);
        }

        // The dialog can be dismissed with back or an outside tap. Its neutral button closes it
        // and logs click event clk_mob_14_101.
        dialog.setCancelableFlag(true)
                .setCanceledOnTouchOutsideFlag(true)
                .withTitle(null)
                .setMessageSpanned(null)
                .setCustomContent(view)
                .showCloseButton()
                .setNeutralTextColorDefault()
                .setNeutralText(ResHelper.getString4(R.string.text_send_new_lucky_gift_success_confirm))
                .setNeutralClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new ClickEventBuilder()
                                .setId("clk_mob_14_101")
                                .buildBasicWithVersion()
                                .setRoom1FromRoomData()
                                .setRoom2Default()
                                .putEmptyInfo()
                                .putLogFrom(TrackingIds.join("N3069", "242853"))
                                .buildAndPost();
                    }
                })
                .show();

        // Logged each time the dialog is shown, separately from the button click event.
        new ClickEventBuilder()
                .setId("clk_mob_14_102")
                .buildBasicWithVersion()
                .setRoom1FromRoomData()
                .setRoom2Default()
                .putEmptyInfo()
                .putLogFrom(TrackingIds.join("N3069", "242853"))
                .buildAndPost();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusRegisterUtil.register(this);
        requestLuckyGiftInfo();
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // A memory trim also triggers a fresh eligibility request.
        requestLuckyGiftInfo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs on a background thread, so cid 5 does not build UI here directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42099Event event) {
        switch (event.cid) {
            case 4:
                JSONObject jsonInfo = event.optSuccData();
                if (jsonInfo != null) {
                    // optBoolean yields false when the key is absent, so a reply without
                    // should_show hides the gift.
                    shouldShow = jsonInfo.optBoolean("should_show");
                    motiveList = JsonModel.parseArray(jsonInfo.optJSONArray("motive_list"), String.class);
                }
                break;
            case 5:
                // The dialog is built later through postIdle, not on this background thread.
                postIdle(() -> handleGiftSuccess(event));
                break;
            case 6:
                JSONObject jsonData = event.optSuccData();
                if (jsonData != null) {
                    // Either flag being true turns the gift off; a reply with neither flag leaves
                    // shouldShow unchanged.
                    if (jsonData.optBoolean("gift_expire") || jsonData.optBoolean("sent_gift_inent")) {
                        shouldShow = false;
                    }
                }
                break;
        }
    }
}
