/*
 * Shows one option of a catalog tag as a selectable text chip and edits the selection map held in
 * the shared CatalogViewModel when the chip is tapped. onItemBound sets the text and marks the
 * chip selected from tagSelections. A tap runs toggleTag, which changes the list stored under
 * catalogTag.tag and writes the map back to tagSelections so observers redraw.
 */
package com.netease.cc.sytavex.roomcontroller.exposure.dialog

import android.view.View
import android.view.ViewGroup
import catalog.CatalogViewModel
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogTag
import databinding.ItemCatalogTagBinding
import app.recycler2.BindingViewHolder

class CatalogTagHolder(parent: ViewGroup, resId: Int,var catalogViewModel : CatalogViewModel,var catalogTag:CatalogTag) : BindingViewHolder<ItemCatalogTagBinding>(parent, resId) {

    override fun onItemBound(item: Any?) {
        (item as? String)?.let { value ->
            binding.tvTag.text = value
            catalogViewModel.tagSelections.value?.run {
                // A tag with no stored list counts as not selected.
                binding.tvTag.isSelected = this[catalogTag.tag]?.contains(value) ?: false
            }
            binding.tvTag.setOnClickListener{
                onTagClicked(value, it)
            }
        }
    }

    private fun onTagClicked(value: String, v: View) {
        toggleTag(value)
    }

    /**
     * The first tap on a tag, whether the list is missing or empty, just stores the value, and the
     * "不限" rules below do not apply to it.
     */
    private fun toggleTag(value: String) {
        if (catalogViewModel.tagSelections.value == null) {
            val selections = hashMapOf<String, MutableList<String>>()
            selections.put(catalogTag.tag, mutableListOf(value))
            catalogViewModel.tagSelections.value = selections
        } else {
            val selections = catalogViewModel.tagSelections.value
            selections?.let {
                // 当前tag的已选项
                val tagSelections = it[catalogTag.tag] ?: arrayListOf()
                if(tagSelections.isEmpty()) {
                    tagSelections.add(value)
                    it.put(catalogTag.tag, tagSelections)
                } else if (catalogTag.isMultiple()) {
                    // On a multi-select tag "不限" stays exclusive. Tapping it leaves only "不限".
                    // Tapping any other value drops "不限" and toggles that value: from [A,B],
                    // tapping A gives [B], then tapping B gives [], which falls back to ["不限"].
                    if (value == "不限") {
                        // 选择不限，则清除其他选择项
                        tagSelections.clear()
                        tagSelections.add(value)
                    } else {
                        // 不限选择态则清除
                        tagSelections.remove("不限")
                        //多选逻辑
                        if (tagSelections.contains(value)) {
                            // 已选中则取消选择
                            tagSelections.remove(value)
                        } else {
                            // 追加
                            tagSelections.add(value)
                        }

                        if (tagSelections.isEmpty()) {
                            // 默认选择不限
                            tagSelections.add("不限")
                        }
                    }
                } else {
                    // 单选
                    if (!tagSelections.contains(value)) {
                        tagSelections.clear()
                        tagSelections.add(value)
                    }
                }

                // The same map object is assigned back so that tagSelections notifies its
                // observers, even though only the map's contents changed.
                catalogViewModel.tagSelections.value = it
            }
        }
    }

}
