/*
 * Shows a dialog anchored to the bottom of the screen, where the user picks demand tags and
 * submits them. One fragment-scoped DemandTagViewModel drives three RecyclerViews. When catalogs
 * emits, loadCatalogTags runs and the catalog list is filled. subTags fills the all-tag list.
 * selectedSubTags fills the selected list and toggles its header, the clear button and the
 * exposure button. setupRecyclerViews must run before the observers are registered, because the
 * observers cast each list's adapter to its concrete type; loadTagIndex, called after all
 * observers are registered, starts the data flow.
 */
package com.netease.cc.main.zenrator

import app.zenrator.adapter.DemandSubTagAdapter
import app.zenrator.adapter.DemandTagsCatalogAdapter
import app.zenrator.adapter.SubTagAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.binding.DialogFindTeammateTagBinding
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.common.ui.UiTools
import com.netease.cc.main.R
import com.netease.cc.main.zenrator.model.DemandTagViewModel
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.widget.recyclerview.FlowLayoutManager
import app.util6.ResHelper
import app.ui.DensityKt

/**
 * Bottom dialog for picking demand tags. The catalog, selected and all-tag lists and the buttons
 * all read from and write to one DemandTagViewModel.
 */
class FindTeammateTagDialogFragment : BaseBindingDialogFragment<DialogFindTeammateTagBinding>(R.layout.dialog_find_teammate_tag) {

    /**
     * Assigned in onAttach; the adapters and click handlers below all share this one instance.
     */
    private lateinit var demandTagsViewModel: DemandTagViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProviders.of(this) scopes the model to this fragment, so its state lives and
        // dies with the dialog. It is obtained here so it already exists when onViewCreated builds
        // the adapters with it.
        demandTagsViewModel = ViewModelProviders.of(this)[DemandTagViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Whether the device has a status bar is passed to the builder as the navigation bar inset
        // flag.
        val inset = DeviceInfo.hasStatusBar(activity)
        // Height is 470 converted with DensityKt.intToPx, width is -1 (the MATCH_PARENT value),
        // and the gravity pins the sheet to the bottom-right corner.
        return DialogHelper.Builder()
                .setActivity(activity)
                .setOrientation(1)
                .setHeight(DensityKt.intToPx(470))
                .setWidth(-1)
                .setNavigationBarInset(inset)
                .setStyle(R.style.FilterDialogStyle)
                .setSystemUiVisibility(4)
                .setGravity(Gravity.BOTTOM or Gravity.RIGHT)
                .setCustomDialog()
                .create()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        // On every catalogs emission, loadCatalogTags runs first and the new list is then handed
        // to the catalog adapter.
        demandTagsViewModel.catalogs.observe(this) { catalogs ->
            demandTagsViewModel.loadCatalogTags()
            (binding.catalogList.adapter as DemandTagsCatalogAdapter).setDataList(catalogs)
        }

        // An empty selection hides the count, the clear button and the selected list, and disables
        // exposure. Any other selection shows them and refreshes the list.
        demandTagsViewModel.selectedSubTags.observe(this) { selectedTags ->
            if (selectedTags.isEmpty()) {
                collapseSelectedTags()
                binding.exposureButton.isEnabled = false
            } else {
                expandSelectedTags()
                binding.exposureButton.isEnabled = true
                (binding.selectedTagList.adapter as DemandSubTagAdapter).setDataList(selectedTags)
                // The limit is the second element of tagLimit, or 8 while tagLimit has no value.
                // For example, 3 selected tags with no limit loaded format the count string with 3
                // and 8.
                val limitNew = demandTagsViewModel.tagLimit.value?.second ?: 8
                binding.selectedNumText.text = ResHelper.getString4(R.string.text_select_tag_num, selectedTags.size, limitNew)
            }
        }

        demandTagsViewModel.subTags.observe(this) { catalogTag ->
            (binding.allTagList.adapter as SubTagAdapter).setDataList(catalogTag)
        }

        // Called only after all three observers are registered.
        demandTagsViewModel.loadTagIndex()
    }

    private fun collapseSelectedTags() {
        UiTools.setViewVisibility(binding.selectedNumText, View.GONE)
        UiTools.setViewVisibility(binding.clearButton, View.GONE)
        // The visibility guard starts the bounds transition only on a real VISIBLE-to-GONE change,
        // so repeated empty emissions do nothing here.
        if (binding.selectedTagList.visibility == View.VISIBLE) {
            binding.selectedTagList.visibility = View.GONE
            // The transition is scoped to allTagList's parent, so sibling views there animate into
            // the space the list frees.
            TransitionManager.beginDelayedTransition(binding.allTagList.parent as ViewGroup, ChangeBounds())
        }
    }

    private fun expandSelectedTags() {
        UiTools.setViewVisibility(binding.selectedNumText, View.VISIBLE)
        UiTools.setViewVisibility(binding.clearButton, View.VISIBLE)
        // Same guard in reverse: repeated non-empty emissions leave an already visible list alone.
        if (binding.selectedTagList.visibility == View.GONE) {
            binding.selectedTagList.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(binding.allTagList.parent as ViewGroup, ChangeBounds())
        }
    }

    private fun setupRecyclerViews() {
        // Initial state for an empty selection, which the selectedSubTags observer reveals once it
        // sees tags. The clear button is hidden only in collapseSelectedTags, not here.
        UiTools.setViewVisibility(binding.selectedNumText, View.GONE)
        UiTools.setViewVisibility(binding.selectedTagList, View.GONE)

        binding.catalogList.apply {
            // Default item animations are off for all three lists, so setDataList refreshes redraw
            // without per-item animation.
            itemAnimator = null
            layoutManager = FlowLayoutManager()
            addItemDecoration(CatalogItemDecoration())
            adapter = DemandTagsCatalogAdapter(demandTagsViewModel)
        }

        binding.selectedTagList.apply {
            itemAnimator = null
            layoutManager = FlowLayoutManager()
            addItemDecoration(SelectedItemDecoration())
            adapter = DemandSubTagAdapter(demandTagsViewModel)
        }

        binding.allTagList.apply {
            itemAnimator = null
            layoutManager = FlowLayoutManager()
            addItemDecoration(TagItemDecoration())
            adapter = SubTagAdapter(demandTagsViewModel)
        }

        // Only calls resetSelection. Collapsing the header and disabling exposure happen only
        // through the selectedSubTags observer.
        binding.clearButton.setOnClickListener {
            demandTagsViewModel.resetSelection()
        }

        binding.closeImage.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The success toast is shown before submitTags is called, and the dialog is dismissed
        // right after, with no check of the result here.
        binding.exposureButton.setOnClickListener {
            ToastUtil.show(context, ResHelper.getString4(R.string.text_exposure_success), 0)
            demandTagsViewModel.submitTags()
            dismissAllowingStateLoss()
        }

    }

    /**
     * Each tag chip gets 8 to its right and 12 below, with no left or top offset; the catalog and
     * selected decorations use 8 and 8.
     */
    class TagItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, DensityKt.intToPx(8), DensityKt.intToPx(12))
        }
    }

    class CatalogItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, DensityKt.intToPx(8), DensityKt.intToPx(8))
        }
    }

    class SelectedItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, DensityKt.intToPx(8), DensityKt.intToPx(8))
        }
    }

}
