/*
 * Shows filter options as a list and keeps the selected option values in a mutable list, seeded by
 * splitting selectOption on commas. Tapping an option toggles its value, sends the list rejoined
 * with commas to filterChangeListener, and redraws every row. Binding reads selectedValues, so
 * each toggle must update the list before the redraw.
 */
package com.netease.cc.main.accompany.filter

import app.accompany2.FilterOptionViewHolder
import app.accompany2.StringCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.StringUtils
import app.util6.CollectionUtils
import com.netease.cc.main.R

class AccompanyAnchorFilterAdapter(
     var models: List<AccompanyFilterItemModel.OptionItemModel>,
     var filterType: String,
     var selectOption: String
) : RecyclerView.Adapter<FilterOptionViewHolder>() {
    var filterChangeListener: StringCallback? = null

    /**
     * Seeding example: "a,b" gives ["a", "b"], and repeated values are kept. When selectOption
     * fails StringUtils.isNotEmpty, the list starts empty.
     */
    var selectedValues: MutableList<String> = if (StringUtils.isNotEmpty(selectOption)) mutableListOf(*selectOption.split(",").toTypedArray()) else mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterOptionViewHolder {
        return FilterOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_accompany_filter_option_list, parent, false)
        )
    }

    override fun getItemCount() = models.size

    override fun onBindViewHolder(holder: FilterOptionViewHolder, position: Int) {
        val model = models[position]
        holder.optionText.text = model.desc

        // For the "location" filter every option shows as selected once anything is selected
        val isSelected = CollectionUtils.isNotEmpty(selectedValues) && ("location" == filterType || selectedValues.contains(model.value))
        holder.optionText.isSelected = isSelected

        holder.optionText.setOnClickListener { v -> onOptionClick(model, v) }
    }

    private fun onOptionClick(option: AccompanyFilterItemModel.OptionItemModel, v: View) {

        // remove drops only the first match. If the seed string held a value twice, one copy stays
        // and the option still shows as selected.
        if (selectedValues.contains(option.value)) {
            selectedValues.remove(option.value)
        } else {
            selectedValues.add(option.value)
        }

        // Joins with commas and no trailing comma, so ["a", "b"] gives "a,b" and an empty list
        // gives "".
        filterChangeListener?.onResult(StringBuilder().apply {
            for (index in selectedValues.indices) {
                append(selectedValues[index])
                if (index != selectedValues.size - 1) append(",")
            }
        }.toString())

        // Every row is redrawn, not just the tapped one, because location rows depend on whether
        // the whole list is empty.
        notifyDataSetChanged()
    }
}
