package app.chat;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 由子类处理点击事件的 ClickableSpan
 */
public abstract class DebouncedClickSpan extends ClickableSpan {

    /**
     * 防抖事件间隔
     */
    public static final long DEBOUNCE_INTERVAL_MS = 1000;

    /**
     * 处理点击事件
     *
     * @param widget 被点击的 View，例如：TextView
     */
    public abstract void onSpanClick(@NonNull View widget);
}
