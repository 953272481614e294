/*
 * A custom FrameLayout that inflates a layout holding a circular progress bar and exposes it as a
 * priority-tagged countdown box. Progress is in degrees, so 360 draws a full ring; the view starts
 * full and callers move it through setProcess or restore it with resetProgress.
 */
package com.netease.cc.selradex.blessbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.cc.activity.channel.plugin.box.constants.Priority
import com.netease.cc.roomplay.blessbox.BlessBoxCircleProgressBar
import com.netease.cc.selradex.R
import priority.PriorityProvider

class BlessBoxCountDownView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), PriorityProvider {
    private lateinit var progressBar: BlessBoxCircleProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bless_box_count_down_view, this)
        // The non-null assertion makes construction fail at once if the inflated layout has no
        // bless_progress_bar.
        progressBar = findViewById<BlessBoxCircleProgressBar>(R.id.bless_progress_bar)!!
        resetProgress()
    }

    /**
     * Fills the ring completely; the init block calls this so a new view starts full.
     */
    fun resetProgress() {
        progressBar.setProgress(360f)
    }

    override fun getPriority(): Priority {
        return Priority.BLESS_BOX;
    }

    fun setProcess(process: Float) {
        progressBar.setProgress(process)
    }
}
