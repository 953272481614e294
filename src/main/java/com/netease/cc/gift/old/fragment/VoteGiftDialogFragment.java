/*
 * Shows a dialog for sending gifts as votes for one option of a vote, and keeps that option's
 * running count on screen. newInstance packs the option and the vote into the arguments.
 * onCreateView reads them, binds the views, shows the option name and count, and adds a fallback
 * gift when the vote lists none. It then loads the gifts from the channel config database and
 * posts message 3, whose handler builds the gift list adapter. sendGift checks the state and sends
 * a TCP gift request tagged with the vote and option ids. Bus events with cid 6 refresh the count
 * or mark the vote as ended; registration starts in onCreateView and stops in onDestroy.
 */
package com.netease.cc.gift.old.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteGiftInfo;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteInfo;
import com.netease.cc.activity.channel.game.plugin.play.view.activityvote.model.VoteOptionItem;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41080Event;
import com.netease.cc.common.tcp.event.SID41081Event;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import gift.wallet.GiftWalletUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.NetworkUtil;

import app.ui.common.AppContext2;
import app.ui.common.BaseRecyclerAdapter;
import app.ui.common.StringUtils;
import app.ui.common.ViewHolder;

import gift.popup.GiftBalancePopup;

import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.services.AccountManager;
import app.component.ServiceRegistry;
import user.session.UserDataManager;

public class VoteGiftDialogFragment extends GiftMessageFragment implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and readArguments, which reads them
     * back.
     */
    private static final String VOTE_ITEM_KEY = "vote_item_info";
    private static final String VOTE_INFO_KEY = "vote_info";
    private TextView resultText; //投票结果
    private TextView emptyView;
    private VoteInfo voteInfo;
    private VoteOptionItem voteOption;//投票选项信息
    /**
     * Copied from voteOption.itemId; used to look up the count in refreshed vote data and sent as
     * optionId with each gift.
     */
    private int selectedItemId; //选项id
    private Button sendButton2;
    private GiftBalancePopup giftPopup;
    private ListView giftListView;
    /**
     * Set by either event handler when the status is not 2 or voteid is empty; no shown code
     * resets it, and sendGift refuses to send once it is set.
     */
    private boolean voteEnded=false;
    private BaseRecyclerAdapter<GiftModel> giftAdapter;
    /**
     * Runs on the main looper and is exposed through getTimerHandler. Message 14 starts the
     * countdown from arg1 and a Long obj, 12 sends the gift in obj with count arg1, and 3 finishes
     * the gift list setup.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 14:
                    startCountdown(msg.arg1, (Long) msg.obj);
                    break;

                case 12:
                    onSendGift((GiftModel) msg.obj, msg.arg1);
                    break;

                case 3:
                    // 礼物列表已加载
                    if (isSingleGift(currentGift)) {
                        giftNum = 1;
                        updateCountViews(true, 1, optionDesc);
                    } else {
                        updateCountViews(false, giftNum, optionDesc);
                    }
                    // The confirm button is enabled only when loadGiftList picked a first gift;
                    // otherwise it stays disabled as onCreateView left it.
                    if (currentGift != null) {
                        confirmButton.setEnabled(true);
                    }
                    setupGiftAdapter();
                    break;

                default://nothing
            }
        }
    };

    /**
     * Returns true only when a popup was actually showing; the reference is cleared so a later
     * call is a no-op.
     */
    private boolean dismissPopup() {
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
            giftPopup = null;
            return true;
        }

        return false;
    }

    /**
     * Vote type 1 uses the result label and every other type uses the charm label, both formatted
     * with the count. The first five characters are grey, so both label strings must be at least
     * five characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder buildVoteCountText(long count) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder(getString(
                voteInfo.voteType == 1 ? R.string.msg_vote_dialog_result_label : R.string.msg_vote_dialog_charm_label, String.valueOf(count)));
        ssb.setSpan(new ForegroundColorSpan(0xff999999), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Linear search over the option list; the first matching itemId wins, its name goes through
     * StringUtils.truncate with 7, and an empty string comes back when nothing matches.
     */
    private String getOptionName(VoteInfo voteInfo, int itemId) {
        for (VoteOptionItem item : voteInfo.voteOptionList) {
            if (item.itemId == itemId) {
                return StringUtils.truncate(item.itemName, 7);
            }
        }

        return "";
    }

    /**
     * Returns 0 when the id is not among the options, so the count shown falls back to zero.
     */
    private long getOptionResult(VoteInfo voteInfo, int itemId) {
        for (VoteOptionItem item : voteInfo.voteOptionList) {
            if (item.itemId == itemId) {
                return item.result;
            }
        }

        return 0;
    }

    /**
     * Left empty because onCreateView does all the setup.
     */
    @Override
    public void prepareOptions() {
        // finish in onCreateView

    }

    @Override
    public void refreshOptions() {
        // finish in onCreateView

    }

    /**
     * Rebuilds giftList from the vote's gift entries. Entries with saleid 0, or with no matching
     * record in the database, are skipped. Message 3 is posted even when the list ends up empty,
     * so the handler can still show the empty view.
     */
    private void loadGiftList(List<VoteGiftInfo> voteGiftList) {
        giftList.clear();
        GiftModel gift;

        if (voteGiftList != null && voteGiftList.size() > 0) {
            int n = voteGiftList.size();

            for (int i = 0; i < n; i++) {
                VoteGiftInfo voteGift = voteGiftList.get(i);
                if (voteGift.saleid != 0) {
                    gift = ChannelConfigDBUtil.getGameGiftData(voteGift.saleid);
                    if (gift != null) {
                        giftList.add(gift);
                        // The exp value is written onto the same object that was just added, so
                        // setting it after the add still reaches the list.
                        gift.exp = voteGift.exp;//投票礼物的经验值
                    }
                }
            }

            if (giftList.size() > 0) {
                // tabIndex 0 marks the first row as selected and matches currentGift; if no gift
                // is found it stays -1 from readArguments.
                tabIndex = 0; // 默认选中第一个
                currentGift = giftList.get(0);
            }
        }

        Message.obtain(handler, 3).sendToTarget();
    }

    /**
     * When the vote lists no gifts, one entry is built from giftId, with exp as voteUnit divided
     * by giftUnit; for example, voteUnit 10 and giftUnit 2 give exp 5.
     */
    private void ensureGiftList() {
        if (voteInfo.giftList.size() == 0) {
            VoteGiftInfo voteGift = new VoteGiftInfo();
            voteGift.saleid = voteInfo.giftId;
            voteGift.exp = voteInfo.voteUnit / voteInfo.giftUnit;
            voteInfo.giftList.add(voteGift);
        }
    }

    /**
     * Requires both arguments, which only newInstance sets; tabIndex -1 means nothing is selected
     * until loadGiftList runs.
     */
    private void readArguments() {
        tabIndex = -1;
        autoResetNum = false;

        voteOption = (VoteOptionItem) getArguments().getSerializable(VOTE_ITEM_KEY);
        voteInfo = (VoteInfo) getArguments().getSerializable(VOTE_INFO_KEY);
        selectedItemId = voteOption.itemId;
    }

    private void setupGiftAdapter() {
        if (giftList != null && giftList.size() > 0) {

            (giftAdapter = new BaseRecyclerAdapter<GiftModel>(AppContext2.getApplication(), R.layout.list_item_gift_tab) {

                @Override
                public void convert(ViewHolder holder, GiftModel data) {
                    // The selected row gets a transparent background and the others a dark color,
                    // so notifyDataSetChanged after a click moves the highlight.
                    int drawableId = holder.getPosition() == tabIndex ? R.color.transparent : R.color.color_262626;
                    holder.getConvertView().setBackgroundResource(drawableId);
                    holder.setText3(R.id.name, data.NAME);
                    String desc = null;
                    // Gifts with paidonly 0 show PRICE times 10 (PRICE 5 shows "50"). Other gifts
                    // pick their text by order: type 3 first, then price_unit 2, then the common
                    // text.
                    if (data.paidonly == 0) {
                        desc = getString(R.string.txt_gift_vote_data_paidonly, String.valueOf(data.PRICE * 10), String.valueOf(data.exp));
                    } else {
                        if (data.type == 3) {
                            desc = getString(R.string.txt_game_gift_vote_data_pkpoint, String.valueOf(data.PRICE), String.valueOf(data.exp));
                        } else if (data.price_unit == 2) {
                            desc = getString(R.string.txt_gift_vote_data_yellowbeans, String.valueOf(data.PRICE), String.valueOf(data.exp));
                        } else {
                            desc = getString(R.string.txt_gift_vote_data_common, String.valueOf(data.PRICE), String.valueOf(data.exp));
                        }
                    }
                    holder.setText3(R.id.desc, desc);
                    ImgLoadUtils.loadImage(data.PIC_URL, (ImageView) holder.getView(R.id.img_gift));
                }

            }).setData(giftList);

            giftListView.setAdapter(giftAdapter);
            giftListView.setOnItemClickListener((parent, view, position, id) -> {

                // Clicking the selected row again changes nothing but the button state. A new row
                // hides the countdown and recomputes the count, forced to 1 for single gifts and
                // clamped otherwise.
                if (tabIndex != position) {
                    tabIndex = position;
                    currentGift = giftAdapter.getItem(tabIndex);
                    giftAdapter.notifyDataSetChanged();
                    setCountdownVisible(false);

                    final boolean singleGift = isSingleGift(currentGift);
                    final int num = singleGift ? 1 : clampGiftNum(false, currentGift, giftNum);
                    applyCountViews(singleGift, true, num, currentGift.getOptionDesc(num));
                }

                confirmButton.setEnabled(true);
            });
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_gift, 0, 0);
            emptyView.setText(R.string.tips_no_gift);
        }
    }

    public static VoteGiftDialogFragment newInstance(VoteOptionItem voteOption, VoteInfo voteInfo) {
        VoteGiftDialogFragment fragment = new VoteGiftDialogFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(VOTE_ITEM_KEY, voteOption);
        arg.putSerializable(VOTE_INFO_KEY, voteInfo);
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * Shows the vote-ended toast, then closes the dialog 3000 ms later; onDestroy drops the
     * delayed close if the dialog is destroyed first.
     */
    private void showWaitToast() {
        ToastUtil.show(AppContext2.getApplication(), cc.netease.com.componentgift.R.string.vote_ended, 1);
        handler.postDelayed(dismissTask, 3 * 1000);
    }

    /**
     * Kept as one Runnable instance, so the same object is posted and can be found by the handler
     * again.
     */
    private Runnable dismissTask = this::dismiss;

    @Override
    public Handler getTimerHandler() {
        return handler;
    }

    @Override
    public void onClick(View v) {
        // The balance popup opens anchored to sendButton2. Any other view with this listener,
        // which here is the root view, closes the dialog.
        if (v.getId() == R.id.btn_send2) {
            giftPopup = new GiftBalancePopup(getActivity(), true, getChildFragmentManager());
            giftPopup.showAt(sendButton2, isSpecialGift());
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent, full-screen, untitled style, so a touch on the root view outside the
        // content lands on the dismissing listener.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_vote, container);

        // Must run before getOptionName, buildVoteCountText and ensureGiftList, which all read
        // voteInfo or voteOption.
        readArguments();

        emptyView = view.findViewById(R.id.empty);
        countText = view.findViewById(R.id.text_show_num);
        descText = view.findViewById(R.id.txt_desc);
        countdownText = view.findViewById(R.id.text_sec);
        iconImage = view.findViewById(R.id.img_head);
        bannerImage = view.findViewById(R.id.img_cycle_pic);
        sendButton2 = view.findViewById(R.id.btn_send2);
        Button sendButton3 = view.findViewById(R.id.btn_send3);
        confirmButton = view.findViewById(R.id.btn_send);
        giftListView = view.findViewById(R.id.gv_gifts);
        contentLayout = view.findViewById(R.id.layout_content);
        sendLayout = view.findViewById(R.id.layout_send);
        backgroundLayout = view.findViewById(R.id.layout_bg);
        sendButton = view.findViewById(R.id.layout_send_btn);
        countdownLayout = view.findViewById(R.id.layout_countdown);

        sendButton.setOnClickListener(clickListener);
        countdownLayout.setOnClickListener(viewClickListener);
        sendButton2.setOnClickListener(this);
        sendButton3.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(viewClickListener);
        // Stays disabled until message 3 finds a current gift or a row is clicked.
        confirmButton.setEnabled(false);
        view.setOnClickListener(this);

        bindViews(view);

        playEnterAnimation();
        bindDialogKeyListener();

        TextView voteResultLabel = view.findViewById(R.id.txtview_vote_item);
        resultText = view.findViewById(R.id.text_vote_result);
        voteResultLabel.setText(getString(R.string.msg_vote_dialog_title_vote_result_label, getOptionName(voteInfo, selectedItemId)));
        resultText.setText(buildVoteCountText(voteOption.result));

        // Runs before loadGiftList so that the fallback gift is included in the loaded list.
        ensureGiftList();

        loadGiftList(voteInfo.giftList);

        // Registered only after resultText exists, because the 41080 handler writes to it.
        EventBusRegisterUtil.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopup();

        EventBusRegisterUtil.unregister(this);
        // Clears pending handler work, including a delayed dismissTask and queued countdown or
        // send messages.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41080Event event) {
        // Only cid 6 is handled. A status other than 2, or a missing voteid, marks the vote ended.
        // Otherwise the parsed vote updates the count of the selected option.
        if (event.cid != 6) {
            return;
        }

        JSONObject data = event.optData();
        if (data == null) {
            return;
        }

        if (data.optInt("status", -1) != 2 || StringUtils.isEmpty(data.optString("voteid"))) {
            voteEnded = true; // 已经结束
            return;
        }

        VoteInfo model = JsonModel.parseObject(data, VoteInfo.class);
        if (model == null) {
            return;
        }

        if (model.status != 2) {
            return;
        }

        resultText.setText(buildVoteCountText(getOptionResult(model, selectedItemId)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity act = getActivity();
        if (act == null) return;

        // The full-screen window flag is added only in landscape and outside multi-window mode.
        if (DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) && !DeviceInfo.isMultiWindowMode(act)) {
            Dialog dialog = getDialog();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(params);
        }

        // In landscape the content becomes a square as wide as the screen height, pinned to the
        // bottom right; in portrait only its height is set, to the available height.
        if (DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication())) {
            int sHeight = DeviceInfo.getScreenHeight(AppContext2.getApplication());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sHeight, sHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.height = CommonDialogs.getAvailableHeight(getActivity());
            contentLayout.setLayoutParams(params);
        }
    }

    @Override
    public void sendGift(int tabIndex) {
        // Checks run in order: a gift is selected, the vote is still open, the user is logged in,
        // the option is not the user's own, and the network is up. Each failed check stops the
        // send.
        if (currentGift == null) { // 没有礼物，就不处理了
            return;
        }

        if (voteEnded) {
            showWaitToast();
            return;
        }

        if (!UserConfig.isTcpLogin()) {
            // The dialog closes first, and the room login screen is shown only when the account
            // service and an activity are both present.
            dismiss();
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null && getActivity() != null) {
                accountManager.showRoomLoginFragment(getActivity(), "");
            }
            return;
        }

        // Compares uids as strings, so users cannot vote for an option they own.
        if (String.valueOf(voteOption.uid).equals(UserDataManager.getUidStr())) {
            ToastUtil.show(AppContext2.getApplication(), R.string.tip_vote_cannot_vote_myself, 0);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(AppContext2.getApplication())) {
            ToastUtil.showText(AppContext2.getApplication(), "网络中断，请稍候再试", 0);
            return;
        }

        try {
            SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();

            int money = GiftWalletUtil.getWalletBalance();

            // True when the current speaker is the owner of this option; sent as to_speaker 1 or
            // 0.
            boolean isActSession = speaker != null && speaker.uid.equals(String.valueOf(voteOption.uid));
            int num = isSingleGift(currentGift) ? 1 : clampGiftNum(false, currentGift, giftNum);

            // Vote type 1 sends to getCurrentUserId with the speaker's nick and needs a current
            // speaker. Type 2 sends to the option owner with the option name as nick. Any other
            // type sends nothing.
            switch (voteInfo.voteType) {
                case 1:
                    if (speaker != null) {
                        new GiftTcpBuilder()
                                .toId(getCurrentUserId())
                                .saleId(currentGift.SALE_ID)
                                .num(num)
                                .toNick(speaker.nick)
                                .addAdditional("from_vote", 1)
                                .addAdditional("money", money)
                                .optionId(selectedItemId)
                                .voteId(voteInfo.voteId)
                                .addAdditional("to_speaker", isActSession ? 1 : 0)
                                .send2();
                    } else {
                        ToastUtil.show(AppContext2.getApplication(), R.string.tip_no_match_record, 0);
                    }
                    break;
                case 2:

                    new GiftTcpBuilder()
                            .toId(voteOption.uid)
                            .saleId(currentGift.SALE_ID)
                            .num(num)
                            .toNick(voteOption.itemName)
                            .addAdditional("from_vote", 1)
                            .addAdditional("money", money)
                            .optionId(selectedItemId)
                            .voteId(voteInfo.voteId)
                            .addAdditional("to_speaker", isActSession ? 1 : 0)
                            .send2();
                    break;
                default://nothing
            }
        } catch (Exception e) {
            // Any exception from the session lookup or the request building is logged here and not
            // rethrown.
            Logger.error("VoteGiftDialogFragment", "onSendGift", e, true);
        }
    }

    @Override
    public void onNumChanged(int num, String optionDesc) {
        if (this.currentGift == null) {
            return;
        }

        giftNum = num;

        applyCountViews(false, true, num, optionDesc);
    }

    @Override
    public void refreshGiftData() {
        // finish in onCreateView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID41081Event event) {
        // Only cid 6 is handled, and this event can only mark the vote ended; it never changes the
        // shown count.
        if (event.cid != 6) {
            return;
        }

        JSONObject data = event.optData();
        if (data == null) {
            return;
        }

        if (data.optInt("status", -1) != 2 || StringUtils.isEmpty(data.optString("voteid"))) {
            voteEnded = true; // 已经结束
        }
    }
}
