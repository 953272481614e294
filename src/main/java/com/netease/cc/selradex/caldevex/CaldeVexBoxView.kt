/*
 * A RelativeLayout box with two states, traveling and finished, each shown through an icon, a
 * status text and a ring progress bar in degrees. The controller calls startTravel when the
 * countdown begins, feeds progress through setProgress, then calls markFinished. The finished flag
 * stays readable through isFinished so callers can tell the two states apart.
 */
package com.netease.cc.selradex.caldevex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.netease.cc.activity.channel.plugin.box.constants.Priority
import com.netease.cc.selradex.R
import app.selradex.databinding.LayoutCaldeVexBoxViewBinding
import priority.PriorityProvider

class CaldeVexBoxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PriorityProvider {
    private lateinit var binding: LayoutCaldeVexBoxViewBinding

    init {
        // The binding is attached to this view, so every later call reaches its children through
        // the binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_travel_play_box_view, this, true)
    }

    private var finished: Boolean = false

    fun isFinished(): Boolean {
        return finished
    }

    /**
     * Resets the box to traveling with an empty ring. The passed action becomes the click handler
     * on the root view and replaces any earlier one.
     */
    fun startTravel(action: () -> Unit) {
        finished = false
        binding.iconView.setImageResource(R.drawable.ic_travel_play_ing)
        binding.statusText.setText(R.string.text_travel_play_box_traveling)
        binding.progressBar.setProgress(0f)
        binding.root.setOnClickListener { action() }
    }

    /**
     * The click handler set by startTravel stays in place, so tapping a finished box still runs
     * it.
     */
    fun markFinished() {
        finished = true
        binding.iconView.setImageResource(R.drawable.ic_travel_play_ed)
        binding.statusText.setText(R.string.text_travel_play_box_check)
        binding.progressBar.setProgress(360f)
    }

    override fun getPriority(): Priority {
        return Priority.TRAVEL_PLAY_BOX
    }

    fun setProgress(process: Float) {
        binding.progressBar.setProgress(process)
    }

}
