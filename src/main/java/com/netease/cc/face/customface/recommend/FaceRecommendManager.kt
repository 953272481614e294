/*
 * Shows a strip of recommended faces for short search words, driven by a main-thread Handler.
 * postSearch debounces input into a TYPE_SECOND message that runs search. search queries the
 * server, tags each result with the word and passes the results, together with the handler, to the
 * view. TYPE_FIRST messages hide the strip, and touches on the visible strip push that hide back.
 * onDestroy runs on the lifecycle's destroy event and releases the view, the pending messages and
 * the request object.
 */
package com.netease.cc.face.customface.recommend

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.common.jwt.JwtJsonObjectCallBack
import com.netease.cc.common.log.Logger
import com.netease.cc.face.customface.IFaceJwtHttpRequest
import com.netease.cc.services.room.model.CustomFaceModel
import com.netease.cc.utils.JsonModel
import app.face4.FaceRecommendAdapter
import app.face4.TYPE_FIRST
import app.face4.TYPE_SECOND
import app.face4.recommendManager
import app.room.ui.ItemUpdateListener
import org.json.JSONObject

class FaceRecommendManager(containerView: ViewGroup, clickListener: ItemUpdateListener) : LifecycleObserver {

    private val faceJwtRequest = IFaceJwtHttpRequest()

    lateinit var recommendView: FaceRecommendView

    val itemListener: FaceRecommendAdapter.OnFaceClickListener = ClickListenerAdapter(clickListener)

    /**
     * The callback returns false, so messages are not marked handled. For TYPE_SECOND, msg.obj
     * must be a String, or the cast throws.
     */
    private val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == TYPE_FIRST) {
            recommendView.hide()
        } else if (msg.what == TYPE_SECOND) {
            val searchWord = msg.obj as String
            search(searchWord)
        }
        false
    }

    private class ClickListenerAdapter(private val clickListener: ItemUpdateListener):FaceRecommendAdapter.OnFaceClickListener {
        override fun onFaceClick(model: CustomFaceModel) {
            // Every tap is forwarded with position 0 and false, whichever item was tapped.
            clickListener.onItemUpdated(0, model, false)
        }
    }

    init {
        recommendView = FaceRecommendView(containerView.context, itemListener).also {
            containerView.addView(it)
        }
        // While the strip is visible, a touch cancels the pending hide, and lifting the finger
        // schedules a new hide 6000 ms later. Returning false leaves the event to the view's
        // normal handling.
        recommendView.setTouchListener(View.OnTouchListener { v, event ->
            if (recommendView.visibility == View.VISIBLE
            ) {
                //消息展示中，禁止消息过期
                handler.removeMessages(TYPE_FIRST)
                if (event != null && event.action == MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessageDelayed(
                        TYPE_FIRST,
                        6000L
                    )
                }
            }
            false
        })
    }


    fun search(searchWord: String) {
        Logger.debug("FaceRecommendManager", "onTextChange:${searchWord}")
        // An empty word or one longer than 4 characters, such as "abcde" with length 5, hides the
        // strip without sending a request.
        if (searchWord.isEmpty() || searchWord.length > 4) {
            recommendView.hide()
            return
        }

        faceJwtRequest.searchFaceWord(searchWord, object : JwtJsonObjectCallBack() {
            override fun onFailure(throwable: Exception, statusCode: Int, errorString: JSONObject?) {
                recommendView.hide()
            }

            override fun onJsonSuccess(jsonObject: JSONObject?, statusCode: Int) {
                val emotions = jsonObject?.optJSONObject("data")?.optString("emotions")
                val data: List<CustomFaceModel> =
                    JsonModel.parseArray(emotions, CustomFaceModel::class.java)
                // Each model records the query that produced it.
                for(model in data){
                    model.searchWord = searchWord
                }
                recommendView.showFaces(data, handler)
            }
        })
    }

    fun isRecommendVisible() = (recommendView.visibility == View.VISIBLE)

    fun postSearch(searchWord: String) {
        // postDelayed 关键词
        handler.removeMessages(TYPE_SECOND)
        // Because the earlier TYPE_SECOND message was removed above, repeated calls less than 200
        // ms apart keep pushing the search back, and only the latest word is searched.
        val msg: Message = Message.obtain(handler, TYPE_SECOND, searchWord)
        handler.sendMessageDelayed(msg, 200)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        recommendView.release()
        handler.removeCallbacksAndMessages(null)

        recommendManager = null
        faceJwtRequest.onDestroy()
    }
}
