package com.netease.cc.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 提供统一样式处理 (disabled透明度30%等)
 */
class CTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * disabled时，仅透明度30%.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1.0f else 0.3f
    }

    /**
     * 按下时，仅透明度60%.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Each of these setters overwrites alpha, so the most recent state change wins, except
        // that a disabled view always keeps 30% alpha.
        alpha = if (!isEnabled) 0.3f else if (pressed) 0.6f else 1.0f
    }

    /**
     * 选中时，仅透明度60%.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        alpha = if (!isEnabled) 0.3f else if (selected) 0.6f else 1.0f
    }
}
