/*
 * Shows timed boxes in a room and lets the user draw a bonus from the one that expires first. Box
 * lists (CID 100) and draw results (CID 101) on service 41382 arrive in onEvent on an EventBus
 * background thread. The handlers parse JSON there and defer list and view changes through
 * postRunnable. updateBoxes merges each list into boxes, sorts it and shows, refreshes or hides
 * boxView through the injected service. onClick sends a draw request for boxes.get(0) and keeps
 * canRequest false until a CID 101 reply or timeout arrives.
 */
package app.obvilin;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41382Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.rocket.box.ObviLin;
import com.netease.cc.selradex.rocket.box.ObviLinBonus;
import com.netease.cc.selradex.rocket.box.ObviLinData;
import com.netease.cc.selradex.rocket.box.ObviLinDetailDialogFragment;
import com.netease.cc.selradex.rocket.box.ObviLinView;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.services.AccountManager;
import dialog.DialogHelper;
import app.gift5.GiftLimitManager;
import app.room.di.RxRoomController;
import app.component.ServiceRegistry;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import stats.keys.StatKeys;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import cyrelor.CyreLorController;

import app.roomcontroller.ControllerRegistry;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class ObviLinController extends RxRoomController implements View.OnClickListener {

    private static final String TAG = "ObviLinController";

    /**
     * Pixel sizes converted from dp once, when the class is loaded.
     */
    private static final int TOAST_PADDING_H = DensityUtil.dpIntToPx(10);
    private static final int TOAST_PADDING_V = DensityUtil.dpIntToPx(7);
    private static final int TOAST_LINE_SPACING = DensityUtil.dpIntToPx(5);

    /**
     * Filled in by ObviLinControllerMembersInjector after construction. Every use in this class
     * checks it for null; without it, bindBoxView only records the view.
     */
    @Inject
    public CyreLorController service;

    /**
     * Current boxes, re-sorted by expiredTimestamp ascending after each merge in updateBoxes, so
     * index 0 is always the box that onClick acts on.
     */
    private final List<ObviLin> boxes = new ArrayList<>();

    /**
     * Null while no box is on screen. showBoxView sets it through bindBoxView, and hideBoxView
     * clears it.
     */
    private ObviLinView boxView;

    /**
     * Draw lock. onClick clears it after sending a request, and it is set again by any CID 101
     * reply or CID 101 timeout.
     */
    private boolean canRequest = true;

    @Inject
    public ObviLinController(final ControllerRegistry di) {
        // Only the registry is passed in, so service is still null while this constructor runs.
        super(di);
    }

    /**
     * 绑定{@link ObviLinController#boxView}到{@link ObviLinController#service}
     */
    private void bindBoxView(@NonNull final ObviLinView view) {
        // When service is missing, the view is still kept in boxView but is never added through
        // the service, and no stats event is sent.
        if (null != service) {
            service.addBoxView(view);
            // Reports the display stats event, choosing the landscape key when the device is in
            // landscape orientation.
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(AppContext.getApplication()) ? StatKeys.clkNew193 : StatKeys.clkNew191)
                    .addMainInfo(new ReportInfo().put("name", "礼物"))
                    .addLogFromPage("N1213", "245105")
                    .send();
        }
        boxView = view;
    }

    /**
     * 发送TCP请求礼包数据 (SID 41382, CID 100)
     */
    private void requestBoxData() {
        // Sends an empty body. The reply comes back through onEvent as CID 100 and is handled by
        // onBoxDataResponse.
        JsonData data = JsonData.obtain();
        TCPClient.getInstance(AppContext.getApplication()).send(41382,
                100,
                41382,
                100,
                data,
                true,
                false);
    }

    private static String shortHash(String s) {
        // The nick is normalized first and then passed to limitLength with a limit of 8, which
        // keeps long names short in the toast.
        String hash = StringUtils.normalize(s);
        return StringUtils.limitLength(hash, 8);
    }

    private void createBoxView() {
        FragmentActivity activity = getActivity3();
        if (null != activity) {
            // Clicks on the view route to this controller's onClick.
            ObviLinView view = new ObviLinView(activity);
            view.setOnClickListener(this);

            bindBoxView(view);
        }
    }

    /**
     * 显示反馈失败的提示信息
     */
    private void showFeedbackFailToast() {
        showToast(buildToastText(ResHelper.getString4(R.string.feed_back_commit_fail_tip)));
    }

    /**
     * 显示抽到奖励的提示信息
     *
     * @param data 奖励数据
     */
    private void showBonusToast(ObviLinBonus data) {

        // The box view is opened even when the toast below is skipped. A bonus that lacks nick or
        // name only opens the box.
        if (null != boxView) {
            boxView.openBox();
        }

        if (data.nick != null && data.name != null) {
            Logger.info(TAG, "get bonus to show toast");
            showToast(buildBonusMessage(data.nick, data.name, data.num));
        }
    }

    /**
     * 移除已结束的礼包
     */
    private void removeFinishedBox(ObviLinBonus data) {
        removeBoxById(data.id);
    }

    /**
     * 显示未抽到奖励的提示信息
     */
    private void showNoBonusToast() {
        Logger.info(TAG, "no bonus to show toast");
        showToast(buildToastText(ResHelper.getString4(R.string.box_txt_rocket_box_tips_no_bonus)));
    }

    /**
     * Sort with the expire timestamp ascend.
     *
     * @param o1 boxes1
     * @param o2 boxes2
     */
    private static int compareByExpiry(ObviLin o1, ObviLin o2) {
        // Returns a negative value when o1 expires first. For example, expiry values 1000 and 2000
        // give -1, which puts o1 ahead of o2 in the sort.
        long tick1 = o1.expiredTimestamp;
        long tick2 = o2.expiredTimestamp;
        return Long.compare(tick1, tick2);
    }

    /**
     * 更新礼物
     *
     * @param data 礼包数据
     */
    private void updateBoxes(ObviLinData data) {
        for (ObviLin view : data.list) {

            // Null entries in the server list are skipped.
            if (null == view) {
                continue;
            }
            // Restricted gifts are skipped before the merge, so a copy that is already listed
            // keeps its old data.
            if (GiftLimitManager.getInstance().isGiftRestricted(StringUtils.toInt(view.saleId)))
                continue;
            // Turns relative seconds into absolute milliseconds. For example, countdown 30 and
            // duration 120 give now+30000 and now+120000.
            view.nextTermTimestamp = System.currentTimeMillis() + (view.countdown * 1000);
            view.expiredTimestamp = System.currentTimeMillis() + (view.duration * 1000);

            // Matching uses ObviLin.equals, the same match removeBoxById relies on with a box
            // built from only an id.
            int index = boxes.indexOf(view);
            // A new box is added only if it is not finished. A known box is removed when it is
            // finished and replaced otherwise.
            if (index == -1) {
                if (!view.isFinished()) {
                    boxes.add(view);
                }
            } else {
                if (view.isFinished()) {
                    boxes.remove(index);
                } else {
                    boxes.set(index, view);
                }
            }
        }

        // 更新礼物排列
        if (boxes.size() > 0) {
            // Sorting by expiry puts the box that ends soonest at index 0.
            Collections.sort(boxes, ObviLinController::compareByExpiry);

            // The first non-empty list creates the view. Later lists move the existing view to the
            // head of the service and redraw it.
            if (null == boxView) {
                showBoxView();
            } else {
                if (null != service) {
                    service.moveBoxViewToHead(boxView.getPriority());
                }
                refreshBoxView();
            }
        } else {
            hideBoxView();
        }
    }

    /**
     * 显示toast
     *
     * @param text text
     */
    private void showToast(CharSequence text) {
        // Builds a custom toast view on the application context, so the toast does not depend on
        // an activity.
        TextView textView = new TextView(AppContext.getApplication());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(TOAST_PADDING_H, TOAST_PADDING_V, TOAST_PADDING_H, TOAST_PADDING_V);
        textView.setLineSpacing(TOAST_LINE_SPACING, 1f);
        textView.setBackgroundResource(R.drawable.shape_bg_rocket_box_toast);
        textView.setText(text);

        Toast toast = new Toast(AppContext.getApplication());
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();
    }

    /**
     * 抽到奖励的提示文本
     *
     * @param nick  派送者昵称
     * @param goods 礼物名称
     * @param num   礼物数量
     */
    private CharSequence buildBonusMessage(@NonNull String nick, @NonNull String goods, int num) {
        // The nick is shown in color_f3532b between two white segments.
        SpannableString text = new SpannableString(shortHash(nick));
        text.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.color_f3532b)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The exclusive span covers only this prefix, so the appended parts need their own color
        // spans.
        SpannableStringBuilder builder = new SpannableStringBuilder("恭喜您，抢到了");
        builder.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.white)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text);

        // For example, num 3 and goods "X" give "派送的3X".
        text = new SpannableString(StringUtils.format("派送的%d%s", num, goods));
        text.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.white)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text);

        // Applied last over the full length, so every segment is 14 dip.
        builder.setSpan(new AbsoluteSizeSpan(14, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 创建toast样式
     *
     * @param text text
     */
    private CharSequence buildToastText(@NonNull String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ResHelper.getColor2(R.color.white)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 显示反馈失败的提示信息
     */
    private void postFeedbackFailToast() {
        // Callers run on the EventBus background thread, so the toast is built later through
        // postRunnable.
        postRunnable(this::showFeedbackFailToast);
    }

    private void onBonusResponse(SID41382Event event) {
        // Unlocks draws before any check, so even a malformed CID 101 reply makes onClick work
        // again.
        canRequest = true;
        // A failed result or missing payload shows the feedback failure toast.
        if (null == event || event.result != 0 || event.mData == null || event.mData.mJsonData == null) {
            this.postFeedbackFailToast();
            return;
        }

        JSONObject data = event.mData.mJsonData.optJSONObject("data");
        if (data == null) {
            this.postFeedbackFailToast();
            return;
        }

        ObviLinBonus obviLinBonus;
        try {
            obviLinBonus = JsonModel.parseObject(data.toString(), ObviLinBonus.class);
        } catch (Exception e) {
            Logger.error(TAG, "onRecvObviLinBonus >", e);
            this.postFeedbackFailToast();
            return;
        }

        // A null parse result ends the handler without a toast.
        if (obviLinBonus == null) {
            return;
        }

        // Result 0 shows the bonus, 3 shows the no-bonus tip, 2 removes the box by id, and any
        // other value shows the failure toast.
        switch (obviLinBonus.result) {
            case 0:
                this.postRunnable(() -> this.showBonusToast(obviLinBonus));
                break;
            case 3:
                this.postRunnable(this::showNoBonusToast);
                break;
            case 2:
                this.postRunnable(() -> this.removeFinishedBox(obviLinBonus));
                break;
            default:
                this.postFeedbackFailToast();
                break;
        }
    }

    private void onBoxDataResponse(SID41382Event event) {
        // Every failure on the list path returns without any toast.
        if (event == null) {
            return;
        }

        if (event.isFailed()) {
            return;
        }

        JSONObject data = event.optData();
        if (data == null) {
            return;
        }

        ObviLinData obviLinData;
        try {
            obviLinData = JsonModel.parseObject(data, ObviLinData.class);
        } catch (Exception e) {
            Logger.error(TAG, "onRecvObviLinData >", e);
            return;
        }

        if (obviLinData == null) {
            return;
        }

        if (null == obviLinData.list) {
            return;
        }

        // An empty list never reaches updateBoxes, so the view is not hidden from this path.
        if (obviLinData.list.size() <= 0) {
            return;
        }

        this.postRunnable(() -> this.updateBoxes(obviLinData));
    }

    /**
     * 展示
     */
    private void showBoxView() {
        // If there is no activity, nothing is created and refreshBoxView does nothing.
        createBoxView();
        refreshBoxView();
    }

    /**
     * @param id 礼包id
     */
    private void removeBoxById(String id) {
        // The finished tip is shown first, whether or not a box is then removed.
        showToast(buildToastText(ResHelper.getString4(R.string.box_txt_rocket_box_tips_finished)));

        if (StringUtils.isNotEmpty(id)) {
            // Matches by ObviLin.equals against a box built from only the id. The view is
            // refreshed or hidden only if a box was actually removed.
            boolean result = boxes.remove(new ObviLin(id));
            if (result) {
                if (boxes.size() > 0) {
                    refreshBoxView();
                } else {
                    hideBoxView();
                }
            }
        }
    }

    private void hideBoxView() {
        // If service is null, boxView stays set.
        if (null != boxView && null != service) {
            service.removeBoxView(boxView);
            boxView = null;
        }
    }

    /**
     * 请求礼包抽奖
     *
     * @param itemId 礼包id
     */
    private void requestBonus(String itemId) {
        Logger.info(TAG, String.format("request get box bonus: %s", itemId));

        JsonData data = JsonData.obtain();
        try {
            // The box id goes under "itemid". The reply arrives as CID 101 and goes to
            // onBonusResponse, and a timeout goes to the TCPTimeoutEvent handler.
            data.mJsonData.put("itemid", itemId);

            TCPClient.getInstance(AppContext.getApplication()).send(41382,
                    101,
                    41382,
                    101,
                    data,
                    true,
                    false);
        } catch (JSONException e) {
            Logger.error("requestGetObviLinBonus", e.getMessage(), false);
        }
    }

    /**
     * 打开礼物详情盒子
     *
     * @param detailView 礼包
     */
    private void openBoxDetail(@NonNull ObviLin detailView) {
        // The detail dialog opens only while an activity is attached.
        if (null != getActivity3()) {
            DialogHelper.show(getActivity3(), getChildFragmentManager(), ObviLinDetailDialogFragment.newInstance(detailView));
        }
    }

    private void refreshBoxView() {
        // Does nothing when there is no view or the list is empty.
        if (null != boxView) {
            if (boxes.size() > 0) {
                boxView.setBoxes(boxes);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onRegister, so events stop once the controller is
        // destroyed.
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        // Starts delivery to both onEvent handlers.
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Does nothing while no box view exists.
        if (null != boxView) {
            boxView.setFaded(visible);
        }
    }

    /**
     * 请求礼包数据
     */
    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        // Requests the box list whenever this callback runs. The reply is handled as CID 100.
        requestBoxData();
    }

    /**
     * 礼包点击事件
     *
     * @param v ObviLinView
     */
    @Override
    public void onClick(View v) {
        // The click stats event is sent before any check, including for users who are not logged
        // in.
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(DeviceInfo.isLandscapeOrientation2(AppContext.getApplication()) ? "clk_new_1_9_4" : "clk_new_1_9_2")
                .addMainInfo(new ReportInfo().put("name", "礼物"))
                .addLogFromPage("N1213", "245105")
                .send();

        // Not logged in: opens the login fragment instead of drawing. The event name depends on
        // whether the box is available and stays empty when there is no view.
        if (!UserConfig.isTcpLogin()) {
            String eventName = "";
            if (null != boxView) {
                if (boxView.isAvailable()) {
                    eventName = "mob_room_rocket_open";
                } else {
                    eventName = "mob_room_rocket_no_open ";
                }
            }

            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(getActivity3(), eventName);
            }
            return;
        }

        // Each guard returns silently: a pending draw, no view or a selected box, an empty list,
        // or a first box without an id.
        if (!canRequest) {
            return;
        }

        if (null == boxView || boxView.isBoxSelected()) {
            return;
        }

        if (boxes.size() <= 0) {
            return;
        }

        ObviLin selected = boxes.get(0);
        if (null == selected || !StringUtils.isNotEmpty(selected.id)) {
            return;
        }

        // An available box sends a draw request and locks further requests. Otherwise the detail
        // dialog for the same box is shown.
        if (boxView.isAvailable()) {
            // 发送请求抽奖
            this.requestBonus(selected.id);
            canRequest = false;
        } else {
            // 展示礼物信息
            this.openBoxDetail(selected);
        }

    }

    /**
     * 接收服务器返回的礼包数据 (CID 100)
     * <p>
     * 接收服务器返回的抽奖结果 (CID 101)
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41382Event event) {
        Logger.info(TAG, String.format("on recv rocket box data event: %s", event));
        // Other CIDs on this service are ignored.
        switch (event.cid) {
            case 100:
                this.onBoxDataResponse(event);
                break;

            case 101:
                this.onBonusResponse(event);
                break;
            default:
                break;
        }
    }

    /**
     * 请求发送超时
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        // Only timeouts of the draw request (SID 41382, CID 101) are handled.
        if (event.sid != 41382) {
            return;
        }

        if (event.cid != 101) {
            return;
        }

        Logger.error(TAG, StringUtils.format("requestGetBoxBonus TCPTimeoutEvent > SID: %d, CID: %d", event.sid, event.cid));

        // Releases the draw lock so the user can try again.
        canRequest = true;
        this.postFeedbackFailToast();
    }


}
