package com.netease.cc.pay.goods;

import android.text.Editable;
import android.text.TextWatcher;

import pay.TickerInputConverter;

/**
 * Reads the custom ticket amount as it is typed: a number, or a cleared field.
 */
public class PriceTextWatcher implements TextWatcher {

    public interface Listener {
        void onNumberChanged(long number);

        void onCleared();
    }

    private final Listener listener;
    private boolean watching = true;

    public PriceTextWatcher(Listener listener) {
        this.listener = listener;
    }

    /**
     * While false, text changes are not reported (the text is being set by code).
     */
    public void setWatching(boolean watching) {
        this.watching = watching;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!watching) {
            return;
        }
        long number = TickerInputConverter.toNumber(s);
        if (number < 0) {
            listener.onCleared();
        } else {
            listener.onNumberChanged(number);
        }
    }
}
