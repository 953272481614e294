/*
 * Themed on-screen number pad that builds a decimal string one digit at a time and reports it to
 * an OnKeyboardEventListener. onClick is the single entry point for every key. Digit keys append,
 * rejecting a leading zero and clamping at maxNum; delete drops the last character; both then
 * report the current string, or "0" when it is empty. Confirm reports the string as it stands.
 * Theme colours are applied at construction from the channel's current theme and again on each
 * ThemeEvent, received while registered on the event bus.
 */
package com.netease.cc.gift.popwin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import cydelia.ThemeEvent;

import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;

import cc.netease.com.componentgift.R;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftShelfDigitPwdKeyPad extends RelativeLayout implements View.OnClickListener,
        ThemeChangeListener {

    private ImageView iconView;
    private View backgroundView;
    private ImageView deleteButton;
    private View confirmButton;
    /**
     * Filled with whichever btn_key_0 to btn_key_9 views exist; these lists are used only for
     * theming.
     */
    private List<TextView> digitViews = new ArrayList<>();
    private List<View> dividerViews = new ArrayList<>();

    /**
     * Upper bound checked whenever a digit is appended; setMax replaces it.
     */
    private int maxNum = 9999;
    /**
     * Current entry, kept as typed; empty means nothing entered yet and is reported as "0".
     */
    private String digitNum = "";
    private OnKeyboardEventListener listener;

    public interface OnKeyboardEventListener {
        void onDigitChanged(String digitNum);

        void onConfirm(String digitNum);
    }

    public GiftShelfDigitPwdKeyPad(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_gift_shelf_digit_key_pad, this, true);
        backgroundView = findViewById(R.id.key_pad_bg);
        iconView = findViewById(R.id.img_indicator);
        deleteButton = findViewById(R.id.btn_key_delete);
        confirmButton = (View) findViewById(R.id.btn_key_confirm);
        deleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        initDigitKeys();
        initDividers();
        // Applies the current channel theme once before registering, so the pad is coloured even
        // if no ThemeEvent ever arrives.
        onThemeChanged(ChannelDataController.getCydeLia());
        EventBusRegisterUtil.register(this);
    }

    private void initDividers() {
        dividerViews.add(findViewById(R.id.divider_1));
        dividerViews.add(findViewById(R.id.divider_2));
        dividerViews.add(findViewById(R.id.divider_3));
        dividerViews.add(findViewById(R.id.divider_4));
        dividerViews.add(findViewById(R.id.divider_5));
    }

    private void initDigitKeys() {
        // 初始化数字键盘
        for (int i = 0; i <= 9; i++) {
            // Key views are looked up by name at runtime, e.g. i = 3 resolves "btn_key_3"; a name
            // with no matching view is skipped rather than failing.
            String index = String.format("btn_key_%s", String.valueOf(i));
            int viewId = ResHelper.getIdentifier2(index, "id");
            TextView textView = findViewById(viewId);
            if (textView != null) {
                textView.setOnClickListener(this);
                digitViews.add(textView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_key_1
                || id == R.id.btn_key_2
                || id == R.id.btn_key_3
                || id == R.id.btn_key_4
                || id == R.id.btn_key_5
                || id == R.id.btn_key_6
                || id == R.id.btn_key_7
                || id == R.id.btn_key_8
                || id == R.id.btn_key_9
                || id == R.id.btn_key_0) {
            TextView tv = (TextView) view;
            String digit = tv.getText().toString();
            // Candidate value checked before it replaces digitNum.
            String tempNum = digitNum + digit;
            if (digitNum.length() == 0 && "0".equals(digit)) {// 首位不能为0
                return;
            }
            // Example with maxNum 9999: "999" plus "9" gives 9999, which is accepted. "9999" plus
            // "1" gives 99991, which exceeds the bound, so the entry becomes "9999" and is
            // reported at once. With no listener set, the entry stays unchanged.
            if (Integer.valueOf(tempNum) > maxNum) {
                if (listener != null) {
                    digitNum = String.valueOf(maxNum);
                    listener.onDigitChanged(digitNum);
                }
                // Returns so the common report below is not sent a second time.
                return;
            }
            digitNum = digitNum + digit;
        } else if (id == R.id.btn_key_delete) { // 功能键
            if (digitNum.length() > 0) {
                digitNum = digitNum.substring(0, digitNum.length() - 1);
            }
        } else if (id == R.id.btn_key_confirm) {
            if (listener != null) {
                listener.onConfirm(digitNum);
            }
            // Returns early so confirm does not also trigger onDigitChanged.
            return;
        }
        // Reached only after a digit append or a delete.
        if (listener != null) {
            String emptyNum = "0";
            listener.onDigitChanged(digitNum.length() > 0 ? digitNum : emptyNum);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        EventBusRegisterUtil.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    /**
     * Sets the entry directly, with no max check, no leading-zero check and no listener call.
     */
    public void setDigitNum(String digitNum) {
        this.digitNum = digitNum;
    }

    public void setMax(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnKeyboardEventListener(OnKeyboardEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        if (theme == null) {
            return;
        }
        CydeLiaHelper.setViewBackgroundColor(backgroundView, theme.bottom.popWinBgColor);
        CydeLiaHelper.setImageTint(iconView, theme.bottom.popWinBgColor);
        CydeLiaHelper.setImageTint(deleteButton, theme.bottom.iconColor);
        CydeLiaHelper.setPressedStateBackground(confirmButton, 0, theme.bottom.selectedItemBgColor);
        CydeLiaHelper.setPressedStateBackground(deleteButton, 0, theme.bottom.selectedItemBgColor);
        for (TextView numberTv : digitViews) {
            CydeLiaHelper.setTextAndHintColor(numberTv, theme.common.mainTxtColor);
            CydeLiaHelper.setPressedStateBackground(numberTv, 0, theme.bottom.selectedItemBgColor);
        }
        for (View divider : dividerViews) {
            CydeLiaHelper.setViewBackgroundColor(divider, theme.common.dividerLineColor);
        }
    }
}
