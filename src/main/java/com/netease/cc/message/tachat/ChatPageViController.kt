/*
 * Feeds the message-center list from MessageListViewModel into a ViewPager of chat fragments with
 * a linked tab strip. observeMessages registers this controller for lifecycle events and observes
 * the ViewModel scoped to host. Each non-null, non-empty list builds the adapter on first use.
 * Later lists swap in new data and jump back to the first tab.
 */
package com.netease.cc.message.tachat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import app.message.binding.FragmentSytaVexBottomChatBinding
import ui.intToPx
import com.netease.cc.message.enter.controller.MessageListViewModel
import im.message.MsgCenterListBean
import org.greenrobot.eventbus.EventBusRegisterUtil
import tabs2.TitleProvider

/**
 * 评论列表视图的控制器，负责连接MessageListViewModel.messages和ViewPager
 */
class ChatPageViController(var host: SytaVexBottomChatFragment, var binding: FragmentSytaVexBottomChatBinding) :
    LifecycleObserver {


    private var pagerAdapter: MessagePagerAdapter? = null

    private fun onMessagesChanged(list: ArrayList<MsgCenterListBean>?) {
        if (null != list) {
            updateAdapter(list)
        }
    }

    /**
     * Empty lists are ignored, so the pager keeps its previous pages.
     */
    private fun updateAdapter(list: ArrayList<MsgCenterListBean>) {
        if (list.isEmpty()) {
            return
        }
        if (pagerAdapter == null) {
            // The first list becomes msgs directly, so the check below finds it equal and does no
            // extra refresh.
            pagerAdapter = MessagePagerAdapter(host.childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, list)
            binding.friendPager.adapter = pagerAdapter
            binding.tabStrip.setViewPager(binding.friendPager)
        }
        pagerAdapter?.apply {
            // != calls equals, so a new list whose elements are equal leaves the pager untouched.
            if (msgs != list) {
                msgs = list
                notifyDataSetChanged()
                binding.tabStrip.selectTab(0)
            }
        }
    }

    /**
     * The ViewModel comes from host, so ChatTabViController, which also asks host, shares the same
     * instance and the same LiveData.
     */
    fun observeMessages() {
        host.lifecycle.addObserver(this)
        // 注意，是使用host去获取的ViewModel
        ViewModelProviders.of(host,).get(MessageListViewModel::class.java).msgCenterListData.observe(host) { onMessagesChanged(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        host.lifecycle.removeObserver(this)
        EventBusRegisterUtil.unregister(this)
    }

    /**
     * 用于为ViewPager提供评论列表本身
     */
    class MessagePagerAdapter(manager: FragmentManager, behavior: Int, var msgs: ArrayList<MsgCenterListBean>) :
        FragmentStatePagerAdapter(manager, behavior), TitleProvider {

        override fun getCount(): Int {
            return msgs.size
        }

        override fun getItem(position: Int): Fragment {
            return SytaVexBottomChatSingleFragment.newInstance(msgs[position], intToPx(430))
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return msgs[position].title
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the pages
         * follow the swapped list.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
