/*
 * Bottom dialog that renders an accompany order demand and, while the order is sending, a clock of
 * seconds elapsed since it was created. On view creation it gets BossDemandViewModel scoped to the
 * fragment held by BossDemandController, observes its demand LiveData and also binds the current
 * value at once. Each bind rewrites every field and restarts the timer, so repeated binds are
 * harmless. A null demand or one without an orderId closes the dialog. The timer is disposed on
 * every rebind and in onDestroyView.
 */
package com.netease.cc.sytavex.roomcontroller.accompany

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.boss.demand.BossDemandController
import app.boss.demand.BossDemandViewModel
import com.netease.cc.activity.solnenia.AccompanySendOrderDemandModel
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.sytavex.R
import sytavex.databinding.DialogAccompanyBossDemandBinding
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import java.util.concurrent.TimeUnit
import app.util6.ResHelper
import app.common.TimeUtils
import app.ui.common.StringUtils

class BossDemandDialogFragment : BaseBindingDialogFragment<DialogAccompanyBossDemandBinding>(R.layout.dialog_accompany_boss_demand) {

    /**
     * Ticking subscription for the elapsed-time label; null until a sending demand with a
     * createTime is bound.
     */
    private var timerDisposable: Disposable? = null

    private fun onDemandChanged(it: AccompanySendOrderDemandModel?) {
        bindDemandModel(it)
    }

    private fun onCancelClick(it: View) {
        dismissAllowingStateLoss()
    }

    private fun bindDemandModel(demand: AccompanySendOrderDemandModel?) {
        // Missing data means there is nothing to show, so the dialog closes instead of rendering
        // empty fields.
        if (demand == null || !StringUtils.isNotEmpty(demand.orderId)) {
            dismissAllowingStateLoss()
            return
        }

        binding.tvSkillName.text = demand.skill

        // Gender codes: 1 and 2 map to their own strings; any other value, including 0, shows the
        // unlimited text.
        val gender: String = when (demand.gender) {
            1 -> ResHelper.getString4(R.string.txt_gender_man)
            2 -> ResHelper.getString4(R.string.txt_gender_woman)
            else -> ResHelper.getString4(R.string.txt_gender_unlimited)
        }
        binding.tvGender.text = gender

        val prices = demand.price
        var priceStr = ""
        // Fewer than two price entries leave the price label empty. A -1 in either bound shows the
        // same unlimited string used for gender; otherwise both bounds are formatted into the
        // range text.
        if (prices != null && prices.size >= 2) {
            val priceMin = prices[0]
            val priceMax = prices[1]
            priceStr = if (priceMin == -1 || priceMax == -1) {
                ResHelper.getString4(R.string.txt_gender_unlimited)
            } else {
                ResHelper.getString4(R.string.txt_accompany_play_order_c_ticket_scope, StringUtils.formatNumber(priceMin.toLong()), StringUtils.formatNumber(priceMax.toLong()))
            }
        }
        binding.tvPrice.text = priceStr

        binding.tvRemark.text = demand.remark ?: ""

        // Stops any timer from a previous bind before deciding whether to start a new one.
        RxUtils.disposeAll(timerDisposable)
        // When the order is not sending, no timer runs and tvTime keeps whatever text it already
        // had.
        if (demand.isOrderSending()) {
            if (demand.createTime > 0) {
                // createTime is compared in seconds, hence the division of the millisecond clock
                // by 1000.
                val current = System.currentTimeMillis() / 1000
                val duration = current - demand.createTime
                // interval(1, 1) first emits 0 after one second, so the label starts at the
                // elapsed seconds measured at bind time. It then grows by one each second; for
                // example, 90, 91, 92.
                timerDisposable =
                    h.interval(1, 1, TimeUnit.SECONDS)
                        .compose(RxTransformers.getIoMainTransformer<Long>())
                        .map { duration + it.toLong() }
                        .subscribe { updateCountdown(it) }
            } else {
                binding.tvTime.text = ""
            }
        }
    }

    /**
     * Formats the elapsed seconds as a clock. A negative value, which happens when createTime lies
     * after the device clock, blanks the label.
     */
    private fun updateCountdown(it: Long) {
        if (it >= 0) {
            binding.tvTime.text = TimeUtils.formatClock(it.toInt())
        } else {
            binding.tvTime.text = ""
        }
    }

    /**
     * Custom dialog anchored to the bottom, full width and wrapping its content height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder()
            .setActivity(activity)
            .setCustomDialog()
            .setStyle(R.style.BossDemandDialog)
            .setGravity(Gravity.BOTTOM)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops ticks from writing to the binding after the view is gone.
        RxUtils.disposeAll(timerDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this host fragment no view model is found, nothing is bound and only the close
        // button works.
        val fragment: Fragment? = BossDemandController.getInstance().fragment3
        if (fragment != null) {
            val viewModel = ViewModelProviders.of(fragment).get(BossDemandViewModel::class.java)
            viewModel.demandLiveData.observe(this) {
                onDemandChanged(it)
            }
            // Binds the current value immediately in addition to the observer.
            bindDemandModel(viewModel.demandLiveData.value)
        }
        binding.btnClose.setOnClickListener { onCancelClick(it) }
    }
}
