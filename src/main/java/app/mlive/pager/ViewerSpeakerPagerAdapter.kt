/*
 * Backs a two-page pager hosted in a dialog. Position 0 builds a viewer-list page wired to the
 * user-list bridge and the parent dialog, and position 1 builds a speaker management page
 * configured from the current room interaction. speakerEnabled is read only when a page is
 * created, so it must be set before the pager creates its pages.
 */
package app.mlive.pager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.channel.room.UserListBridge
import interaction.RoomInteractionHolder
import com.netease.cc.activity.channel.mlive.fragment.SpeakerMgrFragment
import com.netease.cc.activity.channel.mlive.fragment.ViewerListFragment
import com.netease.cc.base.BaseFragment
import com.netease.cc.common.log.Logger

class ViewerSpeakerPagerAdapter(
        private val anchor: Boolean,
        manager: FragmentManager?,
        val mParentDialog: DialogFragment,
        val mController: UserListBridge
) : FragmentPagerAdapter(manager!!) {

    /**
     * Copied into the viewer page's search flag at creation; changing it afterwards doesn't update
     * a page that already exists.
     */
    var speakerEnabled: Boolean = true

    val isAnchor: Boolean
        get() = anchor

    override fun getItem(position: Int): Fragment {
        val fragment: BaseFragment? =
            when (position) {
                TAB_VIEWER_LIST -> ViewerListFragment().apply {
                    setDataSource(mController)
                    setDialog(mParentDialog)
                    setSearchEnabled(speakerEnabled)
                }
                TAB_SPEAKER_MGR -> {
                    val iRoomInteraction = RoomInteractionHolder.getInstance().getRoomInteraction()
                    if (iRoomInteraction != null) {
                        // Passes the anchor flag and the room's screen orientation. Without a room
                        // interaction, the fallback page gets neither and an error is logged.
                        SpeakerMgrFragment.newInstance(anchor, iRoomInteraction.screenOrientation)
                    } else {
                        Logger.error("UserListPagerAdapter", "'iRoomInteraction' is null and create a empty 'SpeakerMgrFragment'!")
                        SpeakerMgrFragment()
                    }
                }
                else -> null
            }
        // Only positions 0 and 1 yield a page; any other position leaves null and this throws,
        // which a count of 2 prevents.
        return fragment!!
    }

    override fun getCount() = 2

    companion object {

        /**
         * 观众列表
         */
        const val TAB_VIEWER_LIST = 0

        /**
         * 麦上用户管理
         */
        const val TAB_SPEAKER_MGR = 1
    }
}
