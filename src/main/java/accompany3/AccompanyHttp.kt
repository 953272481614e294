/*
 * Builds the HTTP GET requests for the accompany screens and turns their JSON replies into model
 * objects. Each public method fills a string parameter map and sends it through HttpClient2.
 * Except for the config call, the reply then goes through RxJsonUtils.codeResponseMapper, and a
 * private parse helper maps it to models. Every returned Observable is composed with
 * RxTransformers.getIoMainTransformer(). No state is kept between calls, so they can be made in
 * any order.
 */
package accompany3

import app.config5.ApiUrls
import app.ui.common.StringUtils
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.constants.ApiConstants
import com.netease.cc.main.accompany.model.AccompanyHallsBarItem
import com.netease.cc.main.accompany.model.AccompanyPlayerModel
import com.netease.cc.main.accompany.model.AccompanyTabModel
import com.netease.cc.rx2.RxJsonUtils
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.utils.JsonModel
import io.reactivex.Observable as h
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject

class AccompanyHttp {

    companion object {
        const val TAG = "AccompanyHttpUtil"
        /**
         * Sent as the "size" parameter on every player request.
         */
        const val PAGE_SIZE = 20
        private const val HALLS_SIZE = "7" // 一次请求7个数据

        /**
         * Joins the map's entries that have non-empty values into key=value pairs separated by
         * semicolons, in HashMap iteration order; for example {a=1, b=, c=3} gives "a=1;c=3". A
         * null map, or one whose values are all empty, gives an empty string.
         */
        private fun buildFilterString(map: HashMap<String, String>?): String {
            if (map == null)
                return ""
            val sb = StringBuilder()
            var hasValue = false
            for ((key, value) in map) {
                if (StringUtils.isNotEmpty(value)) {
                    sb.append(key).append("=").append(value).append(";")
                    hasValue = true
                }
            }

            // Drops the separator left after the last kept pair.
            if (sb.toString().endsWith(";")) {
                sb.deleteCharAt(sb.length - 1)
            }
            return if (hasValue) sb.toString() else ""
        }

        /**
         * A reply without a "list" array yields an empty list instead of an error.
         */
        private fun parsePlayers(data: JSONObject): List<AccompanyPlayerModel> {
            val players = ArrayList<AccompanyPlayerModel>()
            val listArray = data.optJSONArray("list")
            listArray?.let {
                val list = JsonModel.parseArray(it, AccompanyPlayerModel::class.java)
                players.addAll(list)
            }
            return players
        }

        private fun parseHallsBarItem(data: JSONObject): AccompanyHallsBarItem {
            // Falls back to a default-constructed item when parsing returns null, so the mapped
            // stream never carries null.
            return JsonModel.parseObject(data, AccompanyHallsBarItem::class.java) ?: AccompanyHallsBarItem()
        }

        /**
         * As with players, a reply lacking "tags" gives an empty list.
         */
        private fun parseTabs(data: JSONObject): List<AccompanyTabModel> {
            val items = ArrayList<AccompanyTabModel>()
            val tags = data.optJSONArray("tags")
            tags?.let {
                val list = JsonModel.parseArray(it, AccompanyTabModel::class.java)
                items.addAll(list)
            }

            return items
        }

        /**
         * Requests one page of players for a game type. The "filters" parameter is always sent,
         * and it is empty when filterMap is null or holds only empty values.
         */
        fun getAccompanyPlayers(gameType: Int, filterMap: HashMap<String, String>?, page: Int): h<List<AccompanyPlayerModel>> {
            Logger.info(TAG, "filterMap=" + filterMap)
            val params = HashMap<String, String>()
            params["gametype"] = gameType.toString() + ""
            params["filters"] = buildFilterString(filterMap)

            params["page"] = page.toString() + ""
            params["size"] = PAGE_SIZE.toString() + ""
            Logger.info(TAG, "requestAccompanyData params=$params")
            return HttpClient2.get()
                    .url(ApiConstants.accompanyPlayersUrl)
                    .params(params)
                    .build()
                    .toObservable()
                    .flatMap(RxJsonUtils.codeResponseMapper())
                    .map { parsePlayers(it) }
                    .compose(RxTransformers.getIoMainTransformer())
        }

        /**
         * Requests a page of halls for the catalog tagId, always with catalog_type 1 and
         * HALLS_SIZE items per page.
         */
        fun getAccompanyHalls(page: Int, tagId: Int): h<AccompanyHallsBarItem> {
            val params = HashMap<String, String>()
            params["size"] = HALLS_SIZE
            params["page"] = page.toString() + ""
            params["catalog"] = tagId.toString() + ""
            params["catalog_type"] = "1"
            Logger.debug(TAG, "getAccompanyHalls params=$params")

            return HttpClient2.get()
                    .url(ApiConstants.accompanyHallsUrl)
                    .params(params)
                    .build()
                    .toObservable()
                    .flatMap(RxJsonUtils.codeResponseMapper())
                    .map { parseHallsBarItem(it) }
                    .compose(RxTransformers.getIoMainTransformer())
        }

        /**
         * Emits the raw JSONObject without codeResponseMapper or parsing. The URL is built from a
         * path through ApiUrls.apiUrl rather than taken from a full constant.
         */
        fun getAccompanyConfig(): h<JSONObject> {
            val url = ApiUrls.apiUrl(ApiConstants.zalrebexSkillFilterPath)
            return HttpClient2.get()
                    .url(url)
                    .params(HashMap())
                    .build()
                    .toObservable()
                    .compose(RxTransformers.getIoMainTransformer())
        }

        /**
         * Sends no parameters and maps the reply's "tags" array into tab models.
         */
        fun getAccompanyTabs(): h<List<AccompanyTabModel>> {
            val url = ApiConstants.accompanyTabsUrl
            return HttpClient2.get()
                    .url(url)
                    .params(HashMap())
                    .build()
                    .toObservable()
                    .flatMap(RxJsonUtils.codeResponseMapper())
                    .map { parseTabs(it) }
                    .compose(RxTransformers.getIoMainTransformer())

        }
    }
}
