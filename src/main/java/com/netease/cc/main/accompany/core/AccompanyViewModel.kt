/*
 * Keeps the accompany hall page state in one flat list of page items: a tab row, a filter row, a
 * hall bar, player entries and an empty-data placeholder, told apart by viewType (1, 3, 2, 4 and 0
 * per the code's own comments). requestTabs is the entry point: it rebuilds the tab and filter
 * rows and then reloads both halls and players. selectTab, updateOptions and the loadMore methods
 * re-request data for the tab at tabIndex. Every response edits listItemsLiveData.items in place
 * and then posts it. A zip of two hand-built observables pairs each hall result with a player
 * result to report exposure, and filter selections are stored per related game type.
 */
package com.netease.cc.main.accompany.core

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.mvvm.BaseViewModel
import app.mvvm.DelegatingObservableList
import app.ui.common.StringUtils
import app.util6.CollectionUtils
import app.ixtaria.stat.IxtaRiaStatReporter
import accompany3.AccompanyHttp
import com.netease.cc.common.log.Logger
import com.netease.cc.main.accompany.filter.AccompanyFilterInfoModel
import com.netease.cc.main.accompany.filter.AccompanyFilterItemModel
import com.netease.cc.main.accompany.model.AccompanyHallsBarItem
import com.netease.cc.main.accompany.model.AccompanyPageItem
import com.netease.cc.main.accompany.model.AccompanyPlayerModel
import com.netease.cc.main.accompany.model.AccompanyTabModel
import com.netease.cc.main.play2021.view.PlayPageSubTabStripView
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxUtils
import com.netease.cc.utils.JsonModel
import io.reactivex.disposables.Disposable
import io.reactivex.Observable as h
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import io.reactivex.Observer
import javax.inject.Inject

class AccompanyViewModel @Inject constructor() : BaseViewModel(), LifecycleObserver {
    // 陪伴大厅主播列表
    val listItemsLiveData = DelegatingObservableList<AccompanyPageItem>()

    // 主播上方tab
    val tabsLiveData = DelegatingObservableList<AccompanyTabModel>()

    // 陪伴大厅主播数据为空
    val emptyLiveData = MutableLiveData<Boolean>()

    // 陪伴房列表是否还有更多数据
    var hasMore = false

    // 陪伴大厅tab数据请求失败
    val errorLiveData = MutableLiveData<Boolean>()

    // 陪伴大厅tab下陪伴房数据为空，房位条已移除
    val hallRemovedLiveData = MutableLiveData<Boolean>()

    // 陪伴大厅当前tab索引，默认为0
    var tabIndex: Int = 0

    // 陪伴大厅主播列表页码
    var playerPage: Int = 1

    // 陪伴大厅房列表页码
    var hallPage: Int = 1

    // 待切换到的tab游戏类型，-1表示没有
    var pendingTabGameType: Int = -1

    // 用户在大厅修改的的筛选参数
    /**
     * 注：筛选项是按照相关游戏(relatedGameType)进行存储的
     */
    private val selectedOptionsByGameType: HashMap<Int, HashMap<String, String>> = HashMap()

    /**
     * Filled by requestFilterConfig and keyed by each JSON key parsed as an int; read back through
     * currentFilterInfo using the current related game type.
     */
    var filterInfoMap: HashMap<Int, AccompanyFilterInfoModel> = HashMap()

    /**
     * Subscription to the zipped exposure stream, kept so initDataSource can dispose it before
     * building a new one.
     */
    private var disposable: Disposable? = null
    /**
     * Captured when the zip subscribes to the hall source; each onNext call feeds one hall result
     * into the zip.
     */
    private var hallEmitter: Observer<in Boolean>? = null
    /**
     * Player counterpart of hallEmitter, fed from updatePlayers.
     */
    private var playerEmitter: Observer<in Boolean>? = null

    private fun initDataSource() {
        RxUtils.disposeAll(disposable)
        // Zip pairs the n-th hall signal with the n-th player signal and reports true if either is
        // true. For example, halls false and players true gives reportHasData(true). Neither
        // source completes, so the pairing continues until the stream is disposed.
        disposable = h.zip(object : h<Boolean>() {
            override fun subscribeActual(e: Observer<in Boolean>?) {
                hallEmitter = e
            }
        }, object : h<Boolean>() {
            override fun subscribeActual(e: Observer<in Boolean>?) {
                playerEmitter = e
            }
        }, { hasHalls, hasPlayers -> hasHalls || hasPlayers })
            .compose(bindToEnd2())
            .subscribe {
                this@AccompanyViewModel.reportHasData(it)
            }
    }

    private fun reportHasData(hasData: Boolean) {
        // Reads currentGameType at report time and sends 0 when data exists, 1 otherwise.
        IxtaRiaStatReporter.reportAccompanyExposure(currentGameType, if (hasData) 0 else 1)
    }

    /**
     * 陪伴大厅tab数据请求失败
     */
    private fun doError() {
        errorLiveData.postValue(true)
    }

    /**
     * 陪伴大厅主播数据为空
     */
    private fun doEmpty() {
        emptyLiveData.postValue(true)
    }

    /**
     * Returns 0 when there are no tabs; otherwise index must be a valid position in tabs.
     */
    private fun getGameTypeAt(index: Int): Int {
        val tabs = tabsLiveData.items
        return if (CollectionUtils.isNotEmpty(tabs)) {
            tabs[index].gameType
        } else 0
    }

    private fun getTabTextAt(index: Int): String {
        val tabs = tabsLiveData.items
        return if (CollectionUtils.isNotEmpty(tabs)) {
            tabs[index].text
        } else ""
    }

    /**
     * 陪伴大厅主播列表请求，获取主播数据
     * @param reset 是否重置数据，比如tab切了或者，重置页码为1
     */
    private fun requestPlayers(reset: Boolean) {
        // A reset starts again at page 1; otherwise the page is advanced before the request, e.g.
        // 2 becomes 3.
        playerPage = if (reset) 1 else playerPage + 1
        // 重置时清空空数据标识
        if (reset) emptyLiveData.postValue(false)

        // Uses the options saved for the current tab's related game type, or an empty map when
        // none were chosen.
        val options = selectedOptionsByGameType[currentRelatedGameType] ?: HashMap()

        AccompanyHttp.getAccompanyPlayers(currentGameType, options, playerPage)
            .subscribe(object : NoErrorConsumer<List<AccompanyPlayerModel>>() {
                override fun onNext(playerList: List<AccompanyPlayerModel>) {
                    Logger.info(TAG, "requestAccompanyData success " + playerList.size)
                    updatePlayers(reset, playerList)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.info(TAG, "requestAccompanyData error: " + e.message)
                    // On failure the list is still updated with no players, so the placeholder is
                    // shown and playerEmitter receives false.
                    val list = ArrayList<AccompanyPlayerModel>()
                    updatePlayers(reset, list)
                    emptyLiveData.postValue(true)
                }
            })
    }

    private fun requestHalls(reset: Boolean) {
        hallPage = if (reset) 1 else hallPage + 1
        // hasMore is set true on reset and recalculated once a non-empty hall page arrives.
        if (reset) hasMore = true

        AccompanyHttp.getAccompanyHalls(hallPage, currentGameType)
            .subscribe(object : NoErrorConsumer<AccompanyHallsBarItem>() {
                override fun onNext(hallsBarItem: AccompanyHallsBarItem) {
                    Logger.info(TAG, "getAccompanyHalls success " + hallsBarItem.hallList.size)
                    updateHallsBar(hallsBarItem, reset)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Emits false on failure so the zip can still pair this tab's player result.
                    hallEmitter?.onNext(false)
                    Logger.info(TAG, "getAccompanyHalls error: " + e.message)
                }
            })
    }

    private fun insertFilterItem(list: MutableList<AccompanyPageItem>) {
        // 防止重复添加
        if (indexOfViewType(list, 3) > 0) return

        val filterItem = AccompanyPageItem()
        filterItem.viewType = 3
        // Index 1 places the filter row directly after the tab row that requestTabs puts at index
        // 0.
        list.add(1, filterItem)
    }

    private fun updateHallsBar(hallsBar: AccompanyHallsBarItem, reset: Boolean) {
        // Tags the bar with the game type current when the response arrives.
        hallsBar.pageGameType = currentGameType
        val listItems = listItemsLiveData.items
        // 获取当前房位条的位置
        val positionOfHallsBar = indexOfViewType(listItems, 2)

        if (CollectionUtils.isNotEmpty(hallsBar.hallList)) {
            // 获取tab栏的位置
            val positionOfTabs = indexOfViewType(listItems, 1)

            // An existing bar is replaced on reset (its old list is cleared and it is removed) or
            // extended when loading more.
            if (positionOfHallsBar >= 0) {
                if (reset) {
                    val oldHallsBar = listItems[positionOfHallsBar]
                    if (oldHallsBar is AccompanyHallsBarItem) {
                        oldHallsBar.hallList.clear()
                    }
                    listItems.removeAt(positionOfHallsBar)
                    // Inserts right after the tab row, or at index 0 when there is no tab row
                    // (positionOfTabs is -1). With tabs at 0 and the filter at 1, a new bar goes
                    // to index 1 and the filter shifts to 2.
                    listItems.add(positionOfTabs + 1, hallsBar)
                } else {
                    val target = listItems[positionOfHallsBar] as AccompanyHallsBarItem
                    target.hallList.addAll(hallsBar.hallList)
                }

                // More halls remain while the server total exceeds the halls held so far, e.g.
                // total 25 with 20 loaded gives true.
                hasMore = hallsBar.total > (listItems[positionOfHallsBar] as AccompanyHallsBarItem).hallList.size
            } else {
                listItems.add(positionOfTabs + 1, hallsBar)
                hasMore = hallsBar.total > hallsBar.hallList.size
            }

            listItemsLiveData.postItems()
            hallEmitter?.onNext(true)
        } else if (reset) {
            if (positionOfHallsBar > -1) listItems.removeAt(positionOfHallsBar)
            listItemsLiveData.postItems()
            hallRemovedLiveData.postValue(true)
        }
        // Every empty hall page emits false to the zip, whether or not it was a reset.
        if (!CollectionUtils.isNotEmpty(hallsBar.hallList)) hallEmitter?.onNext(false)
    }

    private fun containsViewType(listItems: List<AccompanyPageItem>, viewType: Int): Boolean {
        if (CollectionUtils.isNotEmpty(listItems)) {
            for (target in listItems) {
                if (target.viewType == viewType) return true
            }
        }
        return false
    }

    /**
     * A reset removes previous player entries (viewType 4). New players are tagged with the
     * current game type and appended, any placeholder (viewType 0) is dropped, and a fresh
     * placeholder is added if no player entry remains.
     */
    private fun updatePlayers(reset: Boolean, players: List<AccompanyPlayerModel>) {
        val listItems = listItemsLiveData.items

        if (reset) {
            // 移除旧的主播数据
            val iterator = listItems.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().viewType == 4) {
                    iterator.remove()
                }
            }
        }

        for (player in players) {
            player.pageGameType = currentGameType
        }
        listItems.addAll(players)

        // 移除空数据提示项
        var iterator = listItems.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().viewType == 0) {
                iterator.remove()
            }
        }

        // 没有主播数据时添加空数据提示项
        if (!containsViewType(listItems, 4)) {
            val player = AccompanyPageItem.createEmpty()
            listItems.add(player)
        }

        listItemsLiveData.postItems()

        // Because && binds tighter than ||, doEmpty runs when a non-reset page is empty, or
        // whenever players holds no viewType 4 item.
        if (!reset && CollectionUtils.isNullOrEmpty(players) || !containsViewType(players, 4)) {
            doEmpty()
        }

        // 通知本次是否获取到主播数据
        playerEmitter?.onNext(CollectionUtils.isNotEmpty(players))
    }

    /**
     * Returns the first matching index, or -1 for an empty list or no match.
     */
    private fun indexOfViewType(listItems: List<AccompanyPageItem>, viewType: Int): Int {
        if (CollectionUtils.isNotEmpty(listItems)) {
            for (index in 0 until listItems.size) {
                if (listItems[index].viewType == viewType) return index
            }
        }
        return -1
    }

    /**
     * The zip is built at construction, so both emitters are in place before the first requests.
     */
    init {
        initDataSource()
    }

    fun getSelectedOptions(): HashMap<String, String> {
        val selectOption = selectedOptionsByGameType[currentRelatedGameType]
        return selectOption ?: HashMap()
    }

    fun hasHallsBar(): Boolean {
        val list = listItemsLiveData.items
        return indexOfViewType(list, 2) >= 0
    }

    fun selectTab(index: Int) {
        tabIndex = index

        // Updates the selection on the tab row, which is expected at index 0.
        if (tabsLiveData.items != null) {
            val listItems = listItemsLiveData.items
            if (listItems.size > 0) {
                if (listItems[0].viewType == 1) {
                    listItems[0].selectedIndex = index
                }
            }
        }

        // Reloads both players and halls. initDataSource runs only after these requests are
        // issued, so their results reach whichever emitters are set when the responses arrive.
        requestPlayers(true)
        requestHalls(true)

        val optionMap = selectedOptionsByGameType[currentRelatedGameType] ?: HashMap()
        applySelectedFilter(optionMap)

        initDataSource()
    }

    /**
     * Sets hasSelectedFilter on the first filter row when any saved value is non-empty. For
     * example, {"rank": ""} gives false. Nothing is posted if there is no filter row.
     */
    private fun applySelectedFilter(optionMap : HashMap<String, String>) {
        for (target in listItemsLiveData.items) {
            if (target.viewType == 3) {
                // 判断是否存在已选择的筛选值
                var hasSelectElement = false
                for (value in optionMap.values) {
                    if (StringUtils.isNotEmpty(value)) {
                        hasSelectElement = true
                        break
                    }
                }
                // 通过map的大小判断是否有筛选过数据。
                target.hasSelectedFilter = hasSelectElement && optionMap.isNotEmpty()
                listItemsLiveData.postItems()
                break
            }
        }
    }

    /**
     * Each key under "data" is parsed to an int for the map key; the gametype field is stored only
     * on the model.
     */
    fun requestFilterConfig() {
        AccompanyHttp.getAccompanyConfig()
            .subscribe(object : NoErrorConsumer<JSONObject>() {
                override fun onNext(response: JSONObject) {
                    val dataJson = response.optJSONObject("data")
                    if (dataJson != null) {
                        for (key: Any in dataJson.keys()) {
                            val strKey = key.toString()
                            val infoJson = dataJson.optJSONObject(strKey)
                            if (infoJson != null) {
                                val gameName = infoJson.optString("gamename")
                                val array = infoJson.optJSONArray("filters")
                                val gameType = infoJson.optInt("gametype")
                                val filters = JsonModel.parseArray(array, AccompanyFilterItemModel::class.java)
                                val infoModel = AccompanyFilterInfoModel()
                                infoModel.filters = filters
                                infoModel.gameName = gameName
                                infoModel.gameType = gameType
                                // Called after the filters, name and game type are set, so the
                                // model already holds its parsed data when changeItemModel runs.
                                infoModel.changeItemModel()
                                filterInfoMap[StringUtils.parseInt(strKey)] = infoModel
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Logger.info(TAG, "get filter config error " + e.message)
                }
            })
    }

    fun loadMorePlayers() {
        requestPlayers(false)
    }

    fun loadMoreHalls() {
        requestHalls(false)
    }

    /**
     * Replaces the tab row at index 0, adds a filter row if needed, then reloads players and halls
     * for the tab at tabIndex.
     */
    fun requestTabs() {
        AccompanyHttp.getAccompanyTabs()
            .subscribe(object : NoErrorConsumer<List<AccompanyTabModel>>() {
                override fun onNext(tabList: List<AccompanyTabModel>) {
                    Logger.info(TAG, "requestTabData " + tabList.size)
                    tabsLiveData.setItems(tabList)

                    val listItems = listItemsLiveData.items
                    // 移除旧的tab数据项
                    if (listItems.size > 0) {
                        if (listItems[0].viewType == 1) {
                            listItems.removeAt(0)
                        }
                    }

                    val tabDataItem = AccompanyPageItem()
                    tabDataItem.viewType = 1
                    tabDataItem.tabList = tabList.toMutableList()
                    listItems.add(0, tabDataItem)
                    insertFilterItem(listItems)
                    listItemsLiveData.postItems()
                    requestPlayers(true)
                    requestHalls(true)

                    // Posts a sticky TabIndexEvent with the index of the first tab whose gameType
                    // matches. The pending value is cleared whether or not a match is found.
                    if (pendingTabGameType > -1) {
                        for (index in tabList.indices) {
                            if (tabList[index].gameType == pendingTabGameType) {
                                pendingTabGameType = -1
                                // 通知切换到对应游戏的tab
                                EventBus.getDefault().postSticky(PlayPageSubTabStripView.TabIndexEvent(index))
                                break
                            }
                        }
                        pendingTabGameType = -1
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    doError()
                }
            })
    }

    /**
     * Stores the given map under the current related game type, replacing the earlier one. Only
     * players are reloaded; halls are not.
     */
    fun updateOptions(options: HashMap<String, String>) {
        val gameType = currentRelatedGameType
        selectedOptionsByGameType[gameType] = options
        requestPlayers(true)
        applySelectedFilter(options)
    }

    val currentTabText: String
        get() = getTabTextAt(tabIndex)

    val currentGameType: Int
        get() = getGameTypeAt(tabIndex)
    /**
     * Returns 0 with no tabs. This value keys the filter maps, while currentGameType is what the
     * requests send.
     */
    private val currentRelatedGameType: Int
        get() {
            val tabs = tabsLiveData.items
            return if (CollectionUtils.isNotEmpty(tabs)) {
                tabs[tabIndex].relatedGameType
            } else 0
        }
    /**
     * Null when the config has not loaded or has no entry for the current related game type.
     */
    val currentFilterInfo: AccompanyFilterInfoModel?
        get() {
            val relatedGameType = currentRelatedGameType
            Logger.info(TAG, "getFilterInfoByRelatedGameType $relatedGameType")
            return filterInfoMap[relatedGameType]
        }

    companion object {
        const val TAG = "AccompanyViewModel"
    }
}
