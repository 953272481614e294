/*
 * Holds the state for choosing a catalog's tags and submitting the room for exposure, and
 * publishes it through LiveData. loadCatalog fetches the catalog detail over HTTP, sets default or
 * already-exposed tag selections, then posts the tag list. startHall renames the room over TCP
 * and, only if that succeeds, validates the selections and sends the exposure request. Broadcast
 * receivers are registered at construction: one updates the selections when another user exposes
 * the current catalog on this channel, and the other resets the state for this channel. The state
 * moves between the idle, submitting, exposed and failed constants, and the companion keeps the
 * last operator uid, which all instances share.
 */
package catalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.tcp.JsonData
import com.netease.cc.common.tcp.helper.TcpHelper
import com.netease.cc.common.tcp.helper.TcpResponseHandler
import com.netease.cc.constants.ApiConstants
import com.netease.cc.cui.dialog.ActionDialog
import com.netease.cc.cui.dialog.AlertDialog2
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogDetailModel
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogTag
import com.netease.cc.sytavex.roomcontroller.exposure.model.ExposureModel
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.JsonModel
import app.ui.common.AppContext2
import io.reactivex.disposables.Disposable
import event.ExposureSelectEvent
import io.reactivex.Observable as h
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.net.request.GetRequestBuilder
import user.session.UserDataManager
import app.util6.CollectionUtils

class CatalogViewModel : ViewModel() {

    /**
     * Catalog detail shown on screen: the first model of the fetched list, or null while a load is
     * in progress.
     */
    var detail = MutableLiveData<CatalogDetailModel>()
    var tags = MutableLiveData<MutableList<CatalogTag>>()
    /**
     * Selected sub-tags keyed by tag name. A list whose first entry is SUB_TAG_UNLIMITED counts as
     * unlimited, and a missing or empty list makes validateTags fail.
     */
    var tagSelections = MutableLiveData<HashMap<String, MutableList<String>>>()
    var hintMessage = MutableLiveData<String>()
    /**
     * Holds one of the STATE_ constants and starts at STATE_IDLE. Most updates use postValue, so
     * they arrive later on the main thread. loadCatalog and startHall set the value directly.
     */
    var state = MutableLiveData<Int>()
    /**
     * Cleared to an empty string on each startHall and set to an error text when the rename fails.
     */
    var toastMessage = MutableLiveData<String>()

    /**
     * Catalog from the last loadCatalog call; exposeInner sends it with the exposure request.
     */
    private var catalogId: Int = 0
    /**
     * Pending detail request. It is disposed before each new load and in onCleared, so an older
     * response cannot overwrite newer state.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Handles both broadcasts registered in registerTcpReceivers and writes LiveData only through
     * postValue, which can be called from any thread.
     */
    private val responseHandler = object : TcpResponseHandler() {
        override fun onResponse(sender: String?, sid: Int, cid: Int, data: JsonData?) {
            when (cid) {
                // The operator uid is recorded before any check, even for the current user's own
                // exposure, so cancelExposureFor can compare against the latest operator.
                0x8011 -> data?.mJsonData?.optJSONObject("data")?.let {
                    JsonModel.parseObject(it, ExposureModel::class.java)?.let { exposureData ->
                        setLastOptUid(exposureData.optUid)
                        val currentUid = UserDataManager.getUid()
                        // The current user's own exposures are skipped here because exposeInner
                        // updates the state from its own response.
                        if (exposureData.optUid != currentUid) {
                            val catalog = SytaVexDataManager.INSTANCE.getCatalog()
                            // Applies only when the broadcast matches both the stored catalog and
                            // the current channel. The whole selection map is replaced: an
                            // unlimited tag A and a tag B with [x, y] become {A: [不限], B: [x, y]}.
                            if (exposureData.catalog == catalog && exposureData.cid == ChannelDataController.getInstance().channelId) {
                                val tagMap = HashMap<String, MutableList<String>>()
                                for (tag in exposureData.exposureTags!!) {
                                    if (tag.isUnlimited()) {
                                        tagMap[tag.tag] = mutableListOf("不限")
                                    } else {
                                        tagMap[tag.tag] = tag.subTags
                                    }
                                }
                                tagSelections.postValue(tagMap)
                                state.postValue(CatalogViewModel.STATE_EXPOSED)
                                // Lets other listeners react to the changed exposure selection.
                                EventBus.getDefault().post(ExposureSelectEvent())
                            }
                        }
                    }
                }

                // For this channel only: an exposed or submitting room drops to failed, and any
                // other state returns to idle.
                0x8012 -> data?.mJsonData?.optJSONObject("data")?.let {
                    if (it.opt("cid") == ChannelDataController.getInstance().channelId) {
                        if (isExposedOrPending()) {
                            state.postValue(CatalogViewModel.STATE_FAILED)
                        } else {
                            state.postValue(CatalogViewModel.STATE_IDLE)
                        }
                    }
                }
            }
        }
    }

    /**
     * The receivers are registered under TAG, and onCleared cancels them with the same key.
     */
    init {
        state.value = STATE_IDLE
        registerTcpReceivers()
    }

    private fun registerTcpReceivers() {
        TcpHelper.getInstance().recvBroadcast(TAG, 60, 0x8011, true, responseHandler)
        TcpHelper.getInstance().recvBroadcast(TAG, 60, 0x8012, true, responseHandler)
    }

    /**
     * Requests the detail list for one catalog. The response goes through
     * RxJsonUtils.codeResponseMapper, then parseCatalogDetails reads its list array, and the
     * result is delivered on the main thread.
     */
    private fun fetchCatalogDetails(catalogId: Int): h<MutableList<CatalogDetailModel>> {
        val uri = ApiConstants.CATALOG_DETAIL_URL
        val params = HashMap<String, String>()
        params["catalog"] = catalogId.toString()
        return (HttpClient2.get().url(uri) as GetRequestBuilder)
            .setQueryParams(params)
            .build()
            .toObservable()
            .flatMap(RxJsonUtils.codeResponseMapper())
            .map { parseCatalogDetails(it) }
            .compose(RxTransformers.getIoMainTransformer())
    }

    /**
     * Moves to failed once any tag has a selection, but only from idle or failed, so an exposed or
     * submitting room is left unchanged.
     */
    fun refreshSubmitState() {
        val currentState = state.value
        if (currentState == STATE_IDLE || currentState == STATE_FAILED) {
            if (hasAnySelectedTag()) {
                state.postValue(STATE_FAILED)
            }
        }
    }

    /**
     * Resets selections, tags, state and detail and disposes the previous request before fetching,
     * so data from two catalogs is never mixed.
     */
    fun loadCatalog(catalogId: Int) {
        this.catalogId = catalogId
        // Clears the existing collections in place without notifying observers;
        // onCatalogDetailsLoaded sets the new values.
        tagSelections.value?.clear()
        tags.value?.clear()
        state.value = STATE_IDLE
        detail.value = null
        RxUtils.disposeAll(requestDisposable)
        requestDisposable = fetchCatalogDetails(catalogId)
            .compose(RxTransformers.getIoMainTransformer())
            .subscribe({ onCatalogDetailsLoaded(this, catalogId, it) }, { Logger.info(TAG, "loadCatalog error $it") })
    }

    /**
     * Starts a submission: the state goes to submitting, then renameHall runs and continues into
     * exposeInner only when it succeeds.
     */
    fun startHall(hallName: String) {
        toastMessage.value = ""
        state.value = STATE_SUBMITTING
        renameHall(hallName)
    }

    /**
     * Asks the server to cancel this channel's exposure. A zero result and any error both end in
     * failed; a non-zero result leaves the state as it is.
     */
    fun cancelExposure() {
        val params = HashMap<Any, Any>()
        params[PARAM_CID] = ChannelDataController.getInstance().channelId
        TcpRxHelper.requestWithFlag(60, 30, true, params).subscribe(object : NoErrorConsumer<JSONObject>() {
            public override fun onNext(response: JSONObject) {
                if (response.optInt("result") == 0) {
                    state.postValue(STATE_FAILED)
                    ToastUtil.show(AppContext2.getTopActivity(), "房间曝光已取消", 0)
                }
            }

            public override fun onError(throwable: Throwable) {
                super.onError(throwable)
                state.postValue(STATE_FAILED)
            }
        })
    }

    /**
     * Sends the new room name together with fixed visibility and description props under their
     * numeric-string keys. Result 0 continues to exposeInner; result 16 posts its own message and
     * every other code posts a generic failure message.
     */
    private fun renameHall(hallName: String) {
        val params = HashMap<Any, Any>()
        params[PARAM_CID] = ChannelDataController.getInstance().channelId
        val props = HashMap<Any, Any>()
        props[PROP_ROOM_NAME_KEY] = hallName
        props[PROP_VISIBILITY_KEY] = PROP_VISIBILITY_VALUE
        props[PROP_DESCRIPTION_KEY] = PROP_DESCRIPTION_VALUE
        params[PARAM_PROPS] = props

        TcpRxHelper.requestWithFlag(513, 50, true, params).subscribe(object : NoErrorConsumer<JSONObject>() {
            public override fun onNext(response: JSONObject) {
                val result = response.optInt("result")
                if (result == 0) {
                    exposeInner()
                } else {
                    state.postValue(STATE_FAILED)
                    val message = when (result) {
                        16 -> "包含非法词汇，请重新调整"
                        0 -> ""
                        else -> "更新房间名字失败"
                    }
                    toastMessage.postValue(message)
                }
            }

            public override fun onError(throwable: Throwable) {
                super.onError(throwable)
                state.postValue(STATE_FAILED)
            }
        })
    }

    /**
     * Checks that every tag in tags has at least one selected sub-tag. At the first tag without
     * one, it shows a dialog naming that tag and returns false. An empty tag list or a null
     * selection map returns true.
     */
    private fun validateTags(): Boolean {
        tags.value?.takeIf { CollectionUtils.isNotEmpty(it) && tagSelections.value != null }?.let { tagList ->
            for (tag in tagList) {
                tagSelections.value!![tag.tag].let {
                    if (CollectionUtils.isNullOrEmpty(it)) {
                        val dialog = AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                                .setMessageText("请选择" + tag.tag)
                                .setPositiveText("确定")
                            .setPositiveClickListener(DialogButtonCallback())
                            .build() as AlertDialog2
                        dialog.show()
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Ends in failed when validation fails. Otherwise it sends the channel id, the catalog id and
     * the per-tag params, and only result 0 marks the room exposed and posts ExposureSelectEvent.
     */
    private fun exposeInner() {
        if (!validateTags()) {
            state.postValue(STATE_FAILED)
            return
        }

        val params = HashMap<Any, Any>()
        params[PARAM_CID] = ChannelDataController.getInstance().channelId
        params[PARAM_CATALOG] = catalogId
        params[PARAM_TAGS] = buildTagRequestParams()
        Logger.info(TAG, "exposureInner $params")

        TcpRxHelper.requestWithFlag(60, 29, true, params).subscribe(object : NoErrorConsumer<JSONObject>() {
            public override fun onNext(response: JSONObject) {
                if (response.optInt("result") == 0) {
                    state.postValue(STATE_EXPOSED)
                    EventBus.getDefault().post(ExposureSelectEvent())
                } else {
                    state.postValue(STATE_FAILED)
                }
            }

            public override fun onError(throwable: Throwable) {
                super.onError(throwable)
                state.postValue(STATE_FAILED)
            }
        })
    }

    /**
     * Builds one map per tag, in the order of tags, and uses an empty list for a tag with no
     * selection. unlimited is 1 only when the first sub-tag is SUB_TAG_UNLIMITED: [不限] gives 1,
     * [x] gives 0.
     */
    private fun buildTagRequestParams(): List<Map<Any, Any>> {
        val paramList = ArrayList<Map<Any, Any>>()
        tagSelections.value?.let { selections ->
            tags.value?.takeIf { CollectionUtils.isNotEmpty(it) }?.let { tagList ->
                for (tag in tagList) {
                    val tagParams = HashMap<Any, Any>()
                    val subTags = selections[tag.tag] ?: ArrayList()
                    tagParams[PARAM_TAG_ID] = tag.tag
                    tagParams[PARAM_SUB_TAGS] = subTags
                    tagParams[PARAM_UNLIMITED] = if (subTags.size > 0 && subTags[0] == SUB_TAG_UNLIMITED) 1 else 0
                    paramList.add(tagParams)
                }
            }
        }
        return paramList
    }

    /**
     * True when any tag's list is non-empty; a null map, or a map holding only empty lists, gives
     * false.
     */
    private fun hasAnySelectedTag(): Boolean {
        tagSelections.value?.let {
            for (subtags in it.values) {
                if (subtags.isNotEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Copies the detail's tags into a new list and posts it, so observers get the tags after
     * tagSelections has been set. Nothing is posted when the detail has no tags.
     */
    private fun publishTags() {
        detail.value?.takeIf { CollectionUtils.isNotEmpty(it.tags) }?.let { model ->
            val tagList = ArrayList<CatalogTag>()
            for (tag in model.tags!!) {
                tagList.add(tag)
            }
            tags.postValue(tagList)
        }
    }

    /**
     * Rebuilds the selections from the stored room exposure info and maps each unlimited tag to a
     * single SUB_TAG_UNLIMITED entry. Returns an empty map when there is no info or the info
     * belongs to another channel.
     */
    private fun buildRoomExposureTags(): HashMap<String, MutableList<String>> {
        val tagMap = HashMap<String, MutableList<String>>()
        val exposureInfo = SytaVexDataManager.INSTANCE.getRoomExposureInfo()
        if (exposureInfo != null && exposureInfo.cid == ChannelDataController.getInstance().channelId) {
            for (tag in exposureInfo.exposureTags!!) {
                if (tag.isUnlimited()) {
                    tagMap[tag.tag] = mutableListOf("不限")
                } else {
                    tagMap[tag.tag] = tag.subTags
                }
            }
        }
        return tagMap
    }

    /**
     * True while exposed or submitting; the channel broadcast handler uses this to choose between
     * failed and idle.
     */
    fun isExposedOrPending(): Boolean {
        return state.value != null &&
                (state.value == STATE_EXPOSED || state.value == STATE_SUBMITTING)
    }

    /**
     * Releases the broadcast receivers registered under TAG and the pending detail request.
     */
    override fun onCleared() {
        super.onCleared()
        TcpHelper.getInstance().cancel(TAG)
        RxUtils.disposeAll(requestDisposable)
    }

    /**
     * Joins the selections, in the order of tags, into one string where every entry ends with a
     * slash, and prefixes each unlimited entry with its tag name. For example, A: [不限] and B: [x,
     * y] give "A不限/x/y/".
     */
    fun joinSelectedTags(): String {
        val result = StringBuilder()
        tags.value?.let { tagList ->
            for (tag in tagList) {
                tagSelections.value?.get(tag.tag)?.let { subtags ->
                    for (subtag in subtags) {
                        result.append(if (SUB_TAG_UNLIMITED == subtag) tag.tag else "")
                        result.append(subtag).append('/')
                    }
                }
            }
        }
        return result.toString()
    }

    companion object {
        const val TAG = "CatalogViewModel"
        const val STATE_IDLE = 0
        const val SUB_TAG_UNLIMITED = "不限"
        const val STATE_FAILED = 1
        const val STATE_EXPOSED = 2
        const val STATE_SUBMITTING = 3

        private const val PARAM_CID = "cid"
        private const val PARAM_CATALOG = "catalog"
        private const val PARAM_TAGS = "tags"
        private const val PARAM_PROPS = "props"
        private const val PARAM_TAG_ID = "tag"
        private const val PARAM_SUB_TAGS = "sub_tags"
        private const val PARAM_UNLIMITED = "unlimited"

        private const val PROP_ROOM_NAME_KEY = "262145"
        private const val PROP_VISIBILITY_KEY = "262146"
        private const val PROP_DESCRIPTION_KEY = "262147"

        private const val PROP_VISIBILITY_VALUE = "0"
        private const val PROP_DESCRIPTION_VALUE = ""

        /**
         * Shared by all instances: the operator uid from the latest exposure broadcast, 0 until
         * one arrives.
         */
        private var lastOptUid = 0

        fun getLastOptUid(): Int {
            return lastOptUid
        }

        fun setLastOptUid(uid: Int) {
            lastOptUid = uid
        }

        /**
         * Cancels exposure for the given channel only when the current user was the last operator;
         * the response only shows a toast on success.
         */
        fun cancelExposureFor(cid: Int) {
            if (getLastOptUid() != UserDataManager.getUid()) {
                return
            }
            val params = HashMap<Any, Any>()
            params[PARAM_CID] = cid
            TcpRxHelper.requestWithFlag(60, 30, true, params).subscribe(ExposureCancelObserver())
        }

        /**
         * Parses the list array into models; a missing array gives an empty list.
         */
        private fun parseCatalogDetails(data: JSONObject): MutableList<CatalogDetailModel> {
            val models = ArrayList<CatalogDetailModel>()
            data.optJSONArray("list")?.let { array ->
                models.addAll(JsonModel.parseArray(array, CatalogDetailModel::class.java))
            }
            return models
        }

        /**
         * Only the first model is used. Each tag that allows unlimited gets SUB_TAG_UNLIMITED
         * inserted at index 0 of its sub-tags (once, because of the contains check) and becomes
         * its default selection. If the stored exposure info matches this catalog and channel, the
         * saved selections replace the defaults and the state becomes exposed.
         */
        private fun onCatalogDetailsLoaded(viewModel: CatalogViewModel, catalogId: Int, models: List<CatalogDetailModel>?) {
            if (CollectionUtils.isNotEmpty(models)) {
                models!![0].let { detail ->
                    val tagMap = HashMap<String, MutableList<String>>()
                    detail.tags?.let { tags ->
                        for (tag in tags) {
                            if (tag.hasUnlimited() && !tag.subTags.contains(SUB_TAG_UNLIMITED)) {
                                tag.subTags.add(0, SUB_TAG_UNLIMITED)
                                tagMap[tag.tag] = mutableListOf(SUB_TAG_UNLIMITED)
                            }
                        }
                    }

                    // Set before publishTags because publishTags reads detail.value.
                    viewModel.detail.value = detail
                    SytaVexDataManager.INSTANCE.getRoomExposureInfo()?.let { exposureInfo ->
                        if (catalogId == exposureInfo.catalog && exposureInfo.cid == ChannelDataController.getInstance().channelId) {
                            Logger.info(TAG, "房间已在曝光中 ")
                            viewModel.tagSelections.value = viewModel.buildRoomExposureTags()
                            viewModel.publishTags()
                            viewModel.state.postValue(STATE_EXPOSED)
                        } else {
                            viewModel.tagSelections.value = tagMap
                            viewModel.publishTags()
                        }
                    } ?: run {
                        viewModel.tagSelections.value = tagMap
                        viewModel.publishTags()
                    }
                }
            }
        }
    }

    /**
     * Used by cancelExposureFor, which has no instance state to update, so it only shows a toast
     * on result 0.
     */
    class ExposureCancelObserver : NoErrorConsumer<JSONObject>() {
        public override fun onNext(response: JSONObject) {
            if (response.optInt("result") == 0) {
                ToastUtil.show(AppContext2.getTopActivity(), "房间曝光已取消", 0)
            }
        }

        public override fun onError(throwable: Throwable) {
            super.onError(throwable)
        }
    }

    /**
     * Listener for the missing-tag dialog's button; it returns false for every button.
     */
    private class DialogButtonCallback : ActionDialog.ButtonClickListener {
        override fun onButtonClick(dialog: ActionDialog, action: ActionDialog.ButtonAction): Boolean {
            return false
        }
    }
}
