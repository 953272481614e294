/*
 * Bottom-anchored dialog base class for room chats. It sizes its window from the fragment
 * arguments and grows it when embedded chat content or the soft keyboard needs more room. Child
 * chat fragments report panel heights through onItemChanged, the keyboard-shown event reports its
 * height the same way, and onRefresh resets the window to the height stored in the arguments. It
 * closes itself on cancel, on logout, and when a UidEvent names the uid held in its arguments.
 */
package com.netease.cc.message.chat.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.chat5.BottomSheetHelper;
import app.event.UidEvent;
import app.ui.common.StringUtils;

import chat.ChatViewCallback;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.DialogHelper;
import com.netease.cc.message.R;
import com.netease.cc.rx.BaseRxDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import os.ChatMessage;

public abstract class BaseRoomChatFragment extends BaseRxDialogFragment implements ChatViewCallback {
    public abstract int getDialogLayoutId();

    /**
     * Added to every height passed to onItemChanged.
     */
    public abstract int getExtraHeight();// 需加上展示区域高度

    @Override
    public void onItemChanged(int extraHeight, boolean needSave) {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        // Example: extraHeight 400 plus getExtraHeight() 300 gives 700. With the window at 600 it
        // grows to 700, while a later 500 + 300 = 800 grows it again and anything at or below 700
        // is ignored. MATCH_PARENT and WRAP_CONTENT are negative, so any positive height replaces
        // them.
        int newHeight = extraHeight + getExtraHeight();

        // 只在高度变大时更新
        if (attrs.height < newHeight) {
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = newHeight;
            dialogWindow.setAttributes(attrs);
            // Only with needSave is the new height stored under key_fragment_height. The keyboard
            // path passes false, so keyboard heights are never saved.
            if (needSave && getArguments() != null) {
                getArguments().putInt("key_fragment_height", newHeight);
            }
        }
    }

    @CallSuper
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 活动回调 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    @Override
    public void onCancel(DialogInterface dialog) {
        EventBus.getDefault().post(new ChatMessage(ChatMessage.TYPE_AUDIO));
        dismissAllowingStateLoss();
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style comes from key_style. It falls back to TransparentRightInOutDialog when the
        // arguments or the key are missing.
        int resId = getArguments() == null ? R.style.TransparentRightInOutDialog : getArguments().getInt("key_style", R.style.TransparentRightInOutDialog);

        Dialog dialog = new DialogHelper.Builder()
            .setActivity(getActivity())
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(getDialogHeight())
            .setStyle(resId)
            .setGravity(Gravity.BOTTOM)
            .create();

        // Back-key handling is delegated to BottomSheetHelper, with dismissDialog as the close
        // action.
        BottomSheetHelper.setBackKeyListener(dialog, getChildFragmentManager(), getDialogLayoutId(), this::dismissDialog);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissAllowingStateLoss();
    }

    //********************************************************************************************//
    //          ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 其他方法 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    //********************************************************************************************//
    public int getDialogHeight() {
        return BottomSheetHelper.getFragmentHeight(getArguments());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyBoardStateEvent event) {
        if (event.isShow()) {
            onItemChanged(event.height, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UidEvent event) {
        // Without arguments there is no uid to compare. An empty or missing uid also never
        // matches, so the dialog stays open.
        if (getArguments() == null) {
            return;
        }

        try {
            String uid = getArguments().getString("uid");
            if (StringUtils.isNotEmpty(uid) && uid.equals(event.uid)) {// 事件指向当前用户时关闭
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        if (getDialog() == null || getArguments() == null) return;

        Window window = getDialog().getWindow();
        if (window == null) return;

        // Unlike onItemChanged, this can also shrink the window: it sets exactly the stored height
        // whenever the current one differs.
        int height = BottomSheetHelper.getFragmentHeight(getArguments());
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (attrs.height != height) {
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = height;
            window.setAttributes(attrs);
        }
    }
}
