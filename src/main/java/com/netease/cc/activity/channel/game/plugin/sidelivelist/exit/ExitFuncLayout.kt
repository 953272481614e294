/*
 * A compound view that inflates layout_exit_dialog_func into itself, finds its icon and name
 * views, and then applies the icon and name from the ExitFuncLayout XML attributes; setIcon and
 * setName can change both later.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.exit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.cc.R

/**
 * @Desc:退场层功能组件
 */
class ExitFuncLayout : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain into this one. Views are bound before the attributes are
     * applied because the setters are null-safe and would do nothing on unbound views.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val root = inflate(context, R.layout.layout_exit_dialog_func, this)
        bindViews(root)
        applyAttributes(attrs)
    }

    private var iconView: ImageView? = null
    private var nameView: TextView? = null

    private fun bindViews(root: View?) {
        iconView = root?.findViewById(R.id.iv_icon)
        nameView = root?.findViewById(R.id.tv_name)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.ExitFuncLayout)
        // -1 means the icon attribute is absent, and then the icon is left as the layout has it.
        val iconId = array.getResourceId(R.styleable.ExitFuncLayout_icon, -1)
        // A missing name becomes an empty string, so the text view is still set (cleared) rather
        // than skipped.
        val name = array.getString(R.styleable.ExitFuncLayout_name) ?: ""
        if (iconId != -1) setIcon(iconId)
        setName(name)
        array.recycle()
    }

    fun setIcon(icon: Int) {
        // Sets the view's background, not its image source, so the drawable fills the view's
        // bounds.
        iconView?.setBackgroundResource(icon)
    }

    fun setName(name: String) {
        nameView?.text = name
    }
}
