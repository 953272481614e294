package com.netease.cc.gift.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.gift.model.GiftDiyPageAdapter
import app.gift.model.GiftDiyTab
import app.gift2.GiftUtils
import cc.netease.com.componentgift.R
import com.netease.cc.rx.BaseRxFragment
import gift.databinding.GiftDiyPresetFragmentBinding
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The preset tab of the DIY panel: the shared preset model split into pages of one grid span
 * each, paged horizontally. A click on a preset posts GiftDiyEvent type 2, which also moves the
 * highlight here.
 */
class GiftDiyPresetFragment : BaseRxFragment(), GiftDiyTab {

    private lateinit var binding: GiftDiyPresetFragmentBinding

    private lateinit var adapter: GiftDiyPageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<GiftDiyPresetFragmentBinding>(inflater, R.layout.gift_diy_preset_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBusRegisterUtil.register(this)

        binding.presetRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // With a horizontal layout the snap helper stops on one whole page per swipe.
        PagerSnapHelper().attachToRecyclerView(binding.presetRecyclerView)
        adapter = GiftDiyPageAdapter(requireActivity())
        binding.presetRecyclerView.adapter = adapter
        adapter.setPageData(buildPages(GiftDiyUtil.getPresetModel()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegisterUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftDiyEvent) {
        val preset = event.preset
        if (event.type == GiftDiyEvent.TYPE_PRESET && preset != null) {
            adapter.setSelectedShape(preset)
        }
    }

    /**
     * A new page starts every grid span: with a span of 8, ten presets give pages of 8 and 2.
     */
    private fun buildPages(model: GiftDiyPresetModel?): ArrayList<GiftDiyPresetModel> {
        val pages = ArrayList<GiftDiyPresetModel>()
        model?.preinstall_shapes?.forEachIndexed { index, shape ->
            if (index % GiftUtils.getGridSpan() == 0) {
                pages.add(GiftDiyPresetModel())
            }
            pages.last().preinstall_shapes.add(shape)
        }
        return pages
    }
}
