/*
 * Requests user states for a list of uids and turns the reply into ExperienceModel rows. The
 * request runs through the IO/main transformer and bindToEnd2 before subscribing. The reply's
 * data.users object is keyed by uid, and each usable entry becomes one model holding uid and
 * level. The new rows replace the contents of experiences only after all of them are built.
 */
package experience

import app.mvvm.BaseViewModel
import app.mvvm.DelegatingObservableList
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.TcpRxHelper
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.chat.UserState
import com.netease.cc.sytavex.roomcontroller.viewer.model.ExperienceModel
import com.netease.cc.utils.JsonModel
import app.ui.common.StringUtils
import org.json.JSONObject

class UserExperienceViewModel : BaseViewModel(){

    /**
     * Holds one ExperienceModel per accepted user; it is refilled only by replies that contain
     * data.users.
     */
    val experiences = DelegatingObservableList<ExperienceModel>()

    fun loadExperiences(uidList: List<Int>) {
        TcpRxHelper.requestWithParams(60, 606, TcpRxHelper.mapOf("uids", uidList))
                .compose(RxTransformers.getIoMainTransformer<JSONObject>())
                .compose(bindToEnd2())
                .subscribe(object : NoErrorConsumer<JSONObject>() {
                    override fun onNext(jsonObject: JSONObject) {
                        // If data or data.users is absent, this returns early and experiences
                        // keeps its previous items.
                        val data = jsonObject.optJSONObject("data") ?: return
                        val users = data.optJSONObject("users") ?: return
                        val keys = users.keys()
                        // Sized to the key count, so skipped keys leave part of the capacity
                        // unused.
                        val items = ArrayList<ExperienceModel>(users.length())
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // Keys whose parsed value is zero or below, such as "0", are skipped
                            // before their entry is parsed.
                            if (StringUtils.parseInt(key) <= 0) continue
                            val userState = JsonModel.parseObject(users.getJSONObject(key), UserState::class.java)
                                    ?: continue
                            items.add(ExperienceModel(userState.uid, userState.level))
                        }
                        // Runs only after the loop finishes, so the list is cleared, refilled and
                        // then published in that order.
                        experiences.clear()
                        experiences.setItems(items)
                        experiences.publishItems()
                    }
                })
    }

}
