/*
 * Backs a tag-picking screen. loadTagIndex fetches the catalog tabs over HTTP and marks the first
 * one selected. loadCatalogTags then asks over TCP for the selected catalog's tags and earlier
 * picks, and parseTags turns them into subTags, selectedSubTags and tagLimit. selectSubTag and
 * resetSelection change flags on the shared DemandSubTag objects and repost both lists, and
 * submitTags sends the catalog with the picks grouped by tag.
 */
package com.netease.cc.main.zenrator.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config5.ApiUrls
import app.net.request.GetRequestBuilder
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.constants.ApiConstants
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.utils.JsonModel
import org.json.JSONObject

class DemandTagViewModel : ViewModel() {

    val catalogs = MutableLiveData<List<TagCatalog>>()
    /**
     * Flat list with one entry per sub-tag name across every tag of the current catalog; the
     * selection methods change these same objects in place and repost them.
     */
    val subTags = MutableLiveData<ArrayList<DemandSubTag>>()
    // 已经选中的标签
    val selectedSubTags = MutableLiveData<ArrayList<DemandSubTag>>()
    // 最少最多可选标签数量
    val tagLimit = MutableLiveData<Pair<Int, Int>>()


    /**
     * Groups selectedSubTags by tag into maps keyed tag, sub_tags and multiple; picks A/x, A/y,
     * B/z give two maps, A with [x, y] and B with [z]. Each tag's multiple comes from its first
     * pick, mutableMapOf keeps first-seen tag order, and no selection gives an empty list.
     */
    private fun buildRequestTags(): List<Map<Any, Any>> {
        val requestTags = mutableListOf<Map<Any, Any>>()
        val tags = mutableMapOf<String, PublishDemandTag>()
        // tag相同的合并
        selectedSubTags.value?.forEach { subTag ->
            if (tags.containsKey(subTag.tag)) {
                tags[subTag.tag]?.sub_tags?.add(subTag.subTag)
            } else {
                val requestTag = PublishDemandTag()
                requestTag.tag = subTag.tag
                requestTag.sub_tags.add(subTag.subTag)
                requestTag.multiple = subTag.multiple
                tags[subTag.tag] = requestTag
            }
        }
        tags.values.forEach {
            val requestTag = HashMap<Any, Any>()
            requestTag["tag"] = it.tag
            requestTag["sub_tags"] = it.sub_tags
            requestTag["multiple"] = it.multiple
            requestTags.add(requestTag)
        }
        return requestTags
    }

    /**
     * 获取TAG上次选中的内容
     */
    fun loadCatalogTags() {
        // Returns until loadTagIndex has posted catalogs; with no selected catalog the request
        // carries an empty catalog string.
        val list = catalogs.value ?: return
        // 获取选中的分类
        val catalog = list.find { catalog -> catalog.isSelected }?.catalog ?: ""
        val wBuf = HashMap<Any, Any>()
        wBuf["catalog"] = catalog
        TcpRxHelper.requestWithFlag(60, 700, false, wBuf)
                .subscribe(object : NoErrorConsumer<JSONObject>() {
                    override fun onNext(jsonObject: JSONObject) {
                        parseTags(jsonObject.optJSONObject("data"))
                    }
                })
    }

    fun loadTagIndex() {
        (HttpClient2.getInstance().get(ApiUrls.apiUrl(ApiConstants.lorlenoIndexPath)) as GetRequestBuilder)
                .params(HashMap())
                .build()
                .toObservable()
                .compose(RxTransformers.getIoMainTransformer())
                .subscribe(object : NoErrorConsumer<JSONObject>() {
                    override fun onNext(jResponse: JSONObject) {
                        val data = jResponse.optJSONObject("data")
                        data?.optJSONArray("index")
                                ?.let {
                                    val models: MutableList<TagCatalog>? = JsonModel.parseArray(it, TagCatalog::class.java)
                                    if (models != null) {
                                        // The first catalog starts selected so loadCatalogTags has
                                        // a catalog to ask for.
                                        if (models.size > 0) models[0].isSelected = true
                                        catalogs.postValue(models)
                                    }
                                }
                    }

                    override fun onError(e: Throwable) {
                        Logger.warn("$e")
                    }
                })
    }

    /**
     * 选择TAB
     */
    fun selectCatalog(tagCatalog: TagCatalog) {
        if (tagCatalog.isSelected) return
        catalogs.value?.let { list ->
            list.forEach {
                // Matching is by catalog string, so catalogs with that name become selected and
                // all others are cleared.
                it.isSelected = it.catalog == tagCatalog.catalog
            }
            // Reassigning the same list notifies observers of the in-place flag changes; setValue
            // must run on the main thread, unlike the postValue calls elsewhere.
            catalogs.value = list
        }
    }

    fun selectSubTag(subTag: DemandSubTag, isSelect: Boolean) {
        val tags = subTags.value ?: return

        if (isSelect) {
            // 选中
            val max = tagLimit.value?.second ?: DEFAULT_MAX_SELECTION
            val selected = selectedSubTags.value
            if (selected != null && selected.size >= max) {
                return
            }
        }

        // 单选逻辑
        if (subTag.multiple != 1) {
            tags.forEach {
                if (it.tag == subTag.tag) {
                    it.selected = false
                }
            }
        }
        subTag.selected = isSelect
        // 重新赋值更新列表
        selectedSubTags.postValue(ArrayList<DemandSubTag>().apply { addAll(tags.filter { it.selected }) })
        subTags.postValue(tags)
    }

    /**
     * 标签上传
     */
    fun submitTags() {
        // 获取选中的分类
        val list = catalogs.value ?: return
        val catalog: String = list.find { catalog -> catalog.isSelected }?.catalog ?: ""
        val wBuf = HashMap<Any, Any>()
        wBuf["catalog"] = catalog
        wBuf["tags"] = buildRequestTags()
        TcpRxHelper.requestWithFlag(60, 701, true, wBuf)
                .subscribe(TagSubmitObserver())
    }

    /**
     * Clears every flag in place and posts an empty selection; catalogs and tagLimit stay as they
     * are.
     */
    fun resetSelection() {
        subTags.value?.let {
            it.forEach {
                it.selected = false
            }
            subTags.postValue(it)
        }

        selectedSubTags.postValue(ArrayList())
    }

    companion object {

        const val DEFAULT_MAX_SELECTION = 8
    }

    private fun parseTags(data: JSONObject?) {
        data ?: return
        val tagsArr = data.optJSONArray("tags") ?: return
        val subTags = ArrayList<DemandSubTag>()
        // Each tags entry expands to one DemandSubTag per name in its sub_tags, carrying the
        // entry's tag title and multiple; non-object entries are skipped.
        for (i in 0 until tagsArr.length()) {
            val jsonObject = tagsArr.optJSONObject(i) ?: continue
            val title = jsonObject.optString("tag")
            val multiple = jsonObject.optInt("multiple")
            val subTagArr = jsonObject.optJSONArray("sub_tags")
            val subTagNames: MutableList<String>? = subTagArr?.let { JsonModel.parseArray(it, String::class.java) }
            subTagNames?.forEach {
                val demandSubTag = DemandSubTag()
                demandSubTag.tag = title
                demandSubTag.multiple = multiple
                demandSubTag.subTag = it
                subTags.add(demandSubTag)
            }
        }

        val lastTagsArr = data.optJSONArray("last_tags")
        // Without last_tags only the list is posted, so tagLimit and selectedSubTags keep their
        // earlier values.
        if (lastTagsArr == null) {
            this.subTags.postValue(subTags)
            return
        }
        // 已选中标签
        for (i in 0 until lastTagsArr.length()) {
            val jsonObject = lastTagsArr.optJSONObject(i) ?: continue
            val title = jsonObject.optString("tag")
            val subTagArr = jsonObject.optJSONArray("sub_tags")
            val subTagNames: MutableList<String>? = subTagArr?.let { JsonModel.parseArray(it, String::class.java) }
            subTagNames?.forEach {
                // An earlier pick is restored only when both tag title and sub-tag name match an
                // entry just built; other picks are dropped.
                subTags.forEach { subTag ->
                    if (subTag.tag == title && subTag.subTag == it) {
                        subTag.selected = true
                    }
                }
            }
        }

        // optInt gives 0 when min_tag or max_tag is absent.
        val minTag = data.optInt("min_tag")
        val maxTag = data.optInt("max_tag")
        tagLimit.postValue(Pair(minTag, maxTag))

        selectedSubTags.postValue(ArrayList<DemandSubTag>().apply { addAll(subTags.filter { it.selected }) })
        this.subTags.postValue(subTags)
    }
}
