/*
 * Shows a dialog that offers the viewer one gift as a first-follow reward, and switches to a
 * "sent" layout when created with flag 1. Clicks reach onClick through the generated binding. The
 * send button calls sendGift, which either opens the room login screen or, for a logged-in viewer
 * watching someone else who passes a security check, sends one gift through GiftTcpBuilder. The
 * pack button dismisses the dialog, then opens the login screen or updates the room panel. The
 * layout state comes from the flag that newInstance stores in the arguments and onViewCreated
 * reads back.
 */
package com.netease.cc.activity.channel.game.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.R;
import com.netease.cc.R2;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;

import app.ui.common.StringUtils;

import room.controller.RoomPanelController;

import app.component.ServiceRegistry;

import app.services.AccountManager;
import app.services.SecurityService;

import user.session.UserDataManager;

import rom.RomChecker;

/**
 * 首次关注奖励送礼弹窗
 */
public class FirstCareGiftDialogFragment extends BaseDialogFragment {

    /**
     * Bundle key under which newInstance stores the flag and onViewCreated reads it back.
     */
    private static final String FLAG_KEY = "flag";
    /** 送出礼物的按钮 **/
    @BindView(R2.id.layout_btn_send_little_duck)
    public View mBtnSendGift;

    /** 送礼成功的布局 **/
    @BindView(R2.id.layout_gift_has_send)
    public View mLayoutGiftHasSend;
    /** 送礼成功后的知道了按钮 **/
    @BindView(R2.id.tv_first_care_gift_i_know)
    public TextView mBtnIKnow;

    /** 点击查看背包物品 按钮 **/
    @BindView(R2.id.tv_first_care_gift_check_pack)
    public TextView mBtnCheckPack;

    /** 引导送礼的布局 **/
    @BindView(R2.id.layout_gift_guide)
    public View mLayoutGuideSend;

    /**
     * @param flag 是否赠送成功  1赠送成功   0 未赠送
     */
    public static FirstCareGiftDialogFragment newInstance(int flag) {
        // The flag travels in the arguments rather than a field, so it survives the fragment being
        // recreated by the system.
        FirstCareGiftDialogFragment firstCareGiftDialogFragment = new FirstCareGiftDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_KEY, flag);
        firstCareGiftDialogFragment.setArguments(bundle);
        return firstCareGiftDialogFragment;
    }

    /**
     * 送出的小鸭子礼物id
     */
    private static final int GIFT_ID = 2100;

    /**
     * Called from onClick right after dismiss(). With no TCP login it shows the room login screen;
     * otherwise it asks the room panel controller to update with the fixed values 1, -1, -1. If
     * the needed service is not in the registry, nothing happens.
     */
    private void openCheckPack() {
        if (!UserConfig.isTcpLogin()) {
            // 登录
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(getActivity(), null);
            }
        } else {
            RoomPanelController panelController = ServiceRegistry.getService(RoomPanelController.class);
            if (panelController != null) {
                panelController.updateCount(1, -1, -1);
            }
        }
    }


    private void sendGift() {
        // The speaker is read before the login check so that the second branch can compare its uid
        // with the current user's.
        final SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();

        if (!UserConfig.isTcpLogin()) { // 处于非登录状态, 先登录
            // 登录
            AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
            if (accountManager != null) {
                accountManager.showRoomLoginFragment(getActivity(), null);
            }
        } else if (speaker != null && !speaker.uid.equals(UserDataManager.getUidStr())) { // 开播了并且主播不是自己
            SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
            // The gift is sent only when the security service exists and checkSecurityVerified
            // returns true for this code; otherwise nothing happens.
            if (securityService != null && securityService.checkSecurityVerified(41016)) {
                int currentRole = RoomRoleController.getInstance().getRole();
                // Builds a request for one unit of GIFT_ID to the current speaker, tagged with the
                // activity name and the viewer's room role. The dialog is not switched to the sent
                // layout here; showGiftSent must be called separately for that.
                new GiftTcpBuilder()
                        .saleId(GIFT_ID).num(1)
                        .toId(StringUtils.formatUid(speaker.uid)).toNick(speaker.nick)
                        .actName("首次关注礼包")
                        .actGiftLimitNotify(true)
                        .role(currentRole)
                        .bcFlag(1)
                        .guardLevel()
                        .addCommonParams()
                        .send2();

            }
        }
    }


    /**
     * Only flag 1 changes the layout, hiding the guide and showing the sent layout. Any other
     * value, including 0, leaves the guide that onViewCreated made visible.
     */
    public void showGiftSent(int flag) {
        if (flag == 1) {
            mLayoutGuideSend.setVisibility(View.GONE);
            mLayoutGiftHasSend.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.iv_close, R2.id.tv_first_care_gift_i_know, R2.id.tv_first_care_gift_check_pack, R2.id.layout_btn_send_little_duck})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_first_care_gift_i_know) {
            dismiss();
        } else if (id == R.id.tv_first_care_gift_check_pack) {
            dismiss();
            openCheckPack();
        } else if (id == R.id.layout_btn_send_little_duck) {
            // 送礼
            sendGift();
            // The tracking event fires on every tap, whether or not sendGift actually sent
            // anything.
            BusinessUtil.track("clk_mob_52_35","N7121_174040");

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On ROMs that RomChecker reports as custom, the translucent theme without fullscreen is
        // used; elsewhere the fullscreen variant is used.
        if (RomChecker.isCustomRom()) {
            return new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        } else {
            return new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_first_care_gift_dialog, container, false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding must come before the visibility changes below, since the view fields are null
        // until ButterKnife assigns them.
        ButterKnife.bind(this, v);

        // The guide layout is the default; showGiftSent may replace it with the sent layout.
        mLayoutGuideSend.setVisibility(View.VISIBLE);

        SecurityService securityService = ServiceRegistry.getService(SecurityService.class);
        if (securityService != null) {
            // Runs on each view creation, before the flag is applied, and only if the security
            // service is registered.
            securityService.checkSecurityInfoFromGift();
        }
        Bundle bundle = getArguments();
        // With no arguments the flag stays 0 and showGiftSent is never called, so the guide layout
        // remains.
        int giftFlag = 0;
        if (bundle != null) {
            giftFlag = bundle.getInt(FLAG_KEY, 0);
            showGiftSent(giftFlag);
        }
    }
}
