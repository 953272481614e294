/*
 * Popup window that hosts a GiftShelfDigitPwdKeyPad and passes its input on as numbers. Every
 * digit change and every confirm reaches PickerListener.onNumberSelected with isCustom false;
 * confirm also dismisses the window. showAbove places the window horizontally centred on the
 * anchor, directly above it, and then calls onShown.
 */
package com.netease.cc.gift.popwin;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cc.common.ui.CCBasePopupWindow;

import app.ui.common.StringUtils;
import app.ui.common.DensityUtil;

public class GiftShelfNumOtherPickerPopWin extends CCBasePopupWindow implements
        GiftShelfDigitPwdKeyPad.OnKeyboardEventListener {

    private static final String TAG = "GiftShelfNumOtherPicker";

    public PickerListener listener;
    private GiftShelfDigitPwdKeyPad keyPad;

    public GiftShelfNumOtherPickerPopWin(@NonNull View anchor, int selectedNum) {
        super();

        // The keypad is this window's content view and starts from selectedNum, but that start
        // value is not reported to the listener.
        keyPad = new GiftShelfDigitPwdKeyPad(anchor.getContext());
        new Builder<>()
                .setContentView(keyPad)
                .setAnchor(anchor)
                .setWidth(DensityUtil.dpIntToPx(213))
                .setHeight(DensityUtil.dpIntToPx(195))
                .setFocusable(true)
                .apply(this);
        setName(TAG);
        keyPad.setOnKeyboardEventListener(this);
        keyPad.setDigitNum(String.valueOf(selectedNum));
    }

    @Override
    public void onDigitChanged(String digitNum) {
        // A blank string maps to 0 before parsing; the keypad itself already sends "0" for an
        // empty entry on digit changes.
        int number = StringUtils.isBlank(digitNum) ? 0 : StringUtils.parseInt(digitNum);
        listener.onNumberSelected(false, number);
    }

    @Override
    public void onConfirm(String digitNum) {
        int number = StringUtils.isBlank(digitNum) ? 0 : StringUtils.parseInt(digitNum);
        listener.onNumberSelected(false, number);
        dismiss();
    }

    /**
     * Forwards the bound to the keypad, where it applies to later digit presses only.
     */
    public void setMax3(int maxNum) {
        if (keyPad != null) {
            keyPad.setMax(maxNum);
        }
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    @SuppressLint("RtlHardcoded")
    public void showAbove() {
        View anchor = getAnchor();
        if (anchor == null) {
            return;
        }

        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Integer offset that centres the window on the anchor; it is negative when the window is
        // wider. Example: anchor 100 px, window 640 px gives (100 - 640) / 2 = -270.
        int horOffset = (anchor.getWidth() - getWidth()) / 2;
        // Moving up by the full window height puts the window's bottom edge at the anchor's top.
        int vOffset = -getHeight();

        showAt(rect.left + horOffset, rect.top + vOffset);

        if (listener != null) {
            listener.onShown();
        }
    }

    public interface PickerListener {

        void onShown();

        void onDismissed();

        void onNumberSelected(boolean isCustom, int num);

        void onReset();
    }
}
