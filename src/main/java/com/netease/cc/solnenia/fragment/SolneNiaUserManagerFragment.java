/*
 * Shows a full-screen bottom dialog of actions on one room user, whose uid and nickname come from
 * the arguments set in newInstance. The actions are granting or removing the manager role, forcing
 * an un-host, kicking, blacklisting, reporting, shielding, inviting to a seat and giving a VIP
 * card. initViews decides once which of these the viewer may see, based on the viewer's role and
 * the target user. Most actions fire a request through SolneNiaRequests or SolneNiaLinkManager.
 * Their results come back as EventBus events on the main thread, which stop the manager button's
 * spinner, show a toast or dismiss the dialog. The fragment listens to the bus only between
 * onCreateView and onDestroyView.
 */
package com.netease.cc.solnenia.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tcp.SolneNiaRequests;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.common.tcp.event.SID59Event;
import com.netease.cc.common.ui.CommonDialogs;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.config.UserInfoConfig;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.audio.event.EmptyMarker;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.state2.SolneNiaEvent;

import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lottie.ResultCallback;

import brivolia.SolneNiaLinkManager;

import ui.immersion.ImmersionHelper;

import webbrowser.WebBrowserUtil;

import callback.ActionCallback;

/**
 * Holds the target user's id and nickname and the manager button's two views. It also keeps one
 * reusable spin animation for that button and an optional callback told about a successful SID512
 * result.
 */
public class SolneNiaUserManagerFragment extends BaseDialogFragment implements View.OnClickListener {

    // 用户uid
    private static final String ARG_UID = "uid";
    // 用户昵称
    private static final String ARG_NICKNAME = "nickname";

    // 设置/取消主持人
    private ImageView managerIcon;
    private TextView managerText;
    private Animation loadingAnimation;
    private int userId;
    private String nickname;
    /**
     * Only invoked from the SID512 handler, with TRUE, after the dialog has been dismissed.
     */
    private ResultCallback<Boolean> resultCallback;

    /**
     * Preferred way to build the dialog, because initViews reads the uid and nickname back from
     * these arguments.
     */
    public static SolneNiaUserManagerFragment newInstance(String nick, int uid) {
        SolneNiaUserManagerFragment fragment = new SolneNiaUserManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_UID, uid);
        bundle.putString(ARG_NICKNAME, nick);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so each created view is
        // registered once. Events can therefore arrive before initViews has assigned the views,
        // which is why refreshManagerState checks them for null.
        EventBusRegisterUtil.register(this);
        // The parent is null because the content lives in the dialog window built by
        // onCreateDialog.
        return inflater.inflate(R.layout.fragment_audio_hall_user_manager, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built at the bottom of the screen in a portrait dim style, and closed by a touch outside
        // the content.
        Dialog dialog = new DialogHelper.Builder()
                .setActivity(getActivity())
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setWidth(-1)
                .setHeight(-1)
                .setGravity(Gravity.BOTTOM)
                .setStyle(R.style.ActPortraitBgDimDialog2)
                .setCustomDialog()
                .setCancelOnTouchOutside(true)
                .create();
        ImmersionHelper.setDialogLightStatusBar(dialog, false);
        // The flag value 4 is applied only when the device reports no status bar. Otherwise the
        // sentinel -1 skips the call.
        int systemUiVisibility = 4;
        if (DeviceInfo.hasStatusBar(getActivity())) {
            systemUiVisibility = -1;
        }
        if (systemUiVisibility != -1) {
            CommonDialogs.setSystemUiVisibility(dialog, systemUiVisibility);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (managerIcon != null) {
            managerIcon.clearAnimation();
        }
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolneNiaEvent event) {
        // For this event type the button text is worked out again from the current manager state,
        // and the spinner is stopped.
        if (event.type == 3) {
            refreshManagerState(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID59Event event) {
        // Stays null for cid 110 failures and unknown cids, so those events change nothing on
        // screen.
        String message = null;
        switch (event.cid) {
            case 12:
                if (event.isSuccessful() && event.optSuccData() != null) {
                    // For example, a successful cid 12 whose "nick" is a long name gives a toast
                    // with that nick shortened by ellipsize to limit 8, in brackets, followed by
                    // the host name for the current mode.
                    message = "已将[" + StringUtils.ellipsize(event.optSuccData().optString("nick"), 8)+
                            "]设为" + getHostName();
                } else {
                    message = event.reason;
                }
                break;
            case 13:
                if (event.isSuccessful() && event.optSuccData() != null) {
                    message = "已将[" + StringUtils.ellipsize(event.optSuccData().optString("nick"), 8)+
                            "]取消房间" + getHostName();
                } else {
                    message = event.reason;
                }
                break;
            case 17:
                if (event.isSuccessful() && event.optSuccData() != null) {
                    message = "已将[" + StringUtils.ellipsize(event.optSuccData().optString("nick"), 8)+
                            "]强制下档";
                } else {
                    message = event.reason;
                }
                break;
            case 110:
                if (event.isSuccessful() && event.optSuccData() != null) {
                    message = "已成功发送邀请，请耐心等候";
                }
                break;
            default:
                break;
        }
        // An empty message, such as a failure with an empty reason, skips both the state change
        // and the toast.
        if (StringUtils.isNotEmpty(message)) {
            if (!event.isSuccessful()) {
                // Passing true keeps the current text and only clears the spinner started by
                // showLoading.
                refreshManagerState(true);
            } else if (event.isSuccessful() && event.cid == 17) {
                // After a successful cid 17 the dialog has no further use, so it closes before the
                // toast is shown.
                dismissAllowingStateLoss();
            }
            ToastUtil.show(AppContext2.getApplication(), message, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID512Event event) {
        // This is the only path that reports to resultCallback. The dismiss happens first, so the
        // callback runs with the dialog already closing.
        if (event.cid == 33 && event.isSuccessful()) {
            dismissAllowingStateLoss();
            if (resultCallback != null) {
                resultCallback.onResult(Boolean.TRUE);
            }
        }
    }

    private void initViews(View view) {
        // The root view fills the window, so a tap on its empty area reaches onClick and dismisses
        // the dialog.
        view.findViewById(R.id.dialog_root_view).setOnClickListener(this);
        RelativeLayout hostLayout = view.findViewById(R.id.host_user_layout);
        View bottomLayout = view.findViewById(R.id.cl_user_operator);
        managerText = view.findViewById(R.id.tv_opt_manager);
        managerIcon = view.findViewById(R.id.iv_opt_manager);
        managerIcon.setOnClickListener(this);
        ImageView inviteHost = view.findViewById(R.id.iv_invite_host);
        inviteHost.setOnClickListener(this);
        TextView inviteHostText = view.findViewById(R.id.tv_invite_host);
        ImageView kickOutRoom = view.findViewById(R.id.iv_kick_out_room);
        TextView kickOutRoomText = view.findViewById(R.id.tv_kick_out);
        kickOutRoom.setOnClickListener(this);
        ImageView addBlackList = view.findViewById(R.id.iv_add_black);
        TextView addBlackListText = view.findViewById(R.id.tv_add_back);
        addBlackList.setOnClickListener(this);
        view.findViewById(R.id.iv_report).setOnClickListener(this);
        view.findViewById(R.id.iv_shield).setOnClickListener(this);
        view.findViewById(R.id.tv_un_host).setOnClickListener(this);
        ImageView giveVipCard = view.findViewById(R.id.iv_give_vip_card);
        TextView giveVipCardText = view.findViewById(R.id.tv_give_vip_card);
        TextView has_shield_Text = view.findViewById(R.id.tv_shield);
        giveVipCard.setOnClickListener(this);
        // Assumes arguments were set, as newInstance does, and falls back to uid 0 when the key is
        // missing. userId must be read here, before the shield check and refreshManagerState, both
        // of which use it.
        userId = getArguments().getInt(ARG_UID, 0);
        nickname = getArguments().getString(ARG_NICKNAME);
        // The shield button's label depends on whether this uid is already stored as shielded.
        if (UserInfoConfig.getHasShieldUser(String.valueOf(userId))){
            has_shield_Text.setText(ResHelper.getFormattedString(R.string.text_audio_hall_user_card_ubforbid));
        }else{
            has_shield_Text.setText(ResHelper.getFormattedString(R.string.text_audio_hall_user_card_forbid));
        }
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        // When the viewer is the master, the host row appears only if the target is both a manager
        // and a host. Otherwise the row is hidden and the bottom panel takes the top-corner
        // background, so its upper edge stays rounded.
        if (dataManager.isMaster()) {
            if (!dataManager.isManager(userId)) {
                hostLayout.setVisibility(View.GONE);
                bottomLayout.setBackgroundResource(R.drawable.shape_top_corner_bg);
            } else {
                if (dataManager.isHost(userId)) {
                    hostLayout.setVisibility(View.VISIBLE);
                } else {
                    hostLayout.setVisibility(View.GONE);
                    bottomLayout.setBackgroundResource(R.drawable.shape_top_corner_bg);
                }
            }
            // The VIP card button is shown only to the master, and only when membership is
            // enabled.
            if (dataManager.isMemberEnable()) {
                giveVipCard.setVisibility(View.VISIBLE);
                giveVipCardText.setVisibility(View.VISIBLE);
            }
            // Passing false sets the manager button text from whether the target is already a
            // manager.
            refreshManagerState(false);
        } else if (dataManager.isManager()) {
            hostLayout.setVisibility(View.GONE);
            managerText.setVisibility(View.GONE);
            managerIcon.setVisibility(View.GONE);
            bottomLayout.setBackgroundResource(R.drawable.shape_top_corner_bg);
            if (dataManager.isMaster(userId)) {
                kickOutRoom.setVisibility(View.GONE);
                kickOutRoomText.setVisibility(View.GONE);
                addBlackList.setVisibility(View.GONE);
                addBlackListText.setVisibility(View.GONE);
                inviteHost.setVisibility(View.GONE);
                inviteHostText.setVisibility(View.GONE);
            }
            giveVipCard.setVisibility(View.GONE);
            giveVipCardText.setVisibility(View.GONE);
        } else {
            // For other viewers, every management action is hidden when both membership and
            // isSolneNiaBlackMemberUpper are on. When either is off, the layout defaults stay in
            // place.
            if (isBlackMemberUpperEnabled()) {
                hostLayout.setVisibility(View.GONE);
                managerText.setVisibility(View.GONE);
                managerIcon.setVisibility(View.GONE);
                bottomLayout.setBackgroundResource(R.drawable.shape_top_corner_bg);
                kickOutRoom.setVisibility(View.GONE);
                kickOutRoomText.setVisibility(View.GONE);
                addBlackList.setVisibility(View.GONE);
                addBlackListText.setVisibility(View.GONE);
                inviteHost.setVisibility(View.GONE);
                inviteHostText.setVisibility(View.GONE);
                giveVipCard.setVisibility(View.GONE);
                giveVipCardText.setVisibility(View.GONE);
            }
        }
        // 用户已在座或处于该模式时隐藏邀请按钮
        if (dataManager.isInSeat(userId) || ChannelDataController.getInstance().isModeEight()) {
            inviteHost.setVisibility(View.GONE);
            inviteHostText.setVisibility(View.GONE);
        }
    }

    private boolean isBlackMemberUpperEnabled() {
        return SolneNiaDataManager.INSTANCE.isMemberEnable() && SolneNiaDataManager.INSTANCE.isSolneNiaBlackMemberUpper();
    }

    /**
     * With status false the label is picked again. Every call ends the loading look by stopping
     * the spin, restoring the host icon and putting the 6dp padding back in place of showLoading's
     * 14dp.
     */
    private void refreshManagerState(boolean status) {
        // Returns early when views are not yet bound or the view was never created, since bus
        // events can arrive at any time while registered.
        if (managerText == null || managerIcon == null) {
            return;
        }
        if (!status) {
            if (!SolneNiaDataManager.INSTANCE.isManager(userId)) {
                managerText.setText(ResHelper.getString4(R.string.text_audio_hall_user_manager_set, getHostName()));
            } else {
                managerText.setText(ResHelper.getString4(R.string.text_audio_hall_user_manager_cancel, getHostName()));
            }
        }
        managerIcon.clearAnimation();
        managerIcon.setImageResource(R.drawable.icon_audio_hall_host);
        managerIcon.setPadding(DensityUtil.dpIntToPx(6),
                DensityUtil.dpIntToPx(6),
                DensityUtil.dpIntToPx(6),
                DensityUtil.dpIntToPx(6));
    }

    private String getHostName() {
        SolneNiaDataManager dataManager = SolneNiaDataManager.INSTANCE;
        return dataManager.getHostNameInMode();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_un_host) {
            // The un-host request goes out only after the user confirms in the dialog.
            showForceUnHostDialog(this::unHostUser);
        } else if (viewId == R.id.iv_opt_manager) {
            // Removing a manager needs confirmation first; granting sends the request at once.
            // Both start the spinner, which stops on a failed SID59 event or an SolneNiaEvent of
            // type 3.
            if (SolneNiaDataManager.INSTANCE.isManager(userId)) {
                showCancelManagerDialog(this::cancelManagerAndLoad);
            } else {
                SolneNiaRequests.setManager(ChannelDataController.getInstance().getChannelId(), userId);
                showLoading();
            }
        } else if (viewId == R.id.iv_kick_out_room) {
            SolneNiaLinkManager.showKickOutDialog(userId);
        }  else if (viewId == R.id.iv_report) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyMarker());
        } else if (viewId == R.id.iv_add_black) {
            SolneNiaLinkManager.showAddBlacklistDialog(nickname, userId);
        } else if (viewId == R.id.dialog_root_view) {
            dismissAllowingStateLoss();
        } else if (viewId == R.id.iv_invite_host) {
            SolneNiaRequests.inviteUserOnSeat(userId);
        } else if (viewId == R.id.iv_give_vip_card) {
            openGiveVipCardPage();
        } else if (viewId == R.id.iv_shield){
             // Passes the current shield state and uid as strings. The callback dismisses only
             // while the fragment is still active, because it may run after the fragment has gone.
             SolneNiaLinkManager.requireLoginAndRun(UserInfoConfig.getHasShieldUser(String.valueOf(userId)), getActivity(), String.valueOf(userId),new ActionCallback() {
                 @Override
                 public void onAction() {
                     if(dialog.DialogHelper.isFragmentActive(SolneNiaUserManagerFragment.this)){
                         dismissAllowingStateLoss();
                     }
                 }
             });

        }
    }

    private void showForceUnHostDialog(Runnable r) {
        // Skips the dialog when the host activity is missing or going away, so the request is
        // simply not sent.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity())
                .setTitleText(ResHelper.getString4(R.string.text_audio_hall_force_un_host_tips_title, getHostName()))
                .setMessageText(ResHelper.getString4(R.string.text_audio_hall_force_un_host_tip_content, getHostName()))
                .setPositiveDismissListener((dialog, which) -> runOnForceUnHostConfirm(r, dialog, which))
                .setNegativeText(ResHelper.getString4(R.string.clicked_wrong))
                .setPositiveText(ResHelper.getString4(R.string.text_audio_hall_force_un_host_tip_conform))
                .setCanceledOnTouchOutside(false))
                .setCancelable3(true)
                .build()
                .show();
    }

    private void showCancelManagerDialog(Runnable r) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity())
                .setTitleText("确认要取消TA的" + getHostName() + "身份吗？")
                .setMessageText("取消" + getHostName() + "身份后，TA将无法在本" + SolneNiaDataManager.INSTANCE.getSolneNiaModeName() + "厅接档")
                .setPositiveDismissListener((dialog, which) -> runOnCancelManagerConfirm(r, dialog, which))
                .setNegativeText(ResHelper.getString4(R.string.clicked_wrong))
                .setPositiveText("取消" + getHostName() + "身份")
                .setCanceledOnTouchOutside(false))
                .setCancelable3(true)
                .build()
                .show();
    }

    private void openGiveVipCardPage() {
        if (getActivity() == null) {
            return;
        }
        WebBrowserBundle bundle = new WebBrowserBundle();
        // The URL template is filled with the target uid and opened as a half-size web dialog over
        // the activity.
        bundle.setLink(String.format(ApiConstants.GIVE_VIP_CARD_URL, userId)).setHalfSize(true);
        WebBrowserUtil.showDialog(getActivity(), bundle);
    }

    private void cancelManagerAndLoad() {
        // The request is sent first, and the spinner then waits for a SID59 or SolneNiaEvent
        // result to stop it.
        SolneNiaRequests.beHost(ChannelDataController.getInstance().getChannelId(), userId);
        showLoading();
    }

    public void setResultCallback(ResultCallback<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

    private void unHostUser() {
        SolneNiaRequests.forceUnHost(userId);
    }

    /**
     * Both helpers ignore the dialog and the button pressed. They exist so the lambdas can be
     * written as method references, and all they do is run the confirmed action.
     */
    private static void runOnForceUnHostConfirm(Runnable r, ActionDialog dialog, ActionDialog.ButtonAction which) {
        r.run();
    }

    private static void runOnCancelManagerConfirm(Runnable r, ActionDialog dialog, ActionDialog.ButtonAction which) {
        r.run();
    }

    private void showLoading() {
        // The larger 14dp padding makes the spinner icon smaller inside the same button.
        // refreshManagerState sets it back to 6dp.
        managerIcon.setPadding(DensityUtil.dpIntToPx(14),
                DensityUtil.dpIntToPx(14),
                DensityUtil.dpIntToPx(14),
                DensityUtil.dpIntToPx(14));
        managerIcon.setImageResource(R.drawable.icon_blue_loading);
        // The animation is built once and reused. It spins about the icon's centre, one full turn
        // per 500 ms, at constant speed and with no end.
        if (loadingAnimation == null) {
            loadingAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setDuration(500);
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        // Clearing first restarts the spin from 0 degrees when a second request starts while one
        // is still running.
        managerIcon.clearAnimation();
        managerIcon.startAnimation(loadingAnimation);
    }
}
