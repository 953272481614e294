/*
 * Shows a bottom-anchored, dimmed dialog that asks the user to bind a phone. showDialog hands a
 * new instance to DialogHelper. onCreateDialog pins the window to the bottom at full width and a
 * fixed height. onViewCreated routes both buttons to onClick, which always dismisses the dialog;
 * the bind button first starts the activity that Router resolves by class name.
 */
package com.netease.cc.solnenia.plugin.invitation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.solnenia.R;
import com.netease.cc.base.BaseDialogFragment;

import app.util6.ResHelper;
import dialog.DialogHelper;
import app.dialog2.SafeDialog;
import login.tcp2.Router;

public class SolneNiaBindPhoneDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static void showDialog(FragmentActivity activity, FragmentManager manager) {
        SolneNiaBindPhoneDialogFragment d = new SolneNiaBindPhoneDialogFragment();
        // Display goes through DialogHelper rather than calling show on the fragment directly.
        DialogHelper.show(activity, manager, d);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btn_bind) {
            // The bind activity is started before dismissing, while getActivity still returns the
            // host.
            Router.createForClassName(getActivity(), "BindPhoneActivity").start();
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Tapping outside the dialog or pressing either button closes it; neither path reports a
        // result back to the caller.
        Dialog d = new SafeDialog(getActivity(), R.style.DialogDimEnable);
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.BOTTOM;
            // A width of -1 is the platform's match-parent value, so the dialog spans the screen,
            // and its height comes from a dimension resource.
            window.setLayout(-1, ResHelper.getDimensionPixelSize2(R.dimen.height_audio_hall_bind_phone_dialog));
        }
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_hall_bind_phone_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View cancelBtn = view.findViewById(R.id.btn_cancel);
        // The cancel button starts in the selected state, so the layout can style it differently
        // from the bind button.
        cancelBtn.setSelected(true);
        cancelBtn.setOnClickListener(this);
        view.findViewById(R.id.btn_bind).setOnClickListener(this);
    }
}
