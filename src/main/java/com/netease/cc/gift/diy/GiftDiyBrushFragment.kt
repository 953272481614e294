/*
 * Shows DIY-play gifts as horizontally snapping pages with a page indicator and an empty-state
 * view. onViewCreated registers for events, wires the RecyclerView, snap helper and adapter, and
 * only then observes the gift tabs from GiftShelfController. Each emission rebuilds giftGroups,
 * finds the gift whose SALE_ID matches GiftDiyUtil.selectedIndex, and refreshes the adapter, empty
 * view and indicator. A GiftShelfEvent of type 5 carrying a selection for tab 3 is forwarded to
 * the adapter. The event registration made in onViewCreated is undone in onDestroyView.
 */
package com.netease.cc.gift.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.common.model.GiftModel
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.common.ui.UiTools
import com.netease.cc.gift.controller.GiftShelfController
import com.netease.cc.gift.model.GiftSelectedInfo
import com.netease.cc.rx.BaseRxFragment
import com.netease.cc.util.ViewUtils
import gift.databinding.IndicatorBinding
import app.gift.di.GiftShelfEvent
import app.gift.model.GiftDiyTab
import app.gift2.GiftUtils
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftDiyBrushFragment : BaseRxFragment(), GiftDiyTab {

    companion object {
        fun createInstance() = GiftDiyBrushFragment()
    }

    private lateinit var binding: IndicatorBinding

    private lateinit var adapter: GiftPagerAdapter

    /**
     * Pages of gifts, each inner list holding up to GiftUtils.getGridSpan() entries. It is handed
     * to the adapter, and its size drives the indicator.
     */
    private val giftGroups: ArrayList<ArrayList<GiftModel>> = ArrayList()

    private fun observeGiftTabs() {
        RoomController.getController(GiftShelfController::class.java)?.giftTabViewModel
            ?.giftTabs?.observe(viewLifecycleOwner, Observer {
                // Cleared first so pages from an earlier emission do not linger after regrouping.
                giftGroups.clear()

                // Uses the same tab value 3 that onEvent checks as selectedTab. If no gift matches
                // the stored selection, giftModel keeps whatever the constructor set.
                val info = GiftSelectedInfo(3)
                val giftBuff = mutableListOf<Int>()
                // The index counts only DIY gifts after filtering. With a span of 8 and 10 such
                // gifts, indices 0 and 8 open pages, giving pages of 8 and 2.
                it.map { giftTab -> giftTab.gifts }.flatten()
                    .filter { giftModel -> giftModel.isDiyPlayGift }
                    .forEachIndexed { giftIndex, giftModel ->
                        // Start a new page every grid span
                        if (giftIndex % GiftUtils.getGridSpan() == 0) {
                            giftGroups.add(arrayListOf())
                        }

                        giftGroups.last().add(giftModel)
                        giftBuff.add(giftModel.SALE_ID)

                        if (giftModel.SALE_ID == GiftDiyUtil.selectedIndex) {
                            info.giftModel = giftModel
                        }
                    }

                UiTools.setViewVisibility(binding.tvEmpty, if (giftGroups.isEmpty()) View.VISIBLE else View.GONE)
                adapter.updatePages(giftGroups, info)

                updatePageIndicator()
            })
    }

    private fun updatePageIndicator() {
        binding.pageIndicator.setCount(giftGroups.size)
        binding.pageIndicator.invalidate()

        // Hidden when there are zero or one pages, since there is nothing to page through.
        binding.pageIndicator.visibility = if (giftGroups.size > 1) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<IndicatorBinding>(inflater, R.layout.gift_diy_brush_fragment, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftShelfEvent) {
        // Ignores every event except type 5 that carries a GiftSelectedInfo with a gift for tab 3.
        if (event.type == 5) {
            val data = event.data
            if (data is GiftSelectedInfo) {
                if (data.giftModel != null && data.selectedTab == 3) {
                    adapter.onGiftSelected(data)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBusRegisterUtil.register(this)

        binding.giftRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(binding.giftRecyclerView)

        // Built before the observer fills giftGroups, so the first layout shows no pages.
        adapter = GiftPagerAdapter(
            giftGroups,
            binding.giftRecyclerView,
            3,
            0,
            GiftSelectedInfo(3),
            activity,
            "\u793c\u7269\u7b14\u5237"
        )

        binding.giftRecyclerView.adapter = adapter
        binding.giftRecyclerView.setDisabled(false)

        ViewUtils.setupRecyclerView(binding.giftRecyclerView)

        binding.pageIndicator.setRecyclerView(binding.giftRecyclerView)

        // Run once with the still-empty groups so the indicator starts at zero pages and hidden.
        updatePageIndicator()

        // Observing last ensures binding and adapter exist before any emission reaches the
        // observer.
        observeGiftTabs()
    }
}
