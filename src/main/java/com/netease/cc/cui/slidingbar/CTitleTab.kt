package com.netease.cc.cui.slidingbar

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import tabs2.ScrollListener

/**
 * Title of one tab. As the pager scrolls it moves between its normal look and its chosen look:
 * colour and size follow the choose ratio, and the chosen weight applies past half way.
 */
open class CTitleTab @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr), ScrollListener {

    private var normalColor = Color.GRAY
    private var chooseColor = Color.BLACK
    private var normalSizeSp = 14f
    private var chooseSizeSp = 16f
    private var normalBold = false
    private var chooseBold = false
    private var chooseRatio = 0f

    init {
        gravity = Gravity.CENTER
        applyRatio()
    }

    fun setTextNormalColor(color: Int) {
        normalColor = color
        applyRatio()
    }

    fun setTextChooseColor(color: Int) {
        chooseColor = color
        applyRatio()
    }

    fun setTextNormalSizeInSP(sizeSp: Int) {
        normalSizeSp = sizeSp.toFloat()
        applyRatio()
    }

    fun setTextChooseSizeInSP(sizeSp: Int) {
        chooseSizeSp = sizeSp.toFloat()
        applyRatio()
    }

    fun setTextNormalBold(bold: Boolean) {
        normalBold = bold
        applyRatio()
    }

    fun setTextChooseBold(bold: Boolean) {
        chooseBold = bold
        applyRatio()
    }

    /** offset is how far this tab is chosen, 0 (normal) to 1 (chosen). */
    override fun onPageScrolled(offset: Float, status: CSlidingTabStatus?) {
        chooseRatio = offset.coerceIn(0f, 1f)
        applyRatio()
    }

    private fun applyRatio() {
        setTextColor(ArgbEvaluator().evaluate(chooseRatio, normalColor, chooseColor) as Int)
        setTextSize(TypedValue.COMPLEX_UNIT_SP,
                normalSizeSp + (chooseSizeSp - normalSizeSp) * chooseRatio)
        val bold = if (chooseRatio > 0.5f) chooseBold else normalBold
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        isSelected = chooseRatio > 0.5f
    }
}
