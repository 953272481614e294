/*
 * Plays an optional mp4 effect on the personal-info dialog. Binding user info requests the user's
 * room state over HTTP. If the response enables the effect and names a resource_mp4, the
 * controller inflates a container stub and plays the file with a player whose lifecycle owner is
 * the host fragment. The pending request is kept so the ON_DESTROY handler can cancel it.
 */
package com.netease.cc.solnenia.personalinfo.controller

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ui.common.StringUtils
import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.common.okhttp.requests.RequestCall
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.util.HttpApi
import com.netease.cc.util.LifeMp4Player
import com.netease.cc.util.Mp4Player
import org.json.JSONObject
import javax.inject.Inject

/**
 * 个人信息页mp4动效展示
 */
@FragmentScope
class UserMp4EffectController @Inject constructor(host: AudioPersonalInfoDialogFragment) :
    BaseUserInfoController(host) {
    /**
     * Created on the first playable response and reused for later ones.
     */
    private var mp4Player: LifeMp4Player? = null
    private var requestCall: RequestCall? = null

    /**
     * Each bind replaces requestCall, so only the latest request is cancelled on destroy; on an
     * error no effect plays.
     */
    override fun bindUserInfo(userInfoModel: AudioUserInfoModel) {

        //动效mp4请求
        requestCall = HttpApi.getUserRoomState(userInfoModel.uid, 1,
            object : JsonResponseCallback() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    onMp4DataReceived(this@UserMp4EffectController, response)
                }

                override fun onError(error: Exception?, id: Int) {
                }
            })
    }

    private fun playMp4Effect(response: JSONObject?) {
        // Returns without playing when data is missing, when is_page_fly_enable is 0 (also the
        // result when the key is absent), or when resource_mp4 is empty.
        val data = response?.optJSONObject("data") ?: return
        if (data.optInt("is_page_fly_enable") == 0) {
            return
        }
        val resourceMp4 = data.optString("resource_mp4")
        if (StringUtils.isEmptyString(resourceMp4)) {
            return
        }
        // When viewStub is null, the binding's root is used as the container instead of inflating.
        val container = (binding.extraStubTwo.viewStub?.inflate() ?: binding.extraStubTwo.root) as ViewGroup
        if (mp4Player == null) {
            mp4Player = LifeMp4Player(object : Mp4Player.PlayerHost {
                // The player asks the host for a container; the video view is added at the
                // requested size and the same container is returned.
                override fun createContainer(view: View, width: Int, height: Int): ViewGroup {
                    container.addView(view, FrameLayout.LayoutParams(width, height))
                    return container
                }

                override fun getLifecycleOwner(): LifecycleOwner {
                    return host
                }

                override fun getActivity(): Activity {
                    return host.activity!!
                }
            })
        }
        mp4Player!!.play(resourceMp4)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels the room-state request kept from the last bind when the lifecycle reaches
        // ON_DESTROY.
        HttpClient2.cancel(requestCall)
    }

    companion object {
        private fun onMp4DataReceived(controller: UserMp4EffectController, response: JSONObject?) {
            controller.playMp4Effect(response)
        }
    }
}
