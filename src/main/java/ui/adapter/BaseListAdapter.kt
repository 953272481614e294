/*
 * A RecyclerView adapter base that owns a mutable item list and sends the matching notify call
 * after each change. Callers can pass notify = false to skip the notify call, for example when
 * making several changes. Subclasses create and bind the view holders, and every item reports view
 * type 0 unless a subclass overrides it.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.recycler2.BindingViewHolder

abstract class BaseListAdapter<T>(private var data: MutableList<T> = ArrayList()) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    /**
     * at must lie in 0..size; a null list is ignored.
     */
    fun insertDataList(list: List<T>?, at: Int, notify: Boolean) {
        list?.let {
            data.addAll(at, it)
            if (notify) {
                notifyItemRangeInserted(at, it.size)
            }
        }
    }

    fun addDataList(list: List<T>?, notify: Boolean = true) {
        list?.let {
            val start = data.size
            data.addAll(it)
            if (notify) {
                notifyItemRangeInserted(start, it.size)
            }
        }
    }

    open fun getItem(position: Int): T? = data[position]

    fun getDataSize() = data.size

    fun getItemOrNull(position: Int): T? {
        // Returns null for positions at or past itemCount; negative positions still go to getItem.
        return if (position < itemCount) getItem(position) else null
    }

    fun removeAt(index: Int, notify: Boolean = true): T? {
        val removed = data.removeAt(index)
        if (notify) {
            notifyItemRemoved(index)
        }
        return removed
    }

    /**
     * Replaces all items. A null list keeps the current data, while an empty list clears it.
     */
    fun setDataList(list: List<T>?, notify: Boolean = true) {
        list?.let {
            data.clear()
            data.addAll(it)
            if (notify) {
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = data.size

    fun insertData(at: Int, item: T?, notify: Boolean = true) {
        item?.let {
            data.add(at, it)
            if (notify) {
                notifyItemRangeInserted(at, 1)
            }
        }
    }

    fun addData(item: T?, notify: Boolean = true) {
        item?.let {
            data.add(data.size, it)
            if (notify) {
                // After the add, size minus one is the index of the new item.
                notifyItemRangeInserted(data.size - 1, 1)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = 0
}
