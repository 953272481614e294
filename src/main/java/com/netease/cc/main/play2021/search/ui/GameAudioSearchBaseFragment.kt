/*
 * Provides the shared search-result screen. Subclasses fill it by supplying an adapter, an
 * empty-state text and doSearch. The view is built once and kept across view recreations, with the
 * result list wrapped in a LiveStateLayout that switches between loading, content, empty and
 * error. Keyword changes go through updateKeyword, which searches at once when resumed or defers
 * the search to onResume through pendingRefresh. search checks the network and the keyword,
 * cancels any earlier request, and keeps the new call so that an activity-destroy observer can
 * cancel it.
 */
package com.netease.cc.main.play2021.search.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.activity.live.view.LiveStateLayout
import com.netease.cc.base.BaseBindingFragment
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.main.R
import com.netease.cc.main.funtcion.exposure.game.observer.SearchResultObserver
import com.netease.cc.main.play2021.search.widget.BindingLoadMoreAdapter
import com.netease.cc.util.SoftKeyboardWatcher
import com.netease.cc.util.ViewUtils
import com.netease.cc.utils.NetworkUtil
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase
import app.ui.common.StringUtils
import app.component.ServiceRegistry
import app.binding.GameAudioSearchResultBinding
import app.room.ui.LifecycleHolder
import app.services.ExposureLifecycleProvider
import app.util6.ResHelper
import ui.intToPx
import ui.showToastRes

abstract class GameAudioSearchBaseFragment<T : BindingLoadMoreAdapter<*>> :
    BaseBindingFragment<GameAudioSearchResultBinding>(R.layout.layout_fragment_game_audio_search_result),
    PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Assigned only in the first onCreateView, so search and the show methods must not run before
     * then.
     */
    lateinit var stateLayout: LiveStateLayout
    private lateinit var contentView: View
    var keyword: String? = null
    /**
     * Set when updateKeyword arrives while the fragment is not resumed, and cleared by every
     * search call.
     */
    private var pendingRefresh = false
    /**
     * Holds the latest request. Each search cancels the old one before replacing it.
     */
    var searchCall: RequestCall? = null
    open val spacing: Int = 0
    abstract val adapter: T
    abstract val errorText: CharSequence
    var observer: LifecycleHolder? = null
    var currentPage = 1
    /**
     * Cancels the latest request when the hosting activity is destroyed.
     */
    private val searchCancelObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            searchCall?.cancel()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root view is kept across view recreations. If it already exists, it is detached from
        // its previous parent, because a view that still has a parent cannot be added to a new
        // container.
        if (this::contentView.isInitialized) {
            (contentView.parent as? ViewGroup)?.run {
                removeView(contentView)
            }
        } else {
            contentView = super.onCreateView(inflater, container, savedInstanceState)
            stateLayout = LiveStateLayout(binding.resultList).apply {
                setBackgroundColor(ResHelper.getColor2(R.color.color_ffffff))
                setEmptyIconRes(R.drawable.ic_game_audio_search_error)
                emptyView.findViewById<TextView>(R.id.live_state_text)?.run {
                    text = errorText
                    movementMethod = LinkMovementMethod.getInstance()
                }
                setErrorClickListener {
                    onRetryClick(it)
                }
            }
            binding.resultList.apply {
                layoutManager = CatchLayoutCrashLLLayoutManager(this@GameAudioSearchBaseFragment.context)
                // The adapter's load-more action calls search(true), so paging requests go through
                // the same network check and cancel step.
                adapter = this@GameAudioSearchBaseFragment.adapter.apply {
                    setLoadMoreAction {
                        search(true)
                    }
                }
            }
        }
        return contentView
    }

    private fun onRetryClick(view: View) {
        search()
    }

    override fun onResume() {
        super.onResume()
        // Runs the search that updateKeyword deferred while the fragment was not resumed.
        if (pendingRefresh) {
            search()
        }
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // none
    }

    abstract fun doSearch(loadMore: Boolean = false): RequestCall

    fun setListTopMargin(setPadding: Boolean) {
        // Applies only while on the first page. The margin is 0 when setPadding is true, otherwise
        // intToPx(8).
        if (currentPage != 1) return
        ViewUtils.setTopMargin(binding.resultList, if (setPadding) 0 else intToPx(8))
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        // Passes true, so a pull-down skips the loading view and the page and has-more reset that
        // a fresh search does.
        search(true)
    }

    fun showResultsFor(fromType: String) {
        // The previous observer is removed first, so at most one result observer stays on this
        // lifecycle. A new one is added only when the exposure service is registered.
        observer?.let {
            lifecycle.removeObserver(it)
        }
        if (ServiceRegistry.getService(ExposureLifecycleProvider::class.java) != null) {
            observer = SearchResultObserver(binding.resultList, fromType)
            observer?.let {
                lifecycle.addObserver(it)
            }
        }
    }

    fun reloadContent() {
        showContent()
        adapter.finishLoadMore()
    }

    open fun search(loadMore: Boolean = false) {
        pendingRefresh = false
        // When offline, shows a toast and the error view and makes no request. An empty keyword
        // does nothing at all.
        if (!NetworkUtil.isAnyNetworkConnected(activity)) {
            showToastRes(R.string.tip_networkdisconnect)
            showError()
        } else if (StringUtils.isNotEmpty(keyword)) {
            SoftKeyboardWatcher.hideKeyboardFromActivity(activity)
            // Cancelling first leaves only one active request per fragment.
            searchCall?.cancel()
            // A fresh search shows loading, resets to page 1 and re-enables paging. A load-more
            // keeps the current content and page.
            if (!loadMore) {
                stateLayout.showLoading()
                currentPage = 1
                adapter.setHasMoreData(true)
            }
            searchCall = doSearch(loadMore)
            // LifecycleRegistry ignores adding the same observer again, so repeated searches
            // register it only once.
            activity?.lifecycle?.addObserver(searchCancelObserver)
        }
    }

    fun showContent() {
        stateLayout.showContent()
    }

    fun showError() {
        stateLayout.showError()
        // Error and empty both end any load-more in progress on the adapter.
        adapter.finishLoadMore()
    }

    fun showContentWithoutMore() {
        stateLayout.showContent()
        // The content stays visible, but the adapter is told that no further pages exist.
        adapter.setHasMoreData(false)
    }

    fun showEmpty() {
        stateLayout.showEmpty()
        adapter.finishLoadMore()
    }

    fun updateKeyword(keyword: String?) {
        this.keyword = keyword
        // While not resumed, the search waits for onResume. Another updateKeyword before then only
        // replaces the keyword.
        if (isResumed) {
            search()
        } else {
            pendingRefresh = true
        }
    }
}
