/*
 * Shows a bottom dialog with the user's current seat border and the next tier side by side in a
 * horizontal scroll view. `onViewCreated` reads the model from the arguments, binds views, draws
 * them through `setupLayout`, registers for events and requests fresh data. The reply arrives as a
 * background event, is posted to the main-thread handler and replaces the model in
 * `onSeatInfoUpdated`. That method starts a once-per-second countdown driven by the same handler.
 * Scrolling snaps to either end and fades the info panel between current-seat and next-seat
 * content. `onDestroyView` unregisters from the event bus and clears every pending handler
 * message.
 */
package com.netease.cc.solnenia.link;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.common.TimeUtils;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.tcp.SolneNiaRequests;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import room.controller.RoomPanelController;
import ui.immersion.ImmersionHelper;
import user.session.UserDataManager;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.link.view.SeatInfoHorizontalScrollView;
import com.netease.cc.solnenia.model.SolneNiaSeatInfoModel;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.SID42003Event;
import com.netease.cc.common.tcp.event.SID512Event;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 音频房座驾详情
 */
public class SolneNiaSeatInfoDialogFragment extends DialogFragment {

    /**
     * What-code of the countdown tick message, checked in the handler callback.
     */
    private static final int MSG_COUNTDOWN = 1;

    /**
     * Static accessor that the handler callback uses to reach the model.
     */
    public static SolneNiaSeatInfoModel getSeatInfo(SolneNiaSeatInfoDialogFragment fragment) {
        return fragment.seatInfo;
    }

    /**
     * Static hook that the handler callback uses to redraw the time and schedule the next tick.
     */
    public static void refreshExpireTime(SolneNiaSeatInfoDialogFragment fragment) {
        fragment.updateCountdown();
    }

    /**
     * Comes from the arguments and is replaced by server replies; while it is null, most update
     * methods return early.
     */
    private SolneNiaSeatInfoModel seatInfo;

    private RelativeLayout         curSeatLayout;
    private RelativeLayout         higherSeatLayout;
    private View                   infoLayout;
    private SeatInfoHorizontalScrollView seatScrollView;
    private CCSVGAImageView        curSeatSvga;
    private ImageView              curUserPortrait;  // 使用者头像
    private CCSVGAImageView        higherSeatSvga;
    private ImageView              higherUserPortrait;
    private TextView               seatNameView;
    private TextView               expireTimeView;
    private TextView               progressTextView;
    private ProgressBar            progressBar;
    private TextView               wearingView;
    private TextView               fetchSeatView;
    private TextView               activityDescView; // 活动描述

    /**
     * Each tick decrements `remaining_time` by one and calls `updateCountdown`, which schedules
     * the next tick. Starting at 2, the ticks give 1 and then 0; the third tick finds 0, skips the
     * refresh and so ends the chain.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                if (getSeatInfo(SolneNiaSeatInfoDialogFragment.this) != null && getSeatInfo(SolneNiaSeatInfoDialogFragment.this).remaining_time > 0) {
                    getSeatInfo(SolneNiaSeatInfoDialogFragment.this).remaining_time--;
                    SolneNiaSeatInfoDialogFragment.refreshExpireTime(SolneNiaSeatInfoDialogFragment.this);
                }
                return true;
            }
            return false;
        }
    });

    private void setupLayout() {
        // The margin centres one 120dp seat on the screen's smaller side. For example, a 1080px
        // side with 120dp = 360px gives (1080 - 360) / 2 = 360px.
        int horizontalPadding = (ResHelper.getScreenSmallerSide() - DensityUtil.dpToPxApp(120.f)) / 2;

        // The current seat gets a left margin and the higher seat a right margin, so either can be
        // scrolled to the centre.
        LinearLayout.LayoutParams currentSeatLP = (LinearLayout.LayoutParams) curSeatLayout.getLayoutParams();
        currentSeatLP.leftMargin = horizontalPadding;
        curSeatLayout.setLayoutParams(currentSeatLP);

        LinearLayout.LayoutParams higherSeatLP = (LinearLayout.LayoutParams) higherSeatLayout.getLayoutParams();
        higherSeatLP.rightMargin = horizontalPadding;
        higherSeatLayout.setLayoutParams(higherSeatLP);



        curSeatLayout.setOnClickListener(v -> scrollToStart(v));
        higherSeatLayout.setOnClickListener(v -> scrollToHigherSeat(v));
        fetchSeatView.setOnClickListener(v -> onFetchSeatClick(v));

        // First draw uses the model from the arguments, before any server reply.
        updateSeatViews();
    }

    private void scrollToStart(View v) {
        seatScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Scrolls so the higher seat's left edge lines up with the start of the scroll view.
     */
    private void scrollToHigherSeat(View v) {
        int x = higherSeatLayout.getLeft();
        seatScrollView.smoothScrollTo(x, 0);
    }

    /**
     * A logged-in user triggers `updateCount(0, recommend_saleid, 1)` on the room panel
     * controller; a logged-out user is shown the login fragment instead.
     */
    private void onFetchSeatClick(View v) {
        if (UserConfig.isTcpLogin()) {
            RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
            if (controller != null && seatInfo != null) {
                controller.updateCount(0, seatInfo.recommend_saleid, 1);
            }
        } else {
            AccountManager loginService = ServiceRegistry.getService(AccountManager.class);
            if (loginService != null) {
                loginService.showRoomLoginFragment(getActivity(), "");
            }
        }
    }

    /**
     * Replies for any uid other than the shown user are ignored. A live seat replaces the model
     * but keeps the old `pUrl`, so portraits still load. An expired reply (`ring_id` -1) only
     * flags the existing model. The countdown chain starts only from this method.
     */
    private void onSeatInfoUpdated(JSONObject data) {
        if (seatInfo != null && data.optInt("uid") == seatInfo.uid) {
            SolneNiaSeatInfoModel aSeatInfo = JsonModel.parseObject(data, SolneNiaSeatInfoModel.class);
            if (aSeatInfo.ring_id != -1) {
                aSeatInfo.pUrl = seatInfo.pUrl;
                seatInfo = aSeatInfo;
            } else {
                seatInfo.ring_id = -1; // 座驾已过期
            }

            updateSeatViews();
            updateCountdown();
        }
    }

    /**
     * Returns false so the scroll view still handles the touch. On release, `snapScroll` is posted
     * 10ms later through `messageHandler`, so `onDestroyView` also cancels a pending snap.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            messageHandler.postDelayed(() -> snapScroll(), 10);
        }
        return false;
    }

    /**
     * Stores the model under "data", the key `onViewCreated` reads back.
     */
    public static SolneNiaSeatInfoDialogFragment newInstance(SolneNiaSeatInfoModel seat) {
        SolneNiaSeatInfoDialogFragment fragment = new SolneNiaSeatInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", seat);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The threshold is half of 120dp. At 360px per seat it is 180, so scrollX 100 returns to 0 and
     * scrollX 200 moves to the higher seat, but only if that seat is visible.
     */
    private void snapScroll() {
        int scrollX = seatScrollView.getScrollX();
        if (scrollX < DensityUtil.dpToPxApp(120.0f) / 2) { // 如果滚过多半，直接自动滚动至另外一端
            seatScrollView.smoothScrollTo(0, 0);
        } else {
            if (higherSeatLayout.getVisibility() == View.VISIBLE) {
                int childX = higherSeatLayout.getLeft();
                seatScrollView.smoothScrollTo(childX, 0);
            }
        }
    }

    /**
     * Shows the formatted remaining time for a live seat, or the expired text when `ring_id` is
     * -1. Either way it reschedules a tick.
     */
    private void updateCountdown() {
        if (seatInfo == null) {
            return;
        }

        if (seatInfo.ring_id != -1) {
            // 有座驾
            expireTimeView.setText(TimeUtils.formatDuration(seatInfo.remaining_time));
        } else {
            // 没座驾
            expireTimeView.setText(ResHelper.getString4(R.string.text_voice_link_seat_border_expired));
        }

        // Removing first keeps at most one tick pending, even when both a server update and a tick
        // call this method.
        messageHandler.removeMessages(MSG_COUNTDOWN);
        messageHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
    }

    /**
     * A live seat fills both seats and the progress, then lets `updateSeatPanel` decide
     * visibility. With no seat, only the fetch button remains and the scroll returns to the start.
     */
    private void updateSeatViews() {
        if (seatInfo == null) {
            return;
        }

        if (seatInfo.ring_id != -1) { // 当前座驾
            ImgLoadUtils.displayWithDefaultPlaceholder(seatInfo.pUrl, curUserPortrait);

            if (StringUtils.isNotEmpty(seatInfo.ring_image_svga)) {
                curSeatSvga.setSvgaUrl(seatInfo.ring_image_svga);
                curSeatSvga.setLoops(-1);
                curSeatSvga.startAnimation();
            } else {
                curSeatSvga.stopAnimation();
                ImgLoadUtils.displayWithDefaultPlaceholder(seatInfo.ring_image, curSeatSvga);
            }

            // 下一座驾
            ImgLoadUtils.displayWithDefaultPlaceholder(seatInfo.pUrl, higherUserPortrait);

            if (seatInfo.next_ring_info != null && StringUtils.isNotEmpty(seatInfo.next_ring_info.ring_image_svga)) {
                higherSeatSvga.setSvgaUrl(seatInfo.next_ring_info.ring_image_svga);
                higherSeatSvga.setLoops(-1);
                higherSeatSvga.startAnimation();
            } else if (seatInfo.next_ring_info != null && StringUtils.isNotEmpty(seatInfo.next_ring_info.ring_image)) {
                higherSeatSvga.stopAnimation();
                ImgLoadUtils.displayWithDefaultPlaceholder(seatInfo.next_ring_info.ring_image, higherSeatSvga);
            }

            // 已经消费
            progressBar.setMax(seatInfo.next_need_cost);
            progressBar.setProgress(seatInfo.already_cost);
            progressTextView.setText(ResHelper.getString4(R.string.txt_words_max, seatInfo.already_cost, seatInfo.next_need_cost));

            // 确定当前状态
            updateSeatPanel();
        } else {
            // 没座驾
            String aBtnText = ResHelper.getString4(UserDataManager.isCurrentUser(seatInfo.uid) ? R.string.text_voice_link_seat_border_fetch_for_me : R.string.text_voice_link_seat_border_fetch_for_him);
            fetchSeatView.setText(aBtnText);
            fetchSeatView.setVisibility(View.VISIBLE);

            higherSeatLayout.setVisibility(View.GONE);
            seatScrollView.smoothScrollTo(0, 0);

            progressBar.setVisibility(View.GONE);
            progressTextView.setVisibility(View.GONE);
            wearingView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every scroll change and after `updateSeatViews`. With no next tier it shows the
     * top-tier panel. Otherwise the info alpha falls to 0 at the halfway point and rises again. At
     * a 180px threshold, scrollX 90 gives 0.5, 180 gives 0, and 360 gives 1.0.
     */
    private void updateSeatPanel() {
        if (seatInfo == null || seatInfo.ring_id == -1) {
            return;
        }

        activityDescView.setVisibility(View.GONE);
        // A missing next tier or an empty next image counts as the top tier. Here `ring_type` 1
        // shows the acquire description; any other type shows the extend button.
        if (seatInfo.next_ring_info == null || StringUtils.isEmpty(seatInfo.next_ring_info.ring_image)) {
            // 最高级別
            higherSeatLayout.setVisibility(View.GONE);
            seatScrollView.smoothScrollTo(0, 0);

            progressBar.setVisibility(View.GONE);
            progressTextView.setVisibility(View.GONE);
            wearingView.setVisibility(View.GONE);
            expireTimeView.setVisibility(View.VISIBLE);
            seatNameView.setText(seatInfo.name);
            if (seatInfo.ring_type == 1) {
                fetchSeatView.setVisibility(View.GONE);
                activityDescView.setVisibility(View.VISIBLE);
                activityDescView.setText(seatInfo.acquire_description);
            } else {
                fetchSeatView.setVisibility(View.VISIBLE);
                String aBtnText = ResHelper.getString4(UserDataManager.isCurrentUser(seatInfo.uid) ? R.string.text_voice_link_seat_border_delay_for_me : R.string.text_voice_link_seat_border_delay_for_him);
                fetchSeatView.setText(aBtnText);
            }
        } else {
            int scrollX = seatScrollView.getScrollX();
            if (scrollX < DensityUtil.dpToPxApp(120.f) / 2) {
                // 当前座驾
                float alpha = (1.0f - scrollX / (DensityUtil.dpToPxApp(120.f) / 2.f));
                infoLayout.setAlpha(alpha);
                // Visibility is checked before setting, because this runs on every scroll step.
                if (progressTextView.getVisibility() != View.GONE) {
                    progressTextView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }

                if (fetchSeatView.getVisibility() != View.GONE) {
                    fetchSeatView.setVisibility(View.GONE);
                }

                if (wearingView.getVisibility() != View.VISIBLE) {
                    wearingView.setVisibility(View.VISIBLE);
                }

                if (expireTimeView.getVisibility() != View.VISIBLE) {
                    expireTimeView.setVisibility(View.VISIBLE);
                }
                seatNameView.setText(seatInfo.name);
            } else {
                // 下一座驾
                float alpha = (scrollX / (DensityUtil.dpToPxApp(120.f) / 2.f) - 1.0f);
                infoLayout.setAlpha(alpha);
                if (progressTextView.getVisibility() != View.VISIBLE) {
                    progressTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                if (fetchSeatView.getVisibility() != View.VISIBLE) {
                    fetchSeatView.setVisibility(View.VISIBLE);
                }

                String aBtnText = ResHelper.getString4(UserDataManager.isCurrentUser(seatInfo.uid) ? R.string.text_voice_link_seat_border_fetch_for_me : R.string.text_voice_link_seat_border_fetch_for_him);
                fetchSeatView.setText(aBtnText);

                if (wearingView.getVisibility() != View.GONE) {
                    wearingView.setVisibility(View.GONE);
                }

                if (expireTimeView.getVisibility() != View.GONE) {
                    expireTimeView.setVisibility(View.GONE);
                }
                seatNameView.setText(seatInfo.next_ring_info.name);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentShareDialog);

        // Fixed content height of 76 + 207 dp plus the navigation bar height, so the
        // bottom-aligned content clears the bar.
        int dialogHeight = DensityUtil.dpIntToPxRes(getResources(), 76 + 207);
        dialogHeight += DeviceInfo.getNavigationBarHeight(getActivity());
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        }

        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_audio_hall_live_seat_info_dialog, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
        // A null token clears all pending countdown ticks and snap posts, so none touch views
        // after destruction.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread and closes the dialog when cid 33 arrives with result 0; other
     * results and cids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SID512Event event) {
        switch (event.cid) {
            case 33:
                if(event.result == 0) {
                    dismissAllowingStateLoss();
                }
                break;
            default:
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments `seatInfo` stays null, so the views stay undrawn and no request is
        // sent.
        if (getArguments() != null) {
            this.seatInfo = (SolneNiaSeatInfoModel) getArguments().getSerializable("data");
        }

        curSeatLayout = view.findViewById(R.id.layout_cur_seat_border);
        higherSeatLayout = view.findViewById(R.id.layout_higher_seat_border);
        infoLayout = view.findViewById(R.id.layout_info);
        seatScrollView = view.findViewById(R.id.scroll_seat_border);
        curSeatSvga = view.findViewById(R.id.iv_cur_seat_border);
        curUserPortrait = view.findViewById(R.id.iv_cur_user_portrait);
        higherSeatSvga = view.findViewById(R.id.iv_higher_seat_border);
        higherUserPortrait = view.findViewById(R.id.iv_higher_user_portrait);
        seatNameView = view.findViewById(R.id.tv_seat_name);
        expireTimeView = view.findViewById(R.id.tv_time_expire);
        progressTextView = view.findViewById(R.id.tv_progressbar);
        progressBar = view.findViewById(R.id.progress_bar);
        wearingView = view.findViewById(R.id.tv_wearing);
        fetchSeatView = view.findViewById(R.id.tv_fetch_seat);
        activityDescView = view.findViewById(R.id.tv_activity_desc);

        ImmersionHelper.setFragmentLightStatusBar(this, false);

        // Must follow the `findViewById` calls, because `setupLayout` and `updateSeatViews` use
        // those fields.
        setupLayout();

        EventBusRegisterUtil.register(this);

        seatScrollView.setOnTouchListener((v, event) -> onScrollTouch(v, event));
        // Every scroll change recalculates panel alpha and visibility.
        seatScrollView.setScrollChangeListener(() -> updateSeatPanel());

        if (seatInfo != null) {
            // The reply comes back as a `SID42003Event` with cid 1.
            SolneNiaRequests.requestVoiceRoomUserSeatInfo(seatInfo.uid);
        }
    }

    /**
     * Delivered on a background thread, so the parsed data is posted to the main-thread handler
     * before any view is touched; a reply without success data is dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID42003Event event) {
        switch (event.cid) {
            case 1: {
                JSONObject data = event.optSuccData();
                if (data == null) {
                    return;
                }
                messageHandler.post(() -> onSeatInfoUpdated(data));
                break;
            }
            default:
                break;
        }
    }
}
