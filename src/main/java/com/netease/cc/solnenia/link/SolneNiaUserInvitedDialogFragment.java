/*
 * Shows an invitation dialog for one user. show() stores the model in the fragment arguments, and
 * onViewCreated finds the views, reads the model back and fills in the nick and avatar. Agreeing
 * passes the uid to SolneNiaInviteController.inviteUserOnSeat, and rejecting sends
 * answerInviteFromHost with 0. Both paths then dismiss the dialog. updateModel swaps the model and
 * binds again. The back key is consumed, so only the two buttons close the dialog.
 */
package com.netease.cc.solnenia.link;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.tcp.SolneNiaRequests;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.model.SolneNiaUserInvitedModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.StringUtils;


import app.solnenia.invite.SolneNiaInviteController;

public class SolneNiaUserInvitedDialogFragment extends BaseDialogFragment {

    /**
     * The Bundle key that show() writes and readArguments reads.
     */
    private static final String ARG_MODEL = "tag_model";

    private CircleImageView userIconView;
    private TextView nickView;

    private SolneNiaUserInvitedModel model;

    /**
     * 读取传递参数
     */
    private void readArguments() {
        // Relies on the arguments set by show(), with the model stored under ARG_MODEL.
        Bundle arguments = getArguments();
        model = (SolneNiaUserInvitedModel) arguments.getSerializable(ARG_MODEL);
        bindData();
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        userIconView = view.findViewById(R.id.user_iv);
        nickView = view.findViewById(R.id.nick_tv);

        TextView agreeView = view.findViewById(R.id.agree_tv);
        TextView rejectView = view.findViewById(R.id.reject_tv);

        agreeView.setOnClickListener(this::onAgreeClick);
        rejectView.setOnClickListener(this::onRejectClick);
    }

    /**
     * 同意邀请
     */
    private void onAgreeClick(View v) {
        // When no invite controller instance exists, nothing is sent, but the dialog is still
        // dismissed.
        SolneNiaInviteController controller = SolneNiaInviteController.getInstance();
        if (controller != null) {
            controller.inviteUserOnSeat(model.uid);
        }

        dismissDialog();
    }

    /**
     * 拒绝邀请
     */
    private void onRejectClick(View v) {
        // Answers the inviting uid with 0 on the reject path.
        SolneNiaRequests.answerInviteFromHost(model.uid, 0);

        dismissDialog();
    }

    /**
     * 提供静态方法显示对话框
     */
    public static void show(FragmentActivity activity, FragmentManager fragmentManager, SolneNiaUserInvitedModel model) {
        SolneNiaUserInvitedDialogFragment fragment = new SolneNiaUserInvitedDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        fragment.setArguments(args);
        dialog.DialogHelper.show(activity, fragmentManager, fragment);
    }

    /**
     * Does nothing when the model is null. An empty nick or avatar URL leaves that view as it was.
     * It writes to the views found by initViews, so updateModel should only be called after
     * onViewCreated.
     */
    private void bindData() {
        if (model == null) {
            return;
        }

        if (StringUtils.isNotEmpty(model.nick)) {
            nickView.setText(model.nick);
        }

        if (StringUtils.isNotEmpty(model.purl)) {
            ImgLoadUtils.displayWithDefaultPlaceholder(model.purl, userIconView);
        }
    }

    /**
     * Dismisses with state loss allowed, so a call after the activity saved its state does not
     * throw. It only acts when DialogHelper reports the fragment as active.
     */
    public void dismissDialog() {
        if (dialog.DialogHelper.isFragmentActive(this)) {
            dismissAllowingStateLoss();
        }
    }

    public void updateModel(SolneNiaUserInvitedModel model) {
        this.model = model;

        bindData();
    }

    /*********************************************************************
     * 对话框需复写的方法
     ********************************************************************/

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the status-bar check as the navigation bar inset and copies the activity's
        // requested orientation, so the dialog follows the host screen.
        boolean navigationBarInset = DeviceInfo.hasStatusBar(getActivity());
        int orientation = getActivity().getRequestedOrientation();
        Dialog dialog = new DialogHelper.Builder()
                .setStyle(R.style.DialogDimEnable)
                .setActivity(getActivity())
                .setOrientation(orientation)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setNavigationBarInset(navigationBarInset)
                .setCustomDialog()
                .create();
        // Consumes back-key events, so the back button does not close the dialog.
        dialog.setOnKeyListener(SolneNiaUserInvitedDialogFragment::isBackKey);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_hall_user_invited_dialog, container, false);
    }

    /**
     * initViews must run before readArguments, because readArguments calls bindData, which writes
     * to the views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化控件
        initViews(view);
        //读取传递参数
        readArguments();
    }

    /**
     * Returns true for the back key on both key down and key up, which consumes it. Other keys go
     * on to the default handling.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
