/*
 * Dialog asking the viewer to follow the room's anchor. It shows the anchor's name and avatar and
 * a tip chosen by the AlvaDexType passed in. newInstance stores the SpeakerModel and the type as
 * arguments. onCreateView binds the views, registers for events and sets the tip, onViewCreated
 * fills in the speaker view, and onActivityCreated places the panel in the centre in landscape or
 * at the bottom otherwise. Tapping the follow button starts a follow when the TCP login is active,
 * or opens the login screen otherwise. A successful follow, or a CareEvent that finds the anchor
 * followed, disables the button and dismisses the dialog one second later through handler. Logout,
 * or any other follow result, dismisses it at once.
 */
package com.netease.cc.activity.channel.game.fragment.mainfragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.gameroomcontrollers.RoomCareGuideController;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.CareEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.utils.DeviceInfo;

import app.component.ServiceRegistry;
import app.dialog2.SafeDialog;
import app.follow.FollowResult;
import app.room.ui.SuccessCallback;
import app.services.AccountManager;
import app.stats2.JsonInfoBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.ui.common.SystemUiUtils;
import app.util6.ResHelper;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.immersion.ImmersionHelper;

public class AlvaDexGuideDialogFragment extends BaseDialogFragment {
    /**
     * Read from the arguments in onCreateView; if none was passed it stays null and
     * updateSpeakerView skips the name and avatar.
     */
    private SpeakerModel speakerModel;
    private static final String KEY_SPEAKER_MODEL = "speaker_model";
    private static final String KEY_GAME_CARE_TYPE = "game_care_type";
    /**
     * Assigned when ButterKnife.bind runs in onCreateView.
     */
    @BindView(6014)
    public ImageView mImgAnchorCover;
    @BindView(7023)
    public TextView mTvAnchroName;
    @BindView(5630)
    public TextView mTvBtnCare;
    @BindView(6330)
    public View careBackGround;
    @BindView(6312)
    public View dialogLayout;

    /**
     * Main-looper handler created in the constructor; onDestroyView drops any pending delayed
     * dismiss.
     */
    private Handler handler;
    private final int hideDelayMs = 300;
    /**
     * Message code for the delayed dismiss; the callback consumes messages with any other code and
     * does nothing.
     */
    private final int dismissMessageWhat = 1;
    /**
     * Panel width in px for landscape, set in updateSpeakerView. onActivityCreated reads it, so it
     * must be set first.
     */
    private int dialogWidth;

    /**
     * Injected in onAttach. It can be null, which onViewClick checks before using it.
     */
    @Inject
    public RoomCareGuideController careGuideController;
    private RoomCareGuideController.AlvaDexType alvaDexType;

    private int getRoomAnchorId() {
        // Parses the session's anchor uid string to an int so it can be compared with follow
        // result uids.
        return StringUtils.parseInt(ChannelDataController.getInstance().getSessionManager().getAnchorUid());
    }

    private void updateSpeakerView() {
        // 300 dp converted to pixels with the app resources.
        dialogWidth = DensityUtil.dpIntToPxRes(ResHelper.getResources2(), 300);
        if (speakerModel != null) {
            mTvAnchroName.setText(speakerModel.nick);
            ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), mImgAnchorCover, speakerModel.pUrl, speakerModel.pType);
        }
    }

    /**
     * Both values go in as Serializable; newInstance is the intended way to create the fragment,
     * since onCreateView reads the arguments.
     */
    public static AlvaDexGuideDialogFragment newInstance(SpeakerModel speakerModel, RoomCareGuideController.AlvaDexType alvaDexType) {
        AlvaDexGuideDialogFragment careFragment = new AlvaDexGuideDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_SPEAKER_MODEL, speakerModel);
        arguments.putSerializable(KEY_GAME_CARE_TYPE, alvaDexType);
        careFragment.setArguments(arguments);
        return careFragment;
    }

    public void bindCareTip(View view) {
        String txt = "";
        // With no type argument, alvaDexType stays null, the tip view is not touched, and
        // onViewClick treats the type as neither OFFICE_CARE nor SEND_GIFT.
        if (getArguments().getSerializable(KEY_GAME_CARE_TYPE) != null) {
            alvaDexType = (RoomCareGuideController.AlvaDexType) getArguments().getSerializable(KEY_GAME_CARE_TYPE);
            switch (alvaDexType) {
                case SEND_GIFT:
                    txt = ResHelper.getString4(R.string.txt_room_follow_anchor_gift);
                    break;
                case WATCH_DUA:
                    txt = ResHelper.getString4(R.string.txt_room_follow_anchor_normal);
                    break;
                case OFFICE_CARE:
                    // OFFICE_CARE prefers the tips carried on the enum constant and falls back to
                    // the office string when they are empty.
                    txt = StringUtils.isNotEmpty(alvaDexType.tips) ? alvaDexType.tips : ResHelper.getString4(R.string.txt_room_follow_anchor_office);
                    break;
                default:
                    txt = ResHelper.getString4(R.string.txt_room_follow_anchor_normal);
            }
            TextView textView = view.findViewById(R.id.tv_care_tip);
            textView.setText(txt);
        }
    }

    /**
     * Passed to the login screen when a logged-out user taps follow; it is null unless
     * setLoginCallback was called.
     */
    private SuccessCallback loginCallback;

    public void setLoginCallback(SuccessCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public AlvaDexGuideDialogFragment() {
        // Created in the constructor on the main looper, so delayed messages run on the UI thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == dismissMessageWhat) {
                    // Dismissing while allowing state loss lets the delayed dismiss run even after
                    // state has been saved.
                    dismissAllowingStateLoss();
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RelativeLayout.LayoutParams dialogLayoutParams = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
        // Landscape gives a centred panel dialogWidth px wide on a rounded white background.
        // Otherwise the panel is full width, pinned to the bottom, on a plain white background,
        // with the status bar set through ImmersionHelper.
        if (DeviceInfo.isLandscapeRotation(getActivity().getRequestedOrientation())) {
            dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            dialogLayoutParams.width = dialogWidth;
            dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            careBackGround.setBackgroundResource(R.drawable.bg_white_circle_rectangle);
            dialogLayout.setLayoutParams(dialogLayoutParams);
        } else {
            //设置展示在底部
            dialogLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            dialogLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogLayout.setLayoutParams(dialogLayoutParams);
            careBackGround.setBackgroundResource(R.color.color_ffffff);
            //设置沉浸式状态栏
            ImmersionHelper.setFragmentLightStatusBar(this, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so careGuideController is set before the later
        // lifecycle steps.
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // In landscape the dialog window's status bar is hidden as well.
        Dialog dialog = new SafeDialog(getActivity(), R.style.ShareDialog);
        if (DeviceInfo.isLandscapeOrientation2(getActivity())) {
            Window window = dialog.getWindow();
            if (window != null) {
                SystemUiUtils.hideStatusBar2(window);
            }
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_room_care_tip, container, false);
        ButterKnife.bind(this, root);
        EventBusRegisterUtil.register(this);
        // getArguments() is dereferenced without a check, so arguments must have been set, as
        // newInstance does.
        if (getArguments().getSerializable(KEY_SPEAKER_MODEL) != null) {
            speakerModel = (SpeakerModel) getArguments().getSerializable(KEY_SPEAKER_MODEL);
        }
        bindCareTip(root);
        // Tapping outside the panel dismisses the dialog. Making dialogLayout clickable below
        // makes the panel consume its own taps, so they don't reach root.
        root.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        dialogLayout.setClickable(true);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending delayed dismiss so it cannot fire after the view is gone.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowResult event) {
        // A success for this room's anchor shows the followed state and dismisses after 1000 ms. A
        // failure, or a result for another uid, dismisses at once.
        if (event.isSuccess() && getRoomAnchorId() == event.uid) {
            mTvBtnCare.setText("已关注");
            mTvBtnCare.setEnabled(false);
            mTvBtnCare.setBackgroundResource(R.drawable.bg_d9d9d9_stroke);
            handler.sendEmptyMessageDelayed(dismissMessageWhat, 1000L);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @OnClick({5630})
    public void onViewClick(View view) {
        // Only the follow button id acts; any other view routed here is ignored.
        if (view.getId() == R.id.btn_care_guide) {
            if (UserConfig.isTcpLogin()) {
                // speakerModel's uid is parsed here, so speakerModel must have been set from the
                // arguments.
                UserInfoHelper.followUserWithPosition(StringUtils.parseInt(speakerModel.uid), 1, "mob-room-stay");

                // Only OFFICE_CARE sets the controller's pendingCareResult.
                if (alvaDexType == RoomCareGuideController.AlvaDexType.OFFICE_CARE && careGuideController != null) {
                    careGuideController.pendingCareResult = true;
                }

                // SEND_GIFT reports through the controller's gift report; every other type, null
                // included, sends clk_mob_52_32 with status 1.
                if (alvaDexType == RoomCareGuideController.AlvaDexType.SEND_GIFT) {
                    RoomCareGuideController.reportGiftCareClick(1);
                } else {
                    JsonInfoBuilder jsonInfoBuilder = new JsonInfoBuilder();
                    String statusJson = jsonInfoBuilder.put("status", 1).toJson();
                    BusinessUtil.reportClickEvent(AppContext2.getContext(), "clk_mob_52_32", statusJson, "N7121_164441");
                }

            } else if (getActivity() != null) {
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    // loginCallback is passed on as it was set, possibly null.
                    accountManager.showRoomLoginFragment(getActivity(), loginCallback, "mob_room_follow_guide");
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent window background means only the panel's own backgrounds show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs before onActivityCreated, which needs the dialogWidth set here.
        updateSpeakerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        // Logout always closes the dialog.
        dismissAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CareEvent event) {
        // An anchor viewing their own room gets no followed state.
        if (ChannelDataController.getInstance().getSessionManager().isSelfAnchor()) {
            return;
        }
        // Checks the stored follow state for the room anchor rather than the event's contents, so
        // any CareEvent triggers the check.
        if (FollowConfig.hasFollow(getRoomAnchorId())) {
            mTvBtnCare.setText("已关注");
            mTvBtnCare.setEnabled(false);
            mTvBtnCare.setBackgroundResource(R.drawable.bg_d9d9d9_stroke);
            handler.sendEmptyMessageDelayed(dismissMessageWhat, 1000L);
        }
    }

}
