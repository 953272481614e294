/*
 * Runs the luxury car display page and its hot list page inside a dialog fragment. initView sets
 * the adapters, scroll and click listeners, then subscribes to two fragment-scoped view models and
 * requests the car list. When the list arrives, the entry whose saleId matches the fragment's
 * saleId is selected and posted to selectedCar. Its observer fills in the car detail and requests
 * that car's hot list, which is shown only if it still belongs to the fragment's current saleId.
 * The previous and next controls move selectedIndex around the list with wrap-around. release
 * removes every registered observer and stops the 3D performance tracking that observePageSwitch
 * starts.
 */
package com.netease.cc.gift.luxurycar.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationEndListener
import app.luxurycar.LuxuryCarController
import app.luxurycar.LuxuryCarUtils
import app.ui.common.DebouncedOnClickListener
import app.ui.common.StringUtils
import app.util6.ResHelper
import cc.netease.com.componentgift.R
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.common.log.Logger
import com.netease.cc.gift.luxurycar.LuxuryCarGiftHelper
import com.netease.cc.gift.luxurycar.common.performance.LuxuryCarPerformanceManager
import com.netease.cc.gift.luxurycar.config.LuxuryCarConfig
import com.netease.cc.gift.luxurycar.model.LuxCarHotListModel
import com.netease.cc.gift.luxurycar.model.LuxuryCarDisplayListViewModel
import com.netease.cc.gift.luxurycar.model.LuxuryCarDisplayModel
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.util.ImageLoaderUtil
import com.netease.cc.util.ToastUtil
import gift.databinding.LuxuryCarBinding
import gift.databinding.LuxuryCarDisplayPageLayoutBinding
import gift.databinding.LuxuryCarDisplayPageViewBinding
import gift.databinding.LuxuryCarHotListPageViewBinding
import luxurycar2.LuxuryCarHotListViewModel
import java.util.concurrent.TimeUnit
import app.gift.luxury.DisplayPageTag
import luxurycar.LuxuryCarStatistics

/**
 * Holds no views of its own: every view is reached through rootBinding. The fragment supplies the
 * current saleId and page LiveData, and setPage is used to move between pages.
 */
class LuxuryCarDisplayPageLayout(
    private val fragment: LuxuryCarDialogFragment,
    private val rootBinding: LuxuryCarBinding
) {
    /**
     * Gift-sending click handler for an unlocked car; the model captured when the detail was drawn
     * is only a fallback.
     */
    private class UnlockClickListener(
        private val saleId: Int,
        private val configModel: LuxuryCarModel
    ) : DebouncedOnClickListener() {
        override fun onViewClick(view: View?) {
            val controller = RoomController.getController(LuxuryCarController::class.java)
            // Prefers the controller's current model at click time; configModel is used when there
            // is no controller or it has no model for saleId.
            val model = controller?.getLuxuryCarModel(saleId) ?: configModel
            LuxuryCarGiftHelper.sendLuxuryCarGift(saleId, model)
            LuxuryCarStatistics.reportClickWithType("clk_new_4_156_12")
        }
    }

    private var carViewModel: LuxuryCarDisplayListViewModel? = null

    /**
     * Each observer is kept in a field so that release can pass the same instance to
     * removeObserver.
     */
    private var carListObserver: Observer<List<LuxuryCarDisplayModel>>? = null

    private var selectedCarObserver: Observer<LuxuryCarDisplayModel>? = null

    private var hotListViewModel: LuxuryCarHotListViewModel? = null

    private var hotListObserver: Observer<LuxCarHotListModel>? = null

    private var pageSwitchObserver: Observer<Int>? = null

    private var linkObserver: Observer<String?>? = null

    private val displayPageBinding: LuxuryCarDisplayPageLayoutBinding = rootBinding.displayPageLayout

    private val displayLayoutBinding: LuxuryCarDisplayPageViewBinding = displayPageBinding.displayPageView

    private val hotListLayoutBinding: LuxuryCarHotListPageViewBinding = displayPageBinding.hotListPageView

    /**
     * Written by the hot list scroll listener and read by the drawer's inner-scroller callback;
     * starts true for an unscrolled list.
     */
    private var isAtTop = true

    /**
     * Local copy of the latest display list, rebuilt on every emission; selectedIndex and the
     * prev/next arithmetic index into it.
     */
    private val carList = ArrayList<LuxuryCarDisplayModel>()

    /**
     * Stays -1 until the list contains the fragment's saleId or the user switches cars; at -1 the
     * neighbour-name block in showCarDetail is skipped.
     */
    private var selectedIndex = -1

    /**
     * Both view models come from ViewModelProviders.of(fragment), so they are scoped to the dialog
     * fragment and share its lifetime.
     */
    private fun observeViewModels() {
        Logger.info(DisplayPageTag.getTag(), "observeCarListVModel")
        carViewModel =
            ViewModelProviders.of(fragment).get(LuxuryCarDisplayListViewModel::class.java)
        hotListViewModel =
            ViewModelProviders.of(fragment).get(LuxuryCarHotListViewModel::class.java)
        carListObserver = Observer { list ->
            list?.let {
                carList.clear()
                carList.addAll(it)
                // If no entry matches the fragment's saleId, nothing is posted and selectedIndex
                // keeps its old value. If several entries match, the last one decides
                // selectedIndex.
                carList.forEachIndexed { index, model ->
                    val saleId = model?.saleId ?: return@forEachIndexed
                    if (saleId == fragment.saleId.value) {
                        selectedIndex = index
                        carViewModel?.selectedCar?.postValue(model)
                    }
                }
            }
        }
        // Redraws the detail and fetches the hot list for every selected car, whether it came from
        // the list load or from a prev/next switch.
        selectedCarObserver = Observer { model ->
            model?.let {
                showCarDetail(model.saleId)
                hotListViewModel?.requestHotList(model.saleId)
            }
        }
        hotListObserver = Observer { model ->
            if (model != null && model.saleid == fragment.saleId.value) {
                val adapter =
                    hotListLayoutBinding.listRecycler.adapter as LuxuryCarHotBoardAdapter
                adapter.setBoardList(model.board)
                model.user?.let {
                    adapter.bindItemView(hotListLayoutBinding.selfRankItem, it)
                }
                // Resets to the top for each new board; the scroll listener then updates isAtTop,
                // which the drawer reads.
                hotListLayoutBinding.listRecycler.scrollToPosition(0)
                if (model.board?.isNotEmpty() == true) {
                    showTopRank(model.board.firstOrNull())
                } else {
                    hideTopRank()
                }
            } else {
                hideTopRank()
            }
        }
        // The list and selection observers are registered before requestDisplayList is called. The
        // hot list observer is registered afterwards.
        carViewModel?.displayList?.observe(fragment, carListObserver!!)
        carViewModel?.selectedCar?.observe(fragment, selectedCarObserver!!)
        carViewModel?.requestDisplayList()
        hotListViewModel?.hotListLiveData?.observe(fragment, hotListObserver!!)

        // bottomDivider acts as the description link. It is hidden for a null or empty URL, and
        // its click listener is replaced on every new URL.
        linkObserver = Observer { url ->
            if (url.isNullOrEmpty()) {
                displayLayoutBinding.bottomDivider.setVisibility(View.GONE)
            } else {
                displayLayoutBinding.bottomDivider.setVisibility(View.VISIBLE)
                displayLayoutBinding.bottomDivider.setOnClickListener { view ->
                    LuxuryCarUtils.openHalfSizeBrowser(
                        url,
                        fragment.getActivity()
                    )
                }
            }
        }
        carViewModel?.descPageUrl?.observe(fragment, linkObserver!!)
    }

    /**
     * Finds the model by saleId, but the neighbour names use selectedIndex, so both must point at
     * the same car. For example, with 3 cars and selectedIndex 0, priceText gets carList[2].name
     * and tipText gets carList[1].name. With one car, both show that car's own name.
     */
    private fun showCarDetail(saleId: Int) {
        Logger.info(DisplayPageTag.getTag(), "onCarSelected($saleId)")
        val index = carList.indexOfFirst {
            it.saleId == saleId
        }
        if (index < 0) {
            return
        }
        val model = carList[index]
        val controller = RoomController.getController(LuxuryCarController::class.java)
        val configModel = controller?.getLuxuryCarModel(saleId)
        val adapter = displayLayoutBinding.recyclerView.adapter as LuxuryCarTagAdapter
        adapter.updateTags(model)
        // Skips the neighbour update while selectedIndex is -1 or past the end of a list that has
        // since shrunk.
        if (carList.size > selectedIndex && selectedIndex >= 0) {
            val leftModelIndex = if (selectedIndex == 0) carList.lastIndex else selectedIndex - 1
            carList[leftModelIndex]?.let {
                displayPageBinding.priceText.setText(it.name)
            }
            val rightModelIndex = if (selectedIndex == carList.lastIndex) 0 else selectedIndex + 1
            carList[rightModelIndex]?.let {
                displayPageBinding.tipText.setText(it.name)
            }
        }
        // A null configModel, for example when no controller is found, falls into the locked
        // branch with an empty description.
        if (configModel?.unlock == 1) {
            displayLayoutBinding.timeText.setVisibility(View.VISIBLE)
            displayLayoutBinding.infoLayout.setVisibility(View.VISIBLE)
            displayLayoutBinding.lockLayout.setVisibility(View.GONE)
            displayLayoutBinding.lockText.setVisibility(View.GONE)
            // For an unlocked car, nameText shows the formatted price with the " C券" suffix, and
            // timeText switches to page 2.
            displayLayoutBinding.nameText.setText(StringUtils.formatPrice(model.price.toLong()) + " C券")
            displayLayoutBinding.timeText.setOnClickListener(object : DebouncedOnClickListener() {
                override fun onViewClick(view: View?) {
                    fragment.setPage(2)
                    LuxuryCarStatistics.reportClickWithType("clk_new_4_156_14")
                }
            })
            displayLayoutBinding.infoLayout.setOnClickListener(
                UnlockClickListener(
                    saleId,
                    configModel
                )
            )
        } else {
            displayLayoutBinding.timeText.setVisibility(View.GONE)
            displayLayoutBinding.infoLayout.setVisibility(View.GONE)
            displayLayoutBinding.lockLayout.setVisibility(View.VISIBLE)
            displayLayoutBinding.lockText.setVisibility(View.VISIBLE)
            displayLayoutBinding.lockText.setText(configModel?.desc ?: "")
            displayLayoutBinding.noticeText.setText("未解锁")
            // Reset first so a car with no progress data does not keep the previous car's bar.
            // When unlockProgress is present but does not have exactly two entries, the bar is
            // shown full at 1f.
            displayLayoutBinding.unlockButton.unlockPercent = 0f
            configModel?.unlockProgress?.let { progress ->
                var percent = 1f
                if (progress.size == 2) {
                    // Two entries are read as done/total: [3, 10] shows "未解锁(3/10)" and sets the
                    // bar to 0.3.
                    displayLayoutBinding.noticeText.setText("未解锁(" + progress[0] + "/" + progress[1] + ")")
                    percent = progress[0].toFloat() / progress[1].toFloat()
                }
                displayLayoutBinding.unlockButton.unlockPercent = percent
            }

        }
        // The string resource is filled with the level followed by "·" and the name, parsed as
        // HTML, and used as the title on both pages.
        val title = Html.fromHtml(
            ResHelper.getString4(R.string.luxury_car_title_format, model.level.toString() + "·", model.name)
        )
        displayLayoutBinding.titleText.setText(title)
        hotListLayoutBinding.titleText.setText(title)
        // The badge appears only when playInfo has a non-empty icon. The spacer is shown next to
        // it only while the car is locked.
        if (model.playInfo != null) {
            if (model.playInfo.icon != null && model.playInfo.icon.isNotEmpty()) {
                displayLayoutBinding.badgeLayout.setVisibility(View.VISIBLE)
                ImgLoadUtils.displayWithDefaultPlaceholder(
                    model.playInfo.icon,
                    displayLayoutBinding.iconImage
                )
                displayLayoutBinding.spacer.setVisibility(
                    if (configModel?.unlock == 1) View.GONE else View.VISIBLE
                )
                // Uses the configModel captured when this detail was drawn: unlocked opens
                // playInfo.url in the half-size browser, and locked only shows a toast.
                displayLayoutBinding.badgeLayout.setOnClickListener { view ->
                    if (configModel?.unlock == 1) {
                        LuxuryCarUtils.openHalfSizeBrowser(
                            model.playInfo.url,
                            fragment.getActivity()
                        )
                    } else {
                        ToastUtil.show(
                            fragment.getActivity(),
                            "解锁" + model.name + "后，解锁专属玩法",
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            } else {
                displayLayoutBinding.badgeLayout.setVisibility(View.GONE)
            }
        } else {
            displayLayoutBinding.badgeLayout.setVisibility(View.GONE)
        }
        // An empty or null description hides the overlay, along with any pending fade-out from the
        // previous car.
        val desc = LuxuryCarConfig.getShowCarFunctionDesc(model, configModel)
        if (desc.isNullOrEmpty()) {
            hideFunctionDesc()
        } else {
            showFunctionDesc(desc)
        }
    }

    /**
     * Ends the "display" performance session; onPageVisible starts it with the same key.
     */
    private fun onPageInvisible() {
        Logger.info(DisplayPageTag.getTag(), "onInvisible")
        LuxuryCarPerformanceManager.getInstance().finish("display")
    }

    /**
     * Tracking is tied to the 3D texture view behind the page and is started only from the
     * page-switch observer.
     */
    private fun onPageVisible() {
        Logger.info(DisplayPageTag.getTag(), "onVisible")
        LuxuryCarPerformanceManager.getInstance().start(
            "display",
            rootBinding.c3dTextureLayout.c3dTextureView
        )
    }

    /**
     * A null first board entry hides the footer. Otherwise the footer shows that user's nick with
     * the "冠名" suffix and their avatar.
     */
    private fun showTopRank(bean: LuxCarHotListModel.BoardBean?) {
        if (bean == null) {
            hideTopRank()
        } else {
            hotListLayoutBinding.footerLayout.setVisibility(View.VISIBLE)
            hotListLayoutBinding.nameText.setText(bean.nick + "冠名")
            ImageLoaderUtil.loadCurrentUserAvatar(
                hotListLayoutBinding.avatarImage,
                bean.purl, 0
            )
        }
    }

    /**
     * Masking with ACTION_MASK strips the pointer-index bits, so multi-touch variants match the
     * same cases. Returning true consumes the touch here, but every event is still forwarded to
     * the texture view so drags reach the 3D scene.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        // Dim the switch arrows while touching and pass the touch on to the 3D view
        displayPageBinding.dividerTop.setOnTouchListener { view, event ->
            when (event.getAction() and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    displayPageBinding.bottomLayout.setAlpha(0.7f)
                    displayPageBinding.tabLayout.setAlpha(0.7f)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    displayPageBinding.bottomLayout.setAlpha(1.0f)
                    displayPageBinding.tabLayout.setAlpha(1.0f)
                }

                else -> {}
            }
            val textureView = rootBinding.c3dTextureLayout.c3dTextureView
            textureView.dispatchTouchEvent(event)
            true
        }

        displayPageBinding.bottomLayout.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(view: View?) {
                // Previous with wrap: with 4 cars, index 0 becomes 3. While selectedIndex is -1,
                // this gives -2, which switchCarByIndex2 rejects.
                val index = if (selectedIndex == 0) carList.lastIndex else selectedIndex - 1
                Logger.info(DisplayPageTag.getTag(), "switch prev car, index=" + index)
                switchCarByIndex2(index)
            }
        })
        displayPageBinding.tabLayout.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(view: View?) {
                // Next with wrap: the last index goes to 0, and -1 goes to 0 so the first car is
                // shown. With an empty list, lastIndex is -1, so this gives 0, which the bounds
                // check rejects.
                val index = if (selectedIndex == carList.lastIndex) 0 else selectedIndex + 1
                Logger.info(DisplayPageTag.getTag(), "switch next car, index=" + index)
                switchCarByIndex2(index)
            }
        })
        // The tip overlay stays visible until this view is clicked.
        displayPageBinding.dividerBottom.setOnClickListener { view -> hideTip() }
        displayLayoutBinding.priceText.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(view: View?) {
                // priceText leads to page 1 and the hot list's countText to page 0.
                // observePageSwitch treats both as pages that show the display view.
                fragment.setPage(1)
                LuxuryCarStatistics.reportClickWithType("clk_new_4_156_11")
            }
        })
        hotListLayoutBinding.countText.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(view: View?) {
                fragment.setPage(0)
            }
        })
    }

    /**
     * Fed by the tag adapter's callback; empty text leaves the tip as it is rather than showing an
     * empty overlay.
     */
    private fun showTip(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        displayPageBinding.rootLayout.setVisibility(View.VISIBLE)
        displayPageBinding.ruleText.setText(text)
    }

    private fun hideTip() {
        displayPageBinding.rootLayout.setVisibility(View.GONE)
    }

    /**
     * Kept so that showFunctionDesc can cancel a fade-out that is already running.
     */
    private var fadeOutAnimator: Animator? = null

    /**
     * A single instance is reused so that removeCallbacks can match the posted runnable. It fades
     * the cover over 1 s and then sets it to GONE.
     */
    private val fadeOutRunnable = Runnable {
        val animator =
            ObjectAnimator.ofFloat(displayLayoutBinding.coverLayout, "alpha", 1f, 0f).setDuration(
                TimeUnit.SECONDS.toMillis(1)
            )
        fadeOutAnimator = animator
        animator.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                displayLayoutBinding.coverLayout.setVisibility(View.GONE)
            }
        })
        animator.start()
    }

    /**
     * The adapters must be set before observeViewModels, because the observers cast the adapters
     * to their concrete types.
     */
    fun initView() {
        displayLayoutBinding.recyclerView.setAdapter(LuxuryCarTagAdapter { text ->
            showTip(text)
        })
        hotListLayoutBinding.listRecycler.setAdapter(LuxuryCarHotBoardAdapter())
        bindScrollListener()
        bindClickListeners()
        observeViewModels()
    }

    private fun showFunctionDesc(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // Cancels a pending or running fade-out from an earlier description so it cannot fade the
        // new text early. One cycle is a 1 s fade in, a 4 s hold and a 1 s fade out, about 6 s in all.
        displayLayoutBinding.coverLayout.removeCallbacks(fadeOutRunnable)
        fadeOutAnimator?.cancel()
        fadeOutAnimator = null
        // Made visible before fading in, because a finished fade-out leaves the cover GONE.
        displayLayoutBinding.coverLayout.setVisibility(View.VISIBLE)
        displayLayoutBinding.countText.setText(text)
        val animator =
            ObjectAnimator.ofFloat(displayLayoutBinding.coverLayout, "alpha", 0f, 1f).setDuration(
                TimeUnit.SECONDS.toMillis(1)
            )
        // The 4 s hold starts only when the fade-in ends. A later call removes this posted
        // fade-out before it runs.
        animator.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                displayLayoutBinding.coverLayout.postDelayed(
                    fadeOutRunnable,
                    TimeUnit.SECONDS.toMillis(4)
                )
            }
        })
        animator.start()
    }

    /**
     * Removes the pending fade-out and hides the cover at once, without fading.
     */
    private fun hideFunctionDesc() {
        displayLayoutBinding.coverLayout.removeCallbacks(fadeOutRunnable)
        displayLayoutBinding.coverLayout.clearAnimation()
        displayLayoutBinding.coverLayout.setVisibility(View.GONE)
    }

    private fun hideTopRank() {
        hotListLayoutBinding.footerLayout.setVisibility(View.GONE)
    }

    /**
     * Unsubscribes from each LiveData with the same observer instance it registered, drops the
     * view model references, and finishes performance tracking. That tracking is finished even if
     * the page was never visible.
     */
    fun release() {
        carListObserver?.let {
            carViewModel?.displayList?.removeObserver(it)
        }
        selectedCarObserver?.let {
            carViewModel?.selectedCar?.removeObserver(it)
        }
        linkObserver?.let {
            carViewModel?.descPageUrl?.removeObserver(it)
        }
        carViewModel = null
        carListObserver = null
        selectedCarObserver = null
        linkObserver = null
        hotListObserver?.let {
            hotListViewModel?.hotListLiveData?.removeObserver(it)
        }
        hotListViewModel = null
        hotListObserver = null
        pageSwitchObserver?.let {
            fragment.page.removeObserver(it)
        }
        onPageInvisible()
    }

    /**
     * Covers only the three action views: timeText, infoLayout and noticeText.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        displayLayoutBinding.timeText.setEnabled(enabled)
        displayLayoutBinding.infoLayout.setEnabled(enabled)
        displayLayoutBinding.noticeText.setEnabled(enabled)
    }

    /**
     * The flag makes start and finish run once per transition. For example, 0→1 calls nothing, 1→2
     * finishes, and 2→0 starts again. If the first page is 2, neither is called.
     */
    fun observePageSwitch() {
        pageSwitchObserver = object : Observer<Int> {
            private var isDisplayVisible = false
            override fun onChanged(page: Int?) {
                Logger.info(DisplayPageTag.getTag(), "switch page:$page")
                // The display view is shown on pages 0 and 1
                if ((page == 0 || page == 1) && !isDisplayVisible) {
                    isDisplayVisible = true
                    onPageVisible()
                } else if ((page != 0 && page != 1) && isDisplayVisible) {
                    isDisplayVisible = false
                    onPageInvisible()
                }
            }
        }
        fragment.page.observe(fragment, pageSwitchObserver!!)
    }

    /**
     * Out-of-range or null entries are ignored without changing the selection. The new saleId goes
     * to the fragment, which the list and hot list observers compare against, before the model is
     * posted.
     */
    private fun switchCarByIndex2(index: Int) {
        Logger.info(DisplayPageTag.getTag(), "switchCarByIndex($index)")
        if (index < 0 || index >= carList.size) {
            Logger.info(DisplayPageTag.getTag(), "switchCarByIndex, out of index range.")
            return
        }
        val model = carList[index] ?: return
        selectedIndex = index
        fragment.setSaleIdAndScheduleLoad(model.saleId)
        carViewModel?.selectedCar?.postValue(model)
        LuxuryCarStatistics.reportClick13()
    }

    private fun bindScrollListener() {
        // The drawer asks through this callback whether the list is at its top before it takes the
        // gesture.
        hotListLayoutBinding.drawerLayout.setInnScrollerCallback { isAtTop }
        hotListLayoutBinding.listRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // A position of 0, or -1 when no item is fully visible, counts as the top.
                isAtTop =
                    layoutManager.findFirstCompletelyVisibleItemPosition() <= 0
            }
        })
    }
}
