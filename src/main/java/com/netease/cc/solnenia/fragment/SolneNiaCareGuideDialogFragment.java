/*
 * Shows a care-guide dialog built from a CareGuideModel passed through the fragment arguments: a
 * tip, a nickname and a cover image. ButterKnife binds the views in onCreateView. onViewCreated
 * then reads the model, fills the views and, for a positive showDuration, schedules an
 * auto-dismiss on a main-looper Handler. The dialog closes on a tap on the root view, on the
 * confirm button (which first notifies the listener), on a LoginOutEvent, or when that timer
 * fires. Pending handler messages and the event-bus registration are both cleared in
 * onDestroyView.
 */
package com.netease.cc.solnenia.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog2.SafeDialog;
import app.ui.common.DebouncedOnClickListener;
import ui.immersion.ImmersionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.model.CareGuideModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SolneNiaCareGuideDialogFragment extends BaseDialogFragment {
    /**
     * Bundle key under which newInstance stores the model and onViewCreated reads it back.
     */
    private static final String MODEL_ARG_KEY = "care_guide_model";
    /**
     * Message code for the delayed auto-dismiss; handleDismissMessage ignores any other code.
     */
    private static final int DISMISS_WHAT = 1;

    @BindView(R.id.img_anchor_cover)
    public ImageView mImgAnchorCover;

    @BindView(R.id.tv_anchor_name)
    public TextView mTvAnchroName;

    @BindView(R.id.btn_care_guide)
    public TextView mTvBtnCare;

    @BindView(R.id.layout_game_care_tip)
    public View careBackGround;

    @BindView(R.id.layout_dialog)
    public View dialogLayout;

    @BindView(R.id.tv_care_tip)
    public TextView careTipTv;

    private CareGuideModel careModel;
    private CareGuideClickListener clickListener;

    /**
     * Bound to the main looper so the dismiss runs on the UI thread; onDestroyView removes its
     * pending messages so the timer cannot fire after the view is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this::handleDismissMessage);

    /**
     * Needs careModel set and the views bound; onViewCreated calls it only after both hold.
     */
    private void bindCareInfo() {
        careTipTv.setText(careModel.tip);
        mTvAnchroName.setText(careModel.nick);
        ImgLoadUtils.displayWithDefaultPlaceholder(careModel.headUrl, mImgAnchorCover);
    }

    /**
     * Returns true for every message, so the Handler never falls through to its own handleMessage.
     */
    private boolean handleDismissMessage(@NonNull Message msg) {
        if (msg.what == DISMISS_WHAT) {
            dismissAllowingStateLoss();
        }
        return true;
    }

    /**
     * The model goes into the arguments Bundle as a Serializable so it is available again if the
     * fragment is recreated.
     */
    public static SolneNiaCareGuideDialogFragment newInstance(CareGuideModel model) {
        final SolneNiaCareGuideDialogFragment dialog = new SolneNiaCareGuideDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(MODEL_ARG_KEY, model);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener lives only in this field, not in the arguments, so after recreation it is null
     * until set again and the confirm button then just dismisses.
     */
    public void setClickListener(CareGuideClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImmersionHelper.setFragmentLightStatusBar(this, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceBundle) {
        return new SafeDialog(getActivity(), R.style.ShareDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_audio_hall_room_care_tip, container, false);
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so logout events are received only
        // while a view exists.
        EventBusRegisterUtil.register(this);
        v.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // A clickable dialogLayout consumes taps inside the card, so only taps outside it reach
        // the root listener that dismisses.
        dialogLayout.setClickable(true);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending message, including the scheduled auto-dismiss.
        handler.removeCallbacksAndMessages(null);
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.btn_care_guide})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_care_guide) {
            if (clickListener != null) {
                // careModel is null here when the arguments held no model, and the listener
                // receives it as is.
                clickListener.onConfirm(careModel);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the inflated layout visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Without arguments the views keep their layout defaults and no timer is set.
        if (getArguments() == null) {
            return;

        }

        // instanceof is also false for a missing entry, so a null model never reaches
        // bindCareInfo.
        if (getArguments().getSerializable(MODEL_ARG_KEY) instanceof CareGuideModel) {
            careModel = (CareGuideModel)getArguments().getSerializable(MODEL_ARG_KEY);
            bindCareInfo();
            // The value is a delay in milliseconds: 3000 closes the dialog three seconds later,
            // while 0 or a negative value leaves it open until the user or a logout closes it.
            int showDuration = careModel.showDuration;
            if (showDuration > 0) {
                handler.sendEmptyMessageDelayed(DISMISS_WHAT, showDuration);
            }
        }
    }

    public interface CareGuideClickListener {
        void onConfirm(CareGuideModel careGuideModel);
    }
}
