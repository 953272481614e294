/*
 * Shows whether the user follows the room's top channel and lets a click flip that state, through
 * a header view model shared via SytaVexDataManager. onRegister must run first: it binds the icon,
 * shows the not-followed image and fetches the view model. onFinish then observes the follow
 * LiveData to swap the image and asks for the current status.
 */
package app.sytavex.gameaudio

import android.view.View
import android.widget.ImageView
import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import app.ui.common.DebouncedOnClickListener
import com.netease.cc.dagger.scope.FragmentScope
import com.netease.cc.roomdata.ChannelDataController
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.header.SytaVexHeaderViewModel
import app.room.di.RxRoomController
import app.roomcontroller.ControllerRegistry
import javax.inject.Inject

/**
 * 三端直播间 收藏房间
 *
 */
@FragmentScope
class SytaVexFavoriteController @Inject constructor(container: ControllerRegistry) : RxRoomController(container) {

    // 收藏icon
    private var favoriteIcon: ImageView? = null
    private var headerVm: SytaVexHeaderViewModel? = null

    @MainThread
    private fun initFavoriteState() {
        // Requires fragment3 to be present at onFinish, or the !! throws; observing the view
        // lifecycle stops updates once the fragment's view is destroyed.
        headerVm?.followLiveData?.observe(fragment3?.viewLifecycleOwner!!, Observer { isBook: Boolean ->
            updateFavoriteIcon(isBook)
        })
        val ids = ArrayList<Int>()
        ids.add(ChannelDataController.getInstance().topChannelId)
        headerVm?.checkFollowStatus(ids)
    }

    @MainThread
    override fun onRegister() {
        super.onRegister()
        val view = rootView ?: return
        favoriteIcon = view.findViewById(R.id.iv_favorite)
        favoriteIcon?.setOnClickListener(object : DebouncedOnClickListener() {
            override fun onViewClick(v: View) {
                // Before the first follow status arrives the value is null, so a click does
                // nothing.
                val isBook: Boolean = headerVm?.followLiveData?.value ?: return
                val ids = ArrayList<Int?>()
                ids.add(ChannelDataController.getInstance().topChannelId)
                if (isBook) {
                    headerVm?.unfollowRooms(ids)
                } else {
                    headerVm?.followRooms(ids)
                }
            }

        })
        favoriteIcon?.setImageResource(R.drawable.icon_team_audio_room_uncollect)
        // Assigned after the listener is set; that is fine because the listener reads headerVm
        // only at click time.
        headerVm = SytaVexDataManager.INSTANCE.sytaVexHeaderVM
    }

    @MainThread
    override fun onFinish() {
        super.onFinish()
        initFavoriteState()
    }

    private fun updateFavoriteIcon(isBook: Boolean) {
        favoriteIcon?.setImageResource(
            if (isBook) R.drawable.icon_team_audio_room_collect else R.drawable.icon_team_audio_room_uncollect
        )
    }
}
