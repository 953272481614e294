/*
 * Adds a load-more footer row to a RecyclerView list adapter. A scroll listener, registered while
 * attached, watches for the last item becoming visible. When loading is enabled, more data is
 * expected and no load is running, it sets loadingMore and posts a main-thread step that redraws
 * (adding the footer at index getDataSize2()) and runs the load action. The caller must call
 * finishLoadMore when its load ends; that clears loadingMore and removes the footer. View types,
 * counts and binding are final here and send the footer position to the footer holder and every
 * other position to the subclass hooks.
 */
package com.netease.cc.main.play2021.search.widget

import ui.adapter.BaseListAdapter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GameAudioSearchLoadmoreBinding
import com.netease.cc.common.log.Logger
import com.netease.cc.main.R
import app.recycler2.BindingViewHolder
import app.room.ui.ItemSource

/**
 * 绑定式 及 支持加载更多逻辑
 */
abstract class BindingLoadMoreAdapter<T>(data: MutableList<T> = mutableListOf()) : BaseListAdapter<T>(data), ItemSource {
    /**
     * Size and item lookups read this list, which is the one passed to the constructor.
     */
    private var items: List<T> = data
    /**
     * Used to defer the redraw and the load action to a later main-thread message instead of
     * running them inside onScrolled.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 返回数据集合的大小，不包括加载更多项目 */
    open fun getDataSize2(): Int {
        return items.size
    }

    /** 创建数据项holder */
    abstract fun createDataViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*>

    /** 绑定数据项至holder */
    abstract fun bindDataViewHolder(holder: BindingViewHolder<*>, position: Int)

    fun bindLoadMoreViewHolder(holder: BindingViewHolder<*>) {
        // 默认没有更多数据逻辑
    }

    open fun isLoadMoreEnabled(): Boolean {
        return loadMoreEnabled
    }

    fun isHasMoreData(): Boolean {
        return hasMoreData
    }

    fun getLoadMoreAction(): () -> Unit {
        return loadMoreAction
    }

    /** 是否是加载更多项目的位置 */
    fun isLoadMorePosition(position: Int): Boolean {
        // The footer exists only while loading, at the index just past the data. With 10 items,
        // position 10 is the footer.
        return loadingMore && position == getDataSize2()
    }
    /**
     * 当前是否还在加载更多中
     */
    private var loadingMore = false

    /**
     * 前加载更多数据是否可用
     */
    private var loadMoreEnabled = true

    /**
     * 当前分页是否还存在数据可以加载
     */
    private var hasMoreData = true

    /**
     * 执行加载更多操作
     */
    private var loadMoreAction: () -> Unit = {}

    /**
     * 结束加载更多
     */
    fun finishLoadMore() {
        Logger.debug(TAG, "加载完成")
        // Without this call loadingMore stays true: the footer remains and the scroll listener
        // never starts another load.
        loadingMore = false
        notifyDataSetChanged()
    }

    final override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        if (isLoadMorePosition(position)) {
            bindLoadMoreViewHolder(holder)
        } else {
            bindDataViewHolder(holder, position)
        }
    }

    /**
     * 创建加载更多数据项
     * 如果子类有特殊的项目实现则覆写此方法
     * 默认使用 item_game_audio_search_loadmore
     */
    open fun createLoadMoreViewHolder(parent: ViewGroup): BindingViewHolder<*> {
        val holder = BindingViewHolder<GameAudioSearchLoadmoreBinding>(
            parent,
            R.layout.item_game_audio_search_loadmore
        )
        // The spinner animates only while the footer is attached to the window, and stops when it
        // is scrolled off or removed.
        holder.binding.loadMoreView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {
                holder.binding.loadMoreView.startAnimation()
            }

            override fun onViewDetachedFromWindow(v: View) {
                holder.binding.loadMoreView.stopAnimation()
            }
        })
        return holder
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // LOAD_MORE_VIEW_TYPE is only returned for the footer position, so every other type goes
        // to createDataViewHolder.
        return if (viewType == LOAD_MORE_VIEW_TYPE) {
            createLoadMoreViewHolder(parent)
        } else {
            createDataViewHolder(parent, viewType)
        }
    }

    open fun getDataViewType(position: Int): Int {
        return 0
    }

    override fun getCount(): Int {
        return 0
    }

    /**
     * For example, 10 items give 11 rows while a load is running and 10 otherwise.
     */
    final override fun getItemCount(): Int {
        // 是否添加加载更多布局项目
        return if (loadingMore) getDataSize2() + 1 else getDataSize2()
    }

    final override fun getItemViewType(position: Int): Int {
        return if (isLoadMorePosition(position)) LOAD_MORE_VIEW_TYPE else getDataViewType(position)
    }

    open fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun setHasMoreData(hasMore: Boolean) {
        hasMoreData = hasMore
    }

    fun setLoadMoreAction(action: () -> Unit) {
        loadMoreAction = action
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener is added on attach and removed on detach, so a detached list does not keep
        // triggering loads.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val layoutManager = rv.layoutManager
                // Only LinearLayoutManager and its subclasses are checked; with any other layout
                // manager no load is ever started.
                if (layoutManager is LinearLayoutManager) {
                    // 最后一个可见项为列表最后一项
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // Compares against the layout manager's item count, which includes the footer
                    // once it has been added.
                    if (lastVisibleItemPosition == layoutManager.itemCount - 1 &&
                        isLoadMoreEnabled() &&  // 外部配置是否开启加载更多功能
                        isHasMoreData() &&      // 接口表示数据是否已完全加载完完毕
                        !loadingMore            // 正在加载更多
                    ) {
                        Logger.debug(TAG, "准备加载更多")
                        // Set before posting, so further scroll events before the posted step runs
                        // fail the !loadingMore check and do not start a second load.
                        loadingMore = true
                        mainHandler.post {
                            notifyDataSetChanged()
                            Logger.debug(TAG, "开始加载更多")
                            loadMoreAction.invoke()
                        }
                    }
                }
            }
    }

    /**
     * The item that exposure tracking reads for an adapter position; see getItem2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItem(position: Int): T? = getItem2(position) as T?

    open fun getItem2(index: Int): Any? {
        // Indexes past the data, such as the footer position, return null.
        if (index >= items.size) {
            return null
        } else {
            return items[index]
        }
    }

    companion object {
        private const val TAG = "BindingLoadMoreAdapter"

        /**
         * Subclass getDataViewType values must not equal 99, or their rows would get the footer
         * holder.
         */
        private const val LOAD_MORE_VIEW_TYPE = 99
    }
}
