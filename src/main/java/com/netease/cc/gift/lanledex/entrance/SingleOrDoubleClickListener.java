/*
 * Tells single taps from double taps on the entrance. Each tap cancels any pending single tap and
 * records its time. If the next tap falls within TIME_INTERVAL, it fires onDoubleClick, but only
 * in status 2. Otherwise onSingleClick runs after the delay. In status 0 all taps are ignored.
 */
package com.netease.cc.gift.lanledex.entrance;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;

import app.gift.selection.SelectedGiftData;

import handler.MainHandler;

import app.ui.common.DebouncedOnClickListener;

// 点击事件监听器抽象类
abstract class SingleOrDoubleClickListener extends DebouncedOnClickListener {

    // 两次点击间隔 判定为double点击
    private static final long TIME_INTERVAL = 600;
    private long lastClickTime;
    private short status = 0;
    private SelectedGiftData selectedGiftData;
    private final MainHandler handler = new MainHandler(Looper.getMainLooper());

    // 延迟single的点击执行，避免double执行错误
    private void dispatchSingleClick(@Nullable View v) {
        // Reads the status field when the delayed runnable runs, so a bindStatus made during the
        // delay changes which branch onSingleClick takes.
        onSingleClick(status, v);
    }

    // 保存当前View对应的状态和数据
    public void bindStatus(short status, SelectedGiftData selectedGiftData) {
        this.status = status;
        this.selectedGiftData = selectedGiftData;
    }

    @Override
    public void onClick(final View v) {
        // Cancels the single tap queued by the previous click; this handler holds only these
        // posts.
        handler.removeCallbacksAndMessages(null);
        if (status == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // For example, a tap at 0 ms queues a single tap for 600 ms. A second tap at 300 ms has
        // already cancelled it, so in status 2 this becomes a double tap and in status 1 nothing
        // runs at all.
        if (DebouncedOnClickListener.isWithinDebounce(lastClickTime, now, TIME_INTERVAL)) {
            if (status == 2) {
                onDoubleClick(status, selectedGiftData, v);
            }
            return;
        }
        // lastClickTime is not updated on a double tap, so later taps are still measured from the
        // first one.
        lastClickTime = now;
        handler.postDelayed(() -> dispatchSingleClick(v), TIME_INTERVAL);
    }

    // 点击统一在onClick中处理
    @Override
    public void onViewClick(View v) {
    }

    // 响应单击事件 (做了延迟判断，以区分是否为double点击)
    public abstract void onSingleClick(short status, @Nullable View v);

    // 双击事件，无延迟
    public abstract void onDoubleClick(short status, @Nullable SelectedGiftData data, @Nullable View v);
}
