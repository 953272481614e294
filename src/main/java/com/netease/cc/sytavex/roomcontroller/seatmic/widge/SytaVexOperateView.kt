/*
 * A ConstraintLayout that holds one icon and one label, taken from its own inflated item layout.
 * At construction it reads the icon resource and text from XML attributes. Later, setUI can
 * overwrite both from a SytaVexOperate, based on its toggled flag.
 */
package com.netease.cc.sytavex.roomcontroller.seatmic.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.personinfo.model.SytaVexOperate
import sytavex.databinding.ItemLayoutOperateBtnBinding

class SytaVexOperateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the item layout's views become children of this
     * view.
     */
    private val viewBinding: ItemLayoutOperateBtnBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_layout_operate_btn, this, true)

    // 底部功能按钮图标
    private var operateSrc = 0

    // 底部功能按钮文字
    private var operateText: String? = null


    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SytaVexOperateView)
        operateSrc = typedArray.getResourceId(R.styleable.SytaVexOperateView_operateview_src, 0)
        operateText = typedArray.getString(R.styleable.SytaVexOperateView_operateview_text)
        // The typed array is recycled only after both values have been copied into fields.
        typedArray.recycle()

        // A resource id of 0 means the attribute was not given, so the layout's own icon is kept;
        // an empty text likewise keeps the layout's label.
        if (operateSrc != 0) {
            viewBinding.icon.setImageResource(operateSrc)
        }

        if (!operateText.isNullOrEmpty()) {
            viewBinding.label.text = operateText
        }
    }

    fun getImageView(): ImageView {
        return viewBinding.icon
    }

    fun getTextView(): TextView {
        return viewBinding.label
    }

    /**
     * toggled selects secondaryModel for both the icon and the text; otherwise primaryModel
     * supplies both.
     */
    fun setUI(operate: SytaVexOperate) {
        viewBinding.icon.setImageResource(
                if (operate.toggled) operate.secondaryModel.drawableId
                else operate.primaryModel.drawableId
        )
        viewBinding.label.text =
                if (operate.toggled) operate.secondaryModel.text
                else operate.primaryModel.text
    }
}
