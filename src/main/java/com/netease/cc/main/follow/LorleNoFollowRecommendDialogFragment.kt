/*
 * Shows a portrait dialog at the bottom of the screen that lists recommended users, with a close
 * button and a follow-all button. newInstance stores the list in the arguments under FRIENDS_KEY.
 * onViewCreated reads it back, keeps it in recommends and gives the same list to the adapter.
 * Following all calls UserInfoHelper.followUser once per uid and then dismisses. While the view
 * exists, the fragment is registered on EventBus and shows a toast for each FollowResult event.
 */
package com.netease.cc.main.follow

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.main.R
import com.netease.cc.util.ToastUtil
import com.netease.cc.util.UserInfoHelper
import com.netease.cc.utils.DeviceInfo
import app.binding.LorlenoFollowRecommendFragmentBinding
import app.follow.FollowResult
import ui.intToPx
import lorleno.follow.LorleNoFollowAdapter
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LorleNoFollowRecommendDialogFragment : BaseBindingDialogFragment<LorlenoFollowRecommendFragmentBinding>(R.layout.fragment_lorleno_follow_recommend) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hasStatusBar = DeviceInfo.hasStatusBar(activity)
        // The height is fixed at intToPx(470), the width is the full screen width, and gravity
        // pins the dialog to the bottom edge.
        return DialogHelper.Builder()
                .setActivity(activity)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setHeight(intToPx(470))
                .setWidth(DeviceInfo.getScreenWidth())
                .setNavigationBarInset(hasStatusBar)
                .setStyle(R.style.FollowRecommendDialogStyle)
                .setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN)
                .setGravity(Gravity.BOTTOM)
                .setCustomDialog()
                .create()
    }

    /**
     * Stays null until onViewCreated. After that it is an empty list rather than null when the
     * arguments carry none, so follow-all then follows nobody and only dismisses.
     */
    private var recommends: ArrayList<FollowRecommend>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the register call that ends onViewCreated, so no FollowResult reaches this
        // fragment after its view is gone.
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * Runs on the main thread so the toast can be shown directly. It shows a follow-success text
     * when event.following is true and a follow-cancelled text otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowResult) {
        ToastUtil.show(activity, if (event.following) "关注成功" else "已取消关注", 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both fall back to an empty list, so neither the
        // adapter nor recommends receives null.
        val list = arguments?.getParcelableArrayList<FollowRecommend>(FRIENDS_KEY) ?: arrayListOf()
        recommends = list
        binding.run {
            recommendList.run {
                layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                adapter = LorleNoFollowAdapter().apply {
                    addDataList(list)
                }
            }
            closeImage.setOnClickListener {
                onCancelClick(it)
            }
            followAllButton.setOnClickListener {
                onFollowClick(it)
            }
        }
        EventBusRegisterUtil.register(this@LorleNoFollowRecommendDialogFragment)
    }

    private fun followAllAndDismiss() {
        recommends?.forEach {
            // Makes one followUser call per entry, so a uid that appears twice in the list is
            // followed twice.
            UserInfoHelper.followUser(it.uid, 1)
        }
        // The state-loss variant still dismisses after the host has saved its state. onCancelClick
        // relies on the same behaviour.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onFollowClick(view: View) {
        followAllAndDismiss()
    }

    companion object {
        const val FRIENDS_KEY = "friends"

        /**
         * The list goes into the arguments Bundle as parcelables, so it survives fragment
         * recreation and is read again in onViewCreated.
         */
        fun newInstance(friends: ArrayList<FollowRecommend>): LorleNoFollowRecommendDialogFragment {
            return LorleNoFollowRecommendDialogFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putParcelableArrayList(FRIENDS_KEY, friends)
                        }
                    }
        }

    }

}
