/*
 * Fetches a page of follow recommendations and shows them in a dialog on the top activity after
 * the user leaves a channel while on mic. Nothing happens until registerEventBus subscribes the
 * object. After that, each qualifying ExitChannelEvent starts a request and parses the JSON reply
 * into a list. The list goes through getIoMainTransformer to RecommendSubscriber, which opens the
 * dialog only when the list is non-empty.
 */
package lorleno.follow

import androidx.fragment.app.FragmentActivity

import com.netease.cc.common.tcp.event.ExitChannelEvent
import com.netease.cc.main.follow.FollowRecommend
import com.netease.cc.main.follow.LorleNoFollowRecommendDialogFragment
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.utils.JsonModel

import io.reactivex.Observable as h
import app.ui.common.AppContext2

import dialog.DialogHelper

import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.util.ArrayList
import java.util.HashMap

object LorleNoFollowManager {

    const val TAG = "LorleNoFollowManager"

    @JvmStatic
    fun fetchRecommendList(): h<ArrayList<FollowRecommend>> =
        TcpRxHelper.requestWithFlag(
            60,
            610,
            true,
            HashMap<Any, Any>().apply {
                put("page", 1)
                put("size", 30)
            }
        ).map { parseRecommendList(it) }

    private fun parseRecommendList(jsonObject: JSONObject): ArrayList<FollowRecommend> {
        val list = ArrayList<FollowRecommend>()
        // A missing data object, a missing friends array or a null parse result all leave the list
        // empty instead of failing. Callers therefore always get a non-null list.
        jsonObject.optJSONObject("data")?.optJSONArray("friends")?.also {
            JsonModel.parseArray(it, FollowRecommend::class.java)?.also { itArr ->
                list.addAll(itArr)
            }
        }
        return list
    }

    private fun showRecommendDialog(list: ArrayList<FollowRecommend>) {
        // An empty list, such as from a reply with no friends, shows no dialog.
        if (list.isEmpty()) {
            return
        }

        DialogHelper.showDialogFragment(
            AppContext2.getTopActivity(),
            (AppContext2.getTopActivity() as FragmentActivity).supportFragmentManager,
            LorleNoFollowRecommendDialogFragment.newInstance(list)
        )
    }

    fun registerEventBus() {
        EventBusRegisterUtil.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExitChannelEvent) {
        // Only exits made while on mic trigger a request; every other exit is ignored.
        if (event.hasOnMic) {
            fetchRecommendList().compose(RxTransformers.getIoMainTransformer())
                .subscribe(RecommendSubscriber())
        }
    }

    class RecommendSubscriber : NoErrorConsumer<ArrayList<FollowRecommend>>() {

        override fun onNext(t: ArrayList<FollowRecommend>) {
            showRecommendDialog(t)
        }
    }
}
