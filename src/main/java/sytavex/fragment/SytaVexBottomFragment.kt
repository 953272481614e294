/*
 * Room controller for the bottom button area. Once its view is attached, tapping the more button
 * asks the registered GamePluginService, if there is one, to load a plugin URL.
 */
package sytavex.fragment

import android.view.View
import app.component.ServiceRegistry
import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import app.services.GamePluginService
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.sytavex.R
import javax.inject.Inject

/**
* @ClassName SytaVexBottomFragment
* @Description 玩法房底部按钮区域
*/
@FragmentScope
class SytaVexBottomFragment @Inject constructor(container: ControllerRegistry) : RxRoomController(container) {

    private fun showMoreMenu(view: View) {
        // Does nothing when no GamePluginService is registered; the tapped view is not used.
        ServiceRegistry.getService(GamePluginService::class.java)?.apply {
            loadPluginUrl("")
        }
    }

    override fun onViewAttached(v: View?) {
        super.onViewAttached(v)
        v?.findViewById<View>(R.id.team_audio_bottom_more_iv)?.setOnClickListener {
            showMoreMenu(it)
        }
    }

    override fun onFinish() {
        super.onFinish()
    }
}
