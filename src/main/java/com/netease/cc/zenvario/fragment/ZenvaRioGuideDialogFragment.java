/*
 * Shows a centered guide dialog on the current top activity. The text and buttons are chosen once,
 * when the view is created, from the controller's isCcAddedEnabled flag. Each button click either
 * sends a click statistic and closes the dialog, opens the forgot-password dialog through the
 * helper, or closes the dialog and starts the controller's timer. The fragment is registered on
 * EventBus from onCreate to onDestroy, so a logout event closes it. The helper is created in
 * onViewCreated, and its dialog is closed in onDestroyView.
 */
package com.netease.cc.zenvario.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.zenvario.ZenvaRioController;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.main.R;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import dialog.DialogHelper;

import zenvario.ui.ForgotPasswordDialogHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.stats2.ClickEventJsonBuilder;

import app.log3.TrackingIds;

public class ZenvaRioGuideDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "ZenvaRioGuideDialogFragment";

    /**
     * Both sizes are converted from dp (300 by 337) to pixels once, when the class is initialized,
     * using the application context rather than any activity.
     */
    private static final int DIALOG_WIDTH = DensityUtil.dpToPx(AppContext2.getContext(), 300.0F);
    private static final int DIALOG_HEIGHT = DensityUtil.dpToPx(AppContext2.getContext(), 337.0F);

    /**
     * Stays null until onViewCreated runs, so the click path and the view-teardown path both check
     * for null before using it.
     */
    private ForgotPasswordDialogHelper helper;

    /**
     * Does nothing when the top activity is not a FragmentActivity, which includes a null
     * activity, because instanceof is false for null.
     */
    public static void show() {
        Activity activity = AppContext2.getTopActivity();
        if (activity instanceof FragmentActivity) {
            DialogHelper.showDialog((FragmentActivity) activity,
                    ((FragmentActivity) activity).getSupportFragmentManager(),
                    new ZenvaRioGuideDialogFragment(),
                    "ZenvaRioGuideDialogFragment");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button reports the click before dismissing; dismissAllowingStateLoss lets the
        // dismiss go through even after the activity has saved its state.
        if (id == R.id.btn_close) {
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_28_2")
                    .addEventClassify("弹窗", "青少年引导弹窗", "点击")
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
            dismissAllowingStateLoss();
        } else if (id == R.id.btn_ignore) {
            // The flag is read again at click time rather than taken from onViewCreated. When it
            // is true, the guide stays open and the forgot-password dialog opens on top of it.
            if (ZenvaRioController.getInstance().isCcAddedEnabled()) {
                if (helper != null) {
                    helper.showForgotPasswordDialog(getActivity());
                }
            } else {
                // Sends the same event id and classification as the close button, then closes the
                // dialog.
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_2_28_2")
                        .addEventClassify("弹窗", "青少年引导弹窗", "点击")
                        .addLogFrom(TrackingIds.join("N22117", "280027"))
                        .send();
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.btn_settings) {
            // Closes the dialog, then starts the controller's timer, then reports the click under
            // a different event id from the close and ignore paths.
            dismissAllowingStateLoss();
            ZenvaRioController.getInstance().startTimer();
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_2_28_3")
                    .addEventClassify("弹窗", "青少年引导弹窗", "点击")
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the logout subscriber alive for
        // the fragment's whole lifetime, not only while its view exists.
        EventBusRegisterUtil.register(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog at a fixed pixel size with the custom style, centered on screen; a
        // touch outside the dialog does not cancel it.
        return new com.netease.cc.common.ui.DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(DIALOG_WIDTH)
                .setHeight(DIALOG_HEIGHT)
                .setStyle(R.style.ZenvaRioPopDialog)
                .setGravity(Gravity.CENTER)
                .setCancelOnTouchOutside(false)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_anti_addiction_guide_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Closes any dialog the helper opened before this view is torn down, so that dialog does
        // not outlive the guide.
        if (helper != null) {
            helper.dismissDialog();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ZenvaRioController controller = ZenvaRioController.getInstance();
        boolean isCCAdded = controller.isCcAddedEnabled();
        View closeBtn = view.findViewById(R.id.btn_close);
        // Each view is looked up and null-checked on its own, so a layout without one of these ids
        // still binds the others.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }

        TextView ignoreTipBtn = view.findViewById(R.id.btn_ignore);
        if (ignoreTipBtn != null) {
            ignoreTipBtn.setOnClickListener(this);
            ignoreTipBtn.setText(isCCAdded ? R.string.text_anti_addiction_verification : R.string.text_i_know);
        }

        TextView tvContent = view.findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(isCCAdded ? R.string.text_anti_addiction_cc_added_tips : R.string.text_anti_addiction_guide_dialog);
        }

        View settingsBtn = view.findViewById(R.id.btn_settings);
        if (settingsBtn != null) {
            settingsBtn.setOnClickListener(this);
            settingsBtn.setVisibility(isCCAdded ? View.GONE : View.VISIBLE);
        }

        // The helper is created last, so it exists only after the view has been set up.
        helper = new ForgotPasswordDialogHelper();
    }
}
