/*
 * Shows a bottom dialog where the user sends a gift to take a seat, and closes it once the gift
 * request is sent. It reads the `PartyBossConditionInfo` passed to `newInstance` and fills in the
 * condition text, avatars and a tip that highlights the gift target. The target defaults to the
 * master and switches to the only selected user when exactly one is selected. The grab button
 * passes that target and the info to `onGrabSeatClick`, which builds and sends one gift request
 * and then dismisses.
 */
package com.netease.cc.solnenia.link;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.component.ServiceRegistry;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import user.session.UserDataManager;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.services.global.GlobalService;

import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class SolneNiaGrabSeatFragment extends DialogFragment {

    /**
     * Bundle key that `newInstance` writes and `onViewCreated` reads back, so the two must stay in
     * step.
     */
    private static final String DATA_KEY = "data_key";

    /**
     * Holds the saleid of the last grab request sent from this dialog.
     */
    private int             saleId;

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Builds single-element id and nick arrays from the target chosen in `onViewCreated` and sends
     * one request of `info.gift_num` gifts of `info.saleid`, with the master's uid as anchor.
     */
    private void onGrabSeatClick(String sendGiftTargetUid,String sendGiftTargetNick ,PartyBossConditionInfo info, View v) {

        JSONArray idsArray = new JSONArray();
        JSONArray nicksArray = new JSONArray();
        idsArray.put(sendGiftTargetUid);
        nicksArray.put(sendGiftTargetNick);

        GlobalService partyGroupInterface = ServiceRegistry.getService(GlobalService.class);
        // Stays 0 when no `GlobalService` is registered; otherwise takes the service's
        // `getUnreadCount` value.
        int curRole = 0;
        if(null != partyGroupInterface){
            curRole = partyGroupInterface.getUnreadCount();
        }
        saleId = info.saleid;
        // Each builder call adds its fields to the request, and `send2()` at the end of the chain
        // sends it.
        new GiftTcpBuilder().saleId(info.saleid)
                .num(info.gift_num)
                .toIds(idsArray)
                .toNicks(nicksArray)
                .anchorUid(SolneNiaDataManager.INSTANCE.getMasterInfo().uid)
                .actName("面板")
                .actGiftLimitNotify(true)
                .role(curRole)
                .addCommonParams()
                .guardLevel()
                .solneNia()
                .bcFlag(1)
                .setUserList(true)
                .solneNiaGrabBossSeat()
                .putHallSnapshotAlt()
                .putDateInfo()
                .send2();

        // Closes right after sending, without waiting for any reply.
        dismissAllowingStateLoss();
    }

    /**
     * Use this factory, because `onViewCreated` casts the argument stored under `DATA_KEY` and
     * dereferences it without a null check.
     */
    public static SolneNiaGrabSeatFragment newInstance(PartyBossConditionInfo data) {
        SolneNiaGrabSeatFragment fragment = new SolneNiaGrabSeatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return CommonDialogs.createBottomDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregistration in `onDestroyView`, so events are
        // received only while the view exists.
        EventBusRegisterUtil.register(this);
        return inflater.inflate(R.layout.fragment_audio_hall_party_grab_boss_seat, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Runs on the main thread and closes the dialog when the event's cid matches the case below;
     * other cids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID59Event event) {
        switch (event.cid) {
            case 32772:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PartyBossConditionInfo data = (PartyBossConditionInfo) getArguments().getSerializable(DATA_KEY);

        ImageView ivUserAvatar = view.findViewById(R.id.iv_user_icon);

        // The seat frame image is loaded only when `seat_info` exists and its url is non-empty;
        // otherwise the frame view keeps its layout default.
        if(data.seat_info != null && StringUtils.isNotEmpty(data.seat_info.seat_url)){
            ImageView frameIv = view.findViewById(R.id.iv_seat_border);
            ImgLoadUtils.displayWithDefaultPlaceholder(data.seat_info.seat_url, frameIv);
        }

        TextView tv_nickname = view.findViewById(R.id.tv_nickname);
        String nickName = UserDataManager.getNickName();
        tv_nickname.setText(nickName);
        // The own-nickname line is hidden for `condition_type` 2 and shown for every other type.
        tv_nickname.setVisibility (data.condition_type == 2 ? View.GONE : View.VISIBLE);


        TextView tvConditionDesc = view.findViewById(R.id.tv_condition);

        // Returns the configured gift for this saleid; a null result, like saleid 0, means there
        // is no gift name to show.
        GiftModel gift = ChannelConfigDBUtil.getGameGiftData(data.saleid);
        // Type 1 always shows `need_score` with the reset wording and adds count and name only
        // when a gift is known. Other types show score, count and name, or empty text with no
        // gift. For example, type 3 with saleid 0 leaves the text blank.
        if (data.condition_type == 1) {
            if(data.saleid == 0 || gift == null){
                tvConditionDesc.setText(ResHelper.getString4(R.string.text_audio_hall_boss_grab_seat_condition_with_reset, data.need_score));
            }else{
                int giftCount = data.gift_num;
                tvConditionDesc.setText(ResHelper.getString4(R.string.text_audio_hall_boss_grab_seat_condition_with_reset_and_send, data.need_score, giftCount, gift.NAME));

            }

        } else {
            if(data.saleid == 0 || gift == null){
                tvConditionDesc.setText("");
            }else {
                tvConditionDesc.setText(ResHelper.getString4(R.string.text_audio_hall_boss_grab_seat_condition, data.need_score, data.gift_num, gift.NAME));
            }
        }

        // Tapping anywhere on the root view closes the dialog; the grab button sets its own
        // listener below.
        view.setOnClickListener(v -> onCloseClick(v));


        //礼物默认送给主麦，面板上只选中一人时送给该人
        List<SolneNiaLinkListUserModel> lastSelectedSendGiftUserModels =
                SolneNiaDataManager.INSTANCE.getLastSelectedSendGiftUserModels();
        // With zero or two or more selected users the gift goes to the master; only a list of size
        // 1 redirects it to that user.
        String sendGiftTargetUid = String.valueOf(SolneNiaDataManager.INSTANCE.getMasterUid());
        String sendGiftTargetNick = SolneNiaDataManager.INSTANCE.getMasterInfo().nick;
        if(lastSelectedSendGiftUserModels.size() == 1){
            //送礼人员为一个人时更新
            sendGiftTargetUid = String.valueOf(lastSelectedSendGiftUserModels.get(0).uid);
            sendGiftTargetNick = lastSelectedSendGiftUserModels.get(0).nick;
        }
        ImageView ivEnemyAvatar = view.findViewById(R.id.iv_enemy_icon);

        // With an enemy avatar, `ivUserAvatar` gets `data.enemy.avatar_url` and the shown
        // `ivEnemyAvatar` gets the current user's portrait. Otherwise the enemy view is hidden and
        // the portrait goes into `ivUserAvatar`.
        if(data.enemy != null && StringUtils.isNotEmpty(data.enemy.avatar_url)){
            ImgLoadUtils.displayWithDefaultPlaceholder(data.enemy.avatar_url, ivUserAvatar);
            ivEnemyAvatar.setVisibility(View.VISIBLE);

            String pUrl = UserDataManager.getPUrl();
            ImgLoadUtils.displayWithDefaultPlaceholder(pUrl, ivEnemyAvatar);
        }else{
            ivEnemyAvatar.setVisibility(View.GONE);
            ImgLoadUtils.displayWithDefaultPlaceholder(UserDataManager.getPUrl(), ivUserAvatar);
        }

        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // Returning here leaves the tip text unset and the grab button without a click listener.
        if (globalService == null) {
            return;
        }
        TextView tv_send_gift_tip = view.findViewById(R.id.tv_send_gift_tip);

        // The colour span covers the first occurrence of the nick in the formatted text. For
        // example, a nick of length 4 found at index 5 colours characters 5 to 8.
        SpannableString spannable = new SpannableString(ResHelper.getString4(R.string.text_audio_hall_boss_seat_send_gift, sendGiftTargetNick));
        spannable.setSpan(new ForegroundColorSpan(StringUtils.parseColor("#0069FF")),
                spannable.toString().indexOf(sendGiftTargetNick),
                spannable.toString().indexOf(sendGiftTargetNick) + sendGiftTargetNick.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_send_gift_tip.setText(spannable);

        // Copies are needed because the lambda can only capture effectively final locals, and the
        // originals were reassigned above.
        String targetUid = sendGiftTargetUid;
        String targetNick = sendGiftTargetNick;
        view.findViewById(R.id.tv_grab_seat).setOnClickListener(v -> onGrabSeatClick(targetUid,targetNick, data, v));
    }
}
