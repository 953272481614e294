/*
 * A quantity picker of minus and plus buttons around an editable number, holding the chosen count
 * in currentNum within 1 to maxNum. Button presses and setMax change the count through setText,
 * which rewrites the field and reports onSelect to the RouterCallback; refused steps send a tip
 * through onInput instead. Typed input is checked only when the SoftKeyboardWatcher attached by
 * setActivityRootView reports the keyboard hidden, and that listener is dropped in
 * onDetachedFromWindow. setMax(0) puts the picker into a disabled state holding 0.
 */
package com.netease.cc.selradex.mall.view;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.cc.selradex.R;
import com.netease.cc.util.SoftKeyboardWatcher;

import app.ui.common.StringUtils;

import app.util6.ResHelper;

import callback.RouterCallback;

public class BagNumPickerView extends LinearLayout {

    private SoftKeyboardWatcher keyboardHelper;
    private SoftKeyboardWatcher.KeyboardListener keyboardCallback;

    private ImageView decreaseButton;
    private ImageView increaseButton;
    private EditText numberInput;

    /**
     * Both start at 1 until setMax is called, so before that each button press only sends its tip.
     */
    private int maxNum = 1;
    private int currentNum = 1;

    private RouterCallback goodsNumListener;

    public BagNumPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_game_mall_bag_num_picker, this, true);
        decreaseButton = findViewById(R.id.btn_decrease);
        increaseButton = findViewById(R.id.btn_increase);
        numberInput = findViewById(R.id.input_goods_num);

        decreaseButton.setOnClickListener(clickListener);
        increaseButton.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the rest of the constructor body, so this listener already
     * exists when initViews attaches it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int id = v.getId();
            if (id == R.id.btn_decrease) {
                decrement();

            } else if (id == R.id.btn_increase) {
                increment();
            }
        }
    };

    /**
     * 点击'-'操作
     */
    private void decrement() {
        // At 1 the count cannot drop further; the listener gets a tip instead of a change.
        if (currentNum > 1) {
            currentNum --;
            setText(currentNum);
        } else {
            if (goodsNumListener != null) {
                goodsNumListener.onInput(ResHelper.getString4(R.string.tip_bag_num_cannt_decrease));
            }
        }
        // 点击后去除焦点
        numberInput.clearFocus();
    }

    /**
     * 点击'+'操作，maxNum 为限制的最大数
     */
    private void increment() {
        // Stops at maxNum, e.g. with max 3 a press at 3 only sends the tip.
        if (currentNum < maxNum) {
            ++currentNum;
            setText(currentNum);
        } else {
            if (goodsNumListener != null) {
                goodsNumListener.onInput(ResHelper.getString4(R.string.tip_bag_num_cannt_increase));
            }
        }
        // 点击后去除焦点
        numberInput.clearFocus();
    }

    /**
     * Moving the selection to the end keeps the cursor after the last digit; onSelect fires for
     * every programmatic change, including the resets in setMax.
     */
    private void setText(int num) {
        final String string = String.valueOf(num);
        numberInput.setText(string);
        Selection.setSelection(numberInput.getText(), string.length());
        if (goodsNumListener != null) {
            goodsNumListener.onSelect(num);
        }
    }

    public int getNum() {
        return currentNum;
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping both references lets a later setActivityRootView build a new watcher for its
        // root view.
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardCallback);
            keyboardCallback = null;
            keyboardHelper = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * A null root view leaves the picker without keyboard handling; the watcher and listener are
     * otherwise created once and reused until detach clears them.
     */
    public void setActivityRootView(View rootView) {
        if (rootView == null) {
            return;
        }
        if (keyboardHelper == null) {
            keyboardHelper = new SoftKeyboardWatcher(rootView);
        }
        if (keyboardCallback == null) {
            keyboardCallback = new SoftKeyboardWatcher.KeyboardListener() {
                @Override
                public void onKeyboardShown(int keyboardHeightInPx) {
                    // onHide goes to the listener before the input takes focus; onKeyboardHidden
                    // pairs it with onShow.
                    if (goodsNumListener != null) {
                        goodsNumListener.onHide();
                    }

                    numberInput.requestFocusFromTouch();
                }

                @Override
                public void onKeyboardHidden() {
                    // Typed text is validated only when the keyboard closes. Values below 1 become
                    // 1 unless setMax(0) disabled the picker, and values above maxNum are clamped
                    // with a tip, e.g. max 5 and typed 9 give 5.
                    int inputNum = StringUtils.parseInt(numberInput.getText().toString());
                    if ( inputNum < 1 && maxNum != 0 ) {
                        currentNum = 1;
                        setText(currentNum);
                    } else if ( inputNum > maxNum ) {
                        currentNum = maxNum;
                        setText(currentNum);
                        if (goodsNumListener != null) {
                            goodsNumListener.onInput(ResHelper.getString4(R.string.tip_bag_num_beyond_max_num));
                        }
                    } else {
                        // A value within range is stored without rewriting the field or calling
                        // onSelect.
                        currentNum = inputNum;
                    }

                    numberInput.clearFocus();

                    if (goodsNumListener != null) {
                        goodsNumListener.onShow();
                    }
                }
            };
        }

        keyboardHelper.setKeyboardShown(false);
        keyboardHelper.addListener(keyboardCallback);
    }

    /**
     * The base call does not reach child views, so the input and both buttons are switched here as
     * well.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        numberInput.setEnabled(enabled);
        decreaseButton.setEnabled(enabled);
        increaseButton.setEnabled(enabled);
    }

    /**
     * Every call resets the count regardless of its previous value: 0 with all controls disabled,
     * otherwise 1 with them enabled.
     */
    public void setMax(final int max) {
        maxNum = max;
        if (max == 0) {
            currentNum = 0;
            setText(0);
            numberInput.setEnabled(false);
            decreaseButton.setEnabled(false);
            increaseButton.setEnabled(false);

        } else {
            currentNum = 1;
            setText(1);
            numberInput.setEnabled(true);
            decreaseButton.setEnabled(true);
            increaseButton.setEnabled(true);
        }
    }

    public void setOnGoodsNumPickListener(RouterCallback listener) {
        this.goodsNumListener = listener;
    }

}
