package com.netease.cc.zenvario.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.main.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the teen-mode dialogs: a centred popup that an outside tap does not close, dismissed on
 * logout. Subclasses register with the event bus themselves, which also registers onEvent here.
 */
public class ZenvaRioBaseDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.ZenvaRioPopDialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissAllowingStateLoss();
    }
}
