/*
 * Shows one row per filter group, and each row holds a nested option list. Picking an option
 * stores it in the shared filterOptionMap under the group's filter_type. Every pick, and every
 * clear, passes that same map object to listener. Each bind builds a new option adapter that is
 * seeded with the stored value, so selections are redrawn from the map.
 */
package app.accompany2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.main.R
import com.netease.cc.main.accompany.filter.AccompanyAnchorFilterAdapter
import com.netease.cc.main.accompany.filter.AccompanyFilterItemModel

/**
 * 筛选列表主Adapter
 * */
class AccompanyFilterAdapter(
    var items: List<AccompanyFilterItemModel>?,
    var filterOptionMap: HashMap<String, String>
) :
    RecyclerView.Adapter<FilterGroupViewHolder>() {

    var listener: MapCallback? = null

    /**
     * Keeps only the latest pick per key. Listener receives the live map itself, so its later
     * edits show up here.
     */
    private fun putOption(key:String,value:String){
        filterOptionMap[key]=value
        listener?.onResult(filterOptionMap)
    }
    private fun getOptionValue(key:String):String{
        // A missing key and a null value both yield "", which the option adapter receives as its
        // current selection.
        return if (filterOptionMap.containsKey(key)) filterOptionMap[key] ?: "" else ""
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterGroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_accompany_anchor_filter_list, parent, false)
        return FilterGroupViewHolder(view)
    }

    override fun onBindViewHolder(
        viewHolder: FilterGroupViewHolder,
        position: Int
    ) {
       // When items is null, getItemCount returns 0, so this branch is never reached with data.
       items?.let{
           val model=it[position]
           //每组筛选 具体选项适配器
           val adapter = AccompanyAnchorFilterAdapter(
               model.options,
               model.filter_type,
               getOptionValue(model.filter_type)
           ).also {
               // Inside onResult, `it` is the option adapter from also, so the key comes from that
               // adapter's filterType.
               it.filterChangeListener = object : StringCallback{
                   override fun onResult(selectOption: String) {
                       putOption(it.filterType,selectOption)
                   }

               }
           }
           viewHolder.optionRecycler.adapter = adapter
           viewHolder.filterNameText.text=model.desc
       }

    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Clears the map first so that the rebind gives every row "" as its selection, then reports
     * the now-empty map.
     */
    fun clearOptions() {
        filterOptionMap.clear()
        notifyDataSetChanged()
        listener?.onResult(filterOptionMap)
    }
}
