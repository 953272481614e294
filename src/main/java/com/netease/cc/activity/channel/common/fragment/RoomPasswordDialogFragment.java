/*
 * Full-screen dialog that asks for a four-character room password. Each change restyles the input
 * boxes. A full four-character entry is hashed with MD5 and sent as the join token in a new
 * enter-channel request. The enter-room reply arrives over EventBus and either dismisses the
 * dialog or clears the boxes with a wrong-password toast. The back key and outside touches cannot
 * dismiss it; the close button dismisses it and closes the activity and floating window.
 */
package com.netease.cc.activity.channel.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.R;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;
import com.netease.cc.util.dialog.dialog.FullScreenDialogFragment;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.Md5Util;
import com.netease.cc.widget.InputBoxLayout;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.room.exit.RoomExitManager;

import ui.immersion.ImmersionHelper;

public class RoomPasswordDialogFragment extends FullScreenDialogFragment {

    private InputBoxLayout inputBox;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.RoomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so replies arrive for the whole fragment
        // lifetime.
        EventBusRegisterUtil.register(this);
        return inflater.inflate(R.layout.dialog_room_password_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterRoomCallBackEvent event) {
        // Timed-out replies are ignored; result defaults to -1 when absent, and codes other than 0
        // and 770 change nothing.
        if (!event.timeout) {
            int result = event.data.mJsonData.optInt("result", -1);
            if (result == 0) {
                dismissAllowingStateLoss();
            } else if (result == 770) {
                if (inputBox != null) inputBox.clear();
                ToastUtil.showToast(getContext(), R.string.login_error_code_password_wrong, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionHelper.setFragmentLightStatusBar(this, false);
        RoomPasswordDialogFragment fragment = this;
        inputBox = view.findViewById(R.id.ibl_password);
        // Fires on each change to the boxes, with whether all are filled and the current text.
        inputBox.setOnBoxListener((isFull, contents) -> fragment.onPasswordInput(isFull, contents));
        EditText box = inputBox.getBox(0);
        if (box != null) {
            box.requestFocus();
            // Posting defers showing the keyboard until the focused box has been laid out.
            box.post(() -> showKeyboardFor(box));
        }

        view.findViewById(R.id.iv_close).setOnClickListener(closeView -> fragment.onCloseClicked(closeView));
        // Returning true for the back key consumes it, so back never dismisses; other keys pass
        // through.
        getDialog().setOnKeyListener((di, keyCode, event) -> isBackKey(di,keyCode,event));
        getDialog().setCanceledOnTouchOutside(false);
    }

    private static boolean isBackKey(DialogInterface di,int keyCode, KeyEvent event){
       return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
        // Closing the dialog also exits the room screen through RoomExitManager.
        RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
    }

    private static void showKeyboardFor(EditText editText) {
        SoftKeyboardWatcher.showKeyboardFromView(editText);
    }

    private static void hideKeyboardFor(EditText editText) {
        SoftKeyboardWatcher.hideKeyboardFromView(editText);
    }

    private void onPasswordInput(boolean isFull, String contents) {
        // Boxes before the text length get the filled frame and the rest the default one; for
        // example, "12" in four boxes styles boxes 0–1 as filled and 2–3 as default.
        inputBox.setBackgroundRange(R.drawable.bg_input_box_text_frame, 0, contents.length());
        inputBox.setBackgroundRange(R.drawable.bg_box_default_frame, contents.length(), inputBox.getChildCount());
        // Only a full entry of exactly four characters is submitted, and only its MD5 digest is
        // set as the token, not the plain text.
        if (isFull && contents.length() == 4) {
            ChannelDataController.getInstance().setJoinToken(Md5Util.getStringMd5(contents));
            ChannelDataController.getInstance().requestEnterChannel();
            // Focus returns to the first box and the keyboard is hidden while the server answers.
            EditText first = inputBox.getBox(0);
            if (first != null) {
                first.requestFocus();
                first.post(() -> hideKeyboardFor(first));
            }
        }
    }
}
