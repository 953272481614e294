/*
 * Implements an image button that shows one ButtonConfig as its primary state and, when
 * enablePanel is set, opens a popup panel on long press offering the other configs. updateButtons
 * is the central path: it binds the chosen config to the button itself, then binds the
 * alternatives to the panel's two buttons, hiding the second button and the divider when there is
 * no active call config. Each bound config is cached in a view tag, so click listeners read
 * whatever config is current at click time. Clicking a panel button runs its action, makes that
 * config primary through updateButtons and closes the panel. micSelected records the last mic
 * state so that the call state can offer the opposite one.
 */
package com.netease.cc.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.netease.cc.businessutil.R
import com.netease.cc.cui.tip.CCustomTip
import com.netease.cc.cui.tip.CCustomTip.CustomTipBuilder
import app.ui.common.DensityUtil

/**
 * 多功能控制按钮
 * 支持多种图标切换，可长按弹出展开面板
 */
class MultiControlBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * These three are assigned only in the panel tip's callback, and updateButtons reads them for
     * any non-null config, so they must be set before it runs.
     */
    private lateinit var multiCtlBtn1: ImageView  // 面板中的第一个按钮
    private lateinit var multiCtlBtn2: ImageView // 面板中的第二个按钮
    private lateinit var divider: View // 按钮间分隔线

    // --------- 按钮配置 ---------
    /**
     * 开麦状态的按钮配置
     */
    var micConfig: ButtonConfig? = null

    /**
     * 闭麦状态的按钮配置
     */
    var unMicConfig: ButtonConfig? = null

    /**
     * 仅当[showCall]为 2 时返回, 否则为空
     */
    var callConfig: ButtonConfig? = null
        get() = field.takeIf { showCall == 2 }

    /**
     * 是否启用长按展开面板
     */
    var enablePanel = false
        set(value) {
            // Changing this does not rebind the icon; bindConfig chooses between the primary and
            // secondary icon only on the next updateButtons.
            field = value
            if (value) {
                // Returning true consumes the long press, so no click fires after it.
                setOnLongClickListener {
                    panelTip.show() // 显示长按面板
                    true
                }
            } else {
                setOnLongClickListener(null)
            }
        }

    /**
     * 为 2 时才使用[callConfig]
     */
    var showCall: Int = 1
        set(value) {
            field = value
            // Re-renders the current primary config; if none is bound yet, falls back to
            // callConfig, which is non-null only when the value is 2.
            updateButtons(primaryConfig ?: callConfig)
        }

    /**
     * Built once at construction with this view as anchor; its callback hands over the panel's
     * buttons and divider.
     */
    private val panelTip = CustomTipBuilder().contentBackground(null)
        .anchorView(this)
        .yOffset(-DensityUtil.dpIntToPx(5))
        .setLayoutId(R.layout.layout_multi_control_panel)
        .setCallback { _, customView: View ->
            this@MultiControlBtn.multiCtlBtn1 = customView.findViewById<ImageView>(R.id.btn_control_1)!!
            this@MultiControlBtn.multiCtlBtn2 = customView.findViewById<ImageView>(R.id.btn_control_2)!!
            this@MultiControlBtn.divider = customView.findViewById<View>(R.id.btn_control_divider)!!
        }
        .build()

    /**
     * 从 view 的 tag 中读取缓存的配置信息
     * @see [ButtonConfig]
     */
    private fun getConfigFromTag(view: View): ButtonConfig? {
        // The safe cast gives null when no tag is set or it is not a ButtonConfig.
        return view.getTag(R.id.tag_config_multi_control_btn) as? ButtonConfig
    }

    /**
     * 是否是自身?
     */
    private fun isSelfView(view: View): Boolean {
        return view === this
    }

    /**
     * 绑定配置信息.
     * @param tag 作为tag被缓存.
     */
    private fun bindConfig(view: ImageView, tag: ButtonConfig?) {
        // A null config leaves the view's previous tag, icon and listener in place.
        if (tag == null) {
            return
        }
        // Stored before the listeners are set because they read the config back from this tag at
        // click time, so rebinding only needs to replace the tag.
        view.setTag(R.id.tag_config_multi_control_btn, tag)

        // 主按钮属性特殊处理
        if (isSelfView(view)) {
            // 启用面板与否使用不同的主按钮图标
            if (enablePanel) {
                view.setImageDrawable(tag.primaryIcon ?: tag.primaryFallbackIcon)
            } else {
                view.setImageDrawable(tag.secondaryIcon ?: tag.secondaryFallbackIcon)
            }

            view.setOnClickListener {
                // Uses onClickWhenPrimary, which defaults to the panel action onClick.
                getConfigFromTag(view)?.let { config -> config.onClickWhenPrimary.onClick(it) }
            }
        } else {
            // 面板内按钮的图标
            view.setImageDrawable(tag.normalIcon ?: tag.fallbackIcon)

            // 面板内按钮的监听, 单击后刷新按钮状态并关闭面板
            view.setOnClickListener {
                getConfigFromTag(view)?.let { config ->
                    config.onClick.onClick(it)
                    // The clicked config becomes the primary one, and the panel is rebuilt around
                    // it.
                    updateButtons(config)
                }
                // Dismisses the panel even when the button has no config tag.
                panelTip.dismiss()
            }
        }
    }

    /**
     * 刷新按钮显示的图标, 和是否显示[multiCtlBtn2]
     */
    fun updateButtons(config: ButtonConfig?) {
        if (config == null) {
            // A null config hides the whole button and leaves the panel bindings unchanged.
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // Reset to visible first, because an earlier call may have hidden them.
        multiCtlBtn2.visibility = VISIBLE
        divider.visibility = VISIBLE
        bindConfig(this, config)

        // ButtonConfig does not override equals, so these checks compare references; a config
        // matching none of the three rebinds only the main button.
        if (config == micConfig) {
            // In the mic state the panel offers the unMic config, and vice versa in the next
            // branch.
            bindConfig(multiCtlBtn1, unMicConfig)
            // 无通话配置时隐藏第二个按钮和分隔线
            if (callConfig == null) {
                multiCtlBtn2.visibility = GONE
                divider.visibility = GONE
            } else {
                bindConfig(multiCtlBtn2, callConfig)
            }
            micSelected = true
        } else if (config == unMicConfig) {
            bindConfig(multiCtlBtn1, micConfig)
            if (callConfig == null) {
                multiCtlBtn2.visibility = GONE
                divider.visibility = GONE
            } else {
                bindConfig(multiCtlBtn2, callConfig)
            }
            // Recorded so that a later switch to the call state knows which mic option to offer.
            micSelected = false
        } else if (config == callConfig) {
            // 和当前按钮的静音状态保持同步
            if (micSelected) {
                // The call state offers the opposite of the last mic state: after micConfig it
                // shows unMicConfig.
                bindConfig(multiCtlBtn1, unMicConfig)
            } else {
                bindConfig(multiCtlBtn1, micConfig)
            }
            bindConfig(multiCtlBtn2, callConfig)
        }
    }

    fun applyPrimaryConfig() {
        // Re-applies the config cached in this view's tag, or hides the view when no config is
        // tagged.
        updateButtons(primaryConfig)
    }

    /**
     * Starts false, so a call state reached before any mic state offers micConfig.
     */
    private var micSelected = false

    /**
     * 从自身 tag 中读取主按钮配置
     */
    private val primaryConfig: ButtonConfig?
        get() = getConfigFromTag(this)

    /**
     * A plain class, so it is compared by identity; its icon fields are mutable, but a change
     * shows only after the config is bound again.
     */
    class ButtonConfig @JvmOverloads constructor(
        /**
         * 图标：面板内按钮的默认图标
         */
        val fallbackIcon: Drawable?,
        /**
         * * 图标：主按钮图标
         */
        var primaryFallbackIcon: Drawable?,
        /**
         * * 图标：次级按钮图标
         */
        var secondaryFallbackIcon: Drawable?,
        /**
         * 面板内点击执行动作
         */
        val onClick: View.OnClickListener,
        /**
         * * 主图标点击处理
         */
        val onClickWhenPrimary: View.OnClickListener = onClick,
        /**
         * 面板内按钮图标
         */
        var normalIcon: Drawable? = null,
        /**
         * 主按钮图标（启用面板时）
         */
        var primaryIcon: Drawable? = null,
        /**
         * 主按钮图标（未启用面板时）
         */
        var secondaryIcon: Drawable? = null
    )
}
