/*
 * Lists the gifts of one activity in a dialog and sends the selected gift to the current speaker
 * over TCP. newInstance packs the activity id, name and location into arguments, onCreate reads
 * them back, and refreshGiftData asks the server for that activity's gifts. The reply arrives in
 * onEvent, which rebuilds giftList from locally stored gift records, selects the first entry and
 * posts message 3 to the main-looper handler, which refreshes the count views and rebuilds the
 * list adapter. Row clicks move tabIndex and currentGift, which the row highlighting and sendGift
 * both read; sendGift passes login, speaker and security checks before it builds the send request.
 */
package com.netease.cc.gift.old.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import cc.netease.com.componentgift.R;

import app.ui.common.AppContext2;
import app.ui.common.BaseRecyclerAdapter;
import app.ui.common.ViewHolder;
import gift.popup.GiftBalancePopup;
import app.component.ServiceRegistry;
import app.util6.ResHelper;
import app.services.AccountManager;
import app.services.SecurityService;
import user.session.UserDataManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class GiftActivityFragment extends GiftMessageFragment implements View.OnClickListener {

    private ListView giftListView;
    private Button optionButton;
    private Button popupButton;
    private TextView emptyView;
    private BaseRecyclerAdapter<GiftModel> giftAdapter;
    private GiftBalancePopup popupWindow;
    /**
     * Sent both in the gift request of refreshGiftData and in the send request, together with
     * activityName and activityLocation.
     */
    private int activityId;
    private String activityName;
    private String activityLocation;

    /**
     * Bound to the main looper, so the messages sent from onEvent update views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: // 更新页面
                    // A single gift is always shown and kept at a count of 1, overwriting whatever
                    // giftNum onEvent set; other gifts keep giftNum and optionDesc as they are.
                    if (isSingleGift(currentGift)) {
                        giftNum = 1;
                        updateCountViews(true, giftNum, optionDesc);
                    } else {
                        updateCountViews(false, giftNum, optionDesc);
                    }
                    // The confirm button stays disabled from onCreateView until a gift is
                    // selected, either here after a reply or by a row click.
                    if (currentGift != null) {
                        confirmButton.setEnabled(true);
                    }
                    // Each refresh builds a new adapter over giftList, so row highlighting picks
                    // up the tabIndex that onEvent just set.
                    refreshGiftList(GiftActivityFragment.this);
                    break;

                case 12: // 发送礼物
                    // arg1 carries the count and obj the gift model.
                    onSendGift((GiftModel) msg.obj, msg.arg1);
                    break;

                case 14: // 开始计时动画
                    // arg1 and obj are passed on as they are, with obj unboxed from a Long.
                    startCountdown(msg.arg1, (Long) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds a fresh adapter and click listener on every call; with an empty or null list it only
     * switches the empty view to the no-gift icon and text and leaves the list view untouched.
     */
    private void setupGiftList() {
        if (giftList != null && giftList.size() > 0) {
            giftAdapter = new BaseRecyclerAdapter<GiftModel>(AppContext2.getApplication(), R.layout.list_item_activity_gift) {

                @Override
                public void convert(ViewHolder holder, GiftModel model) {
                    // The background is chosen per row by comparing the row position with
                    // tabIndex, so a tabIndex of -1 from newInstance highlights no row.
                    int bgColor = 0;
                    if (holder.getPosition() == tabIndex) {
                        bgColor = R.color.gift_item_selected_bg;
                    } else {
                        bgColor = R.color.gift_item_normal_bg;
                    }
                    holder.getConvertView().setBackgroundResource(bgColor);
                    holder.setText3(R.id.tv_gift_name, model.NAME);
                    holder.setText3(R.id.tv_gift_price, ResHelper.getString4(R.string.gift_price_format, model.PRICE));
                    ImageView gift = (ImageView) holder.getView(R.id.img_gift_icon);
                    ImgLoadUtils.displayWithDefaults(model.PIC_URL, gift);
                }
            };
            giftAdapter.setData(giftList);
            giftListView.setAdapter(giftAdapter);
            giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicking the row that is already selected skips all of this and only
                    // re-enables the confirm button.
                    if (tabIndex != position) {
                        tabIndex = position;
                        currentGift = (GiftModel) giftAdapter.getItem(position);
                        // Redraws every row so the highlight moves from the old position to the
                        // new one.
                        giftAdapter.notifyDataSetChanged();
                        setCountdownVisible(false);
                        boolean isSingle = isSingleGift(currentGift);
                        int num = 1;
                        if (!isSingle) {
                            // The count carried over from the previous gift is passed through
                            // clampGiftNum for the new gift, and the result goes only to
                            // applyCountViews; the giftNum field itself is left unchanged here.
                            num = clampGiftNum(false, currentGift, giftNum);
                        }
                        String options = currentGift.getOptionDesc(num);
                        applyCountViews(isSingle, true, num, options);
                    }
                    confirmButton.setEnabled(true);
                }
            });
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_empty_gift, 0, 0);
            emptyView.setText(R.string.tip_no_activity_gift);
        }
    }

    /**
     * Returns true only when a popup was showing and has now been dismissed; the field is cleared
     * so a later call returns false.
     */
    private boolean dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return true;
        }

        return false;
    }

    public static GiftActivityFragment newInstance(int direction, int activityId, String title, String desc) {
        GiftActivityFragment fragment = new GiftActivityFragment();
        Bundle bundle = new Bundle();
        // Type 2 marks the activity gift mode read back into giftMode in onCreate.
        bundle.putInt("type", 2);
        bundle.putInt("orientation", direction);
        bundle.putInt("activityId", activityId);
        bundle.putString("activityName", title);
        bundle.putString("activityLocation", desc);
        // A position of -1 matches no row, so nothing is highlighted until a reply or a click sets
        // tabIndex.
        bundle.putInt("selectedGiftPos", -1);
        bundle.putBoolean("isSaveGiftInfo", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Handler getTimerHandler() {
        return handler;
    }

    @Override
    public void refreshGiftData() {
        // 获取活动礼物
        GiftTcpManager.getInstance().requestActivityGift(activityId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate runs, so the superclass's onCreate already
        // sees the argument values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            giftMode = bundle.getInt("type");
            slideDirection = bundle.getInt("orientation");
            activityId = bundle.getInt("activityId");
            activityName = bundle.getString("activityName");
            activityLocation = bundle.getString("activityLocation");
            tabIndex = bundle.getInt("selectedGiftPos");
            autoResetNum = bundle.getBoolean("isSaveGiftInfo");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gift_activity, container);

        emptyView = (TextView) root.findViewById(R.id.tv_empty);
        countText = (TextView) root.findViewById(R.id.tv_count);
        descText = (TextView) root.findViewById(R.id.tv_desc);
        countdownText = (TextView) root.findViewById(R.id.tv_countdown);
        iconImage = (ImageView) root.findViewById(R.id.img_icon);
        bannerImage = (ImageView) root.findViewById(R.id.img_banner);
        popupButton = (Button) root.findViewById(R.id.btn_popup);
        optionButton = (Button) root.findViewById(R.id.btn_option);
        confirmButton = (Button) root.findViewById(R.id.btn_confirm);
        giftListView = (ListView) root.findViewById(R.id.list_gift);
        contentLayout = (RelativeLayout) root.findViewById(R.id.layout_content);
        sendLayout = (RelativeLayout) root.findViewById(R.id.layout_send);
        backgroundLayout = (RelativeLayout) root.findViewById(R.id.layout_background);
        sendButton = (RelativeLayout) root.findViewById(R.id.layout_send_button);
        countdownLayout = (RelativeLayout) root.findViewById(R.id.layout_countdown);

        // The send button and option button share clickListener, while the countdown area and
        // confirm button share viewClickListener; only the popup button and the root go to this
        // fragment's onClick.
        sendButton.setOnClickListener(clickListener);
        countdownLayout.setOnClickListener(viewClickListener);
        popupButton.setOnClickListener(this);
        optionButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(viewClickListener);
        // Starts disabled because no gift is selected until the first reply or row click.
        confirmButton.setEnabled(false);

        // Taps on the root outside the content fall through to onClick, which dismisses the
        // dialog.
        root.setOnClickListener(this);

        bindViews(root);
        playEnterAnimation();
        bindDialogKeyListener();

        return root;
    }

    public static BaseRecyclerAdapter getGiftAdapter(GiftActivityFragment fragment) {
        return fragment.giftAdapter;
    }

    public static void refreshGiftList(GiftActivityFragment fragment) {
        fragment.setupGiftList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup that may still be showing once the fragment is destroyed.
        dismissPopupWindow();
    }

    /**
     * Runs on the UI thread, so the list that the adapter shows never changes while it is drawn. It
     * only changes fields and the list, and leaves all view work to message 3 on the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID6144Event event) {
        // Only command id 51 is handled; events with any other cid are ignored without posting a
        // refresh.
        if (51 == event.cid) {
            // A missing result field reads as -1, so only an explicit 0 rebuilds the list.
            int result = event.mData.mJsonData.optInt("result", -1);
            if (result == 0) {
                JSONArray data = event.mData.mJsonData.optJSONArray("data");
                // The list is cleared as soon as the result is 0, so a successful reply with no
                // data leaves it empty and setupGiftList then shows the empty view.
                giftList.clear();

                int giftId = 0;
                if (data != null && data.length() > 0) {
                    for (int i = 0, len = data.length(); i < len; i++) {
                        JSONObject gift = data.optJSONObject(i);
                        if (gift != null) {
                            giftId = gift.optInt("gift_id", 0);
                            // Entries without a nonzero gift_id, and ids that have no local
                            // record, are skipped, so the list can be shorter than the reply. For
                            // example, ids 5, 0 and an unknown 7 yield one item with SALE_ID 5.
                            if (giftId != 0) {
                                // 根据key找到礼物信息
                                GiftModel localGift = ChannelConfigDBUtil.getGameGiftData(giftId);
                                if (localGift != null) {
                                    // A new model is built instead of adding the stored one, so
                                    // SALE_ID is set to the id from the reply while every other
                                    // shown field is copied from the local record.
                                    GiftModel giftItem = new GiftModel();

                                    giftItem.SALE_ID = giftId;
                                    giftItem.PIC_URL = localGift.PIC_URL;
                                    giftItem.PRICE = localGift.PRICE;
                                    giftItem.NAME = localGift.NAME;
                                    giftItem.tips = localGift.tips;
                                    giftItem.options = localGift.options;
                                    giftItem.template = localGift.template;
                                    giftItem.topcid_allow = localGift.topcid_allow;
                                    giftItem.type = localGift.type;
                                    giftItem.paidonly = localGift.paidonly;
                                    giftItem.timelimit = localGift.timelimit;
                                    giftItem.onlyone = localGift.onlyone;
                                    giftItem.mweight = localGift.mweight;
                                    giftItem.isshow = localGift.isshow;
                                    giftItem.tag = localGift.tag;
                                    giftItem.tagUrl = localGift.tagUrl;
                                    giftItem.options_desc = localGift.options_desc;
                                    giftItem.GIF_URL = localGift.GIF_URL;
                                    giftItem.mall = localGift.mall;
                                    giftItem.meffect = localGift.meffect;
                                    giftItem.mall_gift_type = localGift.mall_gift_type;
                                    giftItem.bonusPoints = localGift.bonusPoints;

                                    giftList.add(giftItem);
                                }
                            }
                        }
                    }

                    // When at least one gift survives, the first one is selected with a starting
                    // count of 10; otherwise tabIndex, currentGift and giftNum keep their previous
                    // values.
                    if (!giftList.isEmpty()) {
                        tabIndex = 0;
                        currentGift = giftList.get(0);
                        giftNum = 10;
                        optionDesc = currentGift.getOptionDesc(giftNum);
                    }
                }
            }
            // Posted for every cid 51 event, including failed results, so the views are redrawn
            // from whatever giftList now holds.
            Message.obtain(handler, 3).sendToTarget();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_popup) {
            // A new popup is created on each tap and replaces the field, so dismissPopupWindow
            // only sees the most recent one.
            popupWindow = new GiftBalancePopup(getActivity(), true, getChildFragmentManager());
            popupWindow.showAt(popupButton, isSpecialGift());
        } else {
            // Every other view wired to this listener, which here is only the root, closes the
            // dialog.
            dismiss();
        }
    }

    @Override
    public void sendGift(int giftNum) {
        if (currentGift == null) {
            return;
        }

        // Without a TCP login the dialog is closed first, and the room login screen opens only
        // when the fragment is still attached and the account service is registered.
        if (!UserConfig.isTcpLogin()) {// 未登录
            dismiss();
            if (getActivity() != null) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(getActivity(), "mob_room_gift");
                }
            }
            return;
        }

        SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
        if (speaker == null) {
            ToastUtil.show(AppContext2.getApplication(), R.string.tip_no_speaker, 0);
            return;
        }

        // Sending to oneself is refused by comparing the speaker uid with the logged-in uid
        // string.
        if (speaker.uid.equals(UserDataManager.getUidStr())) {
            ToastUtil.show(AppContext2.getApplication(), R.string.tip_cannot_send_to_self, 0);
            return;
        }
        int role = 0;
        // When the security service is missing or the check with code 41016 fails, nothing is sent
        // and no message is shown.
        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            if (securityService.checkSecurityVerified(41016)) {
                GlobalService service = ServiceRegistry.getService(GlobalService.class);
                if (service != null) {
                    // role stays 0 when the global service is not registered.
                    role = service.getUnreadCount();
                }

                GiftTcpBuilder builder = new GiftTcpBuilder();
                // The request carries the activity id, name and location so the gift is booked
                // against this activity, with the selected gift's SALE_ID and the current giftNum.
                builder.toId(getCurrentUserId())
                        .saleId(currentGift.SALE_ID)
                        .num(this.giftNum)
                        .toNick(speaker.nick)
                        .actId(activityId)
                        .actName(activityName)
                        .actLocation(activityLocation)
                        .actGiftLimitNotify(true)
                        .role(role)
                        .bcFlag(1)
                        .guardLevel()
                        .addCommonParams()
                        .send2();
            }
        }
    }

    @Override
    public void onNumChanged(int num, String desc) {
        // A count change is ignored while no gift is selected; otherwise it is stored and the
        // views are redrawn as a multi-gift count.
        if (currentGift != null) {
            giftNum = num;
            applyCountViews(false, true, giftNum, desc);
        }
    }

    @Override
    public void refreshOptions() {
    }

    @Override
    public void prepareOptions() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fullscreen flag is added to the dialog window only in special gift mode and only on
        // devices that report no status bar.
        if (isSpecialGift() && !DeviceInfo.hasStatusBar(getActivity())) {
            Dialog dialog = getDialog();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(lp);
        }

        if (isSpecialGift()) {
            // In special gift mode the content is given the screen height as its width and a fixed
            // dimension as its height, and is pinned to the bottom-right corner of its parent.
            int availableHeight = DeviceInfo.getScreenHeight(AppContext2.getApplication());
            int giftHeight = (int) ResHelper.getDimension2(R.dimen.gift_layout_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(availableHeight, giftHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentLayout.setLayoutParams(params);
        } else {
            // Otherwise only the height is changed to the available height, keeping the other
            // layout params from the inflated layout.
            int availableHeight = CommonDialogs.getAvailableHeight(getActivity());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.height = availableHeight;
            contentLayout.setLayoutParams(params);
        }
    }
}
